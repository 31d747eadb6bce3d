// Stand-in for Minecraft's ParticleTypes: the ones the mod sends, known here only by name.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String f_123745_ = "f_123745_";
    public static final String f_123759_ = "f_123759_";
    public static final String f_123771_ = "f_123771_";
    public static final String f_123799_ = "f_123799_";
    public static final String f_123809_ = "f_123809_";
}
