// Stand-in for Minecraft's DifficultyInstance: only handed to Mob.m_6518_.
package net.minecraft.world;

public class DifficultyInstance {
}
