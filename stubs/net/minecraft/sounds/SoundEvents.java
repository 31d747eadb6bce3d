// Stand-in for Minecraft's SoundEvents: the one the mod plays, known here only by name.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11862_ = new SoundEvent("f_11862_");
}
