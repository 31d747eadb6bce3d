// Stand-in for Minecraft's Mob: remembers how it was spawned and whether it must persist.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private MobSpawnType spawnType;
    private boolean persistenceRequired;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Only records the spawn type and returns groupData here; Minecraft's finalizeSpawn also rolls
     * a follow-range bonus and handedness.
     */
    public Object m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType,
                          Object groupData, CompoundTag tag) {
        this.spawnType = spawnType;
        return groupData;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }
}
