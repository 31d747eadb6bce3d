// Stand-in for Minecraft's NBT Tag: each kind has a type id (compound 10, list 9).
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}
