// Stand-in for Minecraft's BlockHitResult: only passed on to Block.m_6227_.
package net.minecraft.world.phys;

public class BlockHitResult {
}
