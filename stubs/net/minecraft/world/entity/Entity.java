// Stand-in for Minecraft's Entity: its id, level, position, fire and whether it lives.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private int remainingFireTicks;
    private boolean dead;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public void m_7311_(int ticks) {
        remainingFireTicks = ticks;
    }

    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public boolean m_6084_() {
        return !dead && !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public EntityType<?> getType() {
        return type;
    }

    public double distanceTo(double x, double y, double z) {
        return Math.sqrt((this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z));
    }

    /**
     * Only sets the dead flag and the entity stays in its level; in Minecraft a killed entity is
     * removed from its level.
     */
    public void kill() {
        dead = true;
    }

    public void discard() {
        removed = true;
    }
}
