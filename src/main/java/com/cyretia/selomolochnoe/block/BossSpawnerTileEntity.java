/*
 * Holds one boss spawner's state: an ordered list of configured mob types, the UUIDs of the mobs
 * it spawned, and a tick counter, all saved to and loaded from NBT. tick draws particles and
 * advances spawnTimer. Once the timer reaches SPAWN_INTERVAL and the range check passes, tick
 * resets the timer, plays a sound and calls maintainMobPopulation. That method drops dead or
 * missing UUIDs, then spawns until MAX_MOBS are tracked, using a configured type or, when the list
 * is empty, one of four fixed types, at one of the 24 positions around the block that pass
 * canSpawnAtPosition.
 */
package com.cyretia.selomolochnoe.block;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BossSpawnerTileEntity extends BlockEntity {
    /**
     * Counts ticks since the last spawn; it keeps rising past SPAWN_INTERVAL while the range check
     * fails, and it is saved as SpawnTimer.
     */
    protected int spawnTimer = 0;
    /**
     * 72000 ticks at 20 per second is 3600 seconds, one hour. BossSpawnerBlock counts down from
     * it.
     */
    protected static final int SPAWN_INTERVAL = 72000;
    /**
     * Offset from the block on each axis searched for spawn spots; a value of 1 gives a 3 by 3 by
     * 3 cube.
     */
    private static final int SPAWN_RANGE = 1;
    /**
     * Upper limit on tracked mobs; with 1, no mob spawns while a previously spawned one is still
     * alive.
     */
    protected static final int MAX_MOBS = 1;

    /**
     * Configured types in insertion order, without duplicates; when empty, the fixed random set is
     * used.
     */
    private List<EntityType<?>> spawnableMobs = new ArrayList<>();
    /**
     * UUIDs of spawned mobs that count toward MAX_MOBS; cleanDeadMobs prunes them before each
     * spawn.
     */
    private List<UUID> spawnedMobUUIDs = new ArrayList<>();

    public BossSpawnerTileEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BOSS_SPAWNER.get(), pos, state);
    }

    @Override
    public void m_142339_(Level level) {
        super.m_142339_(level);
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
    }

    public void tick() {
        // Визуальные эффекты на СЕРВЕРЕ (только с серверной стороны)
        if (f_58857_ instanceof ServerLevel serverLevel) {
            if (f_58857_.m_46467_() % 2 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123771_,
                        f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 0.5,
                        f_58858_.m_123343_() + 0.5,
                        1, // Одна частица за раз
                        0, 0, 0, // Без разброса
                        0.005); // Медленное движение
            }

            // Спиральный узор из частиц
            long gameTime = serverLevel.m_46467_();
            // time advances by 1 every 40 ticks; at game time 400 it is 10, so through the 0.5
            // factor each angle is shifted by 5 radians.
            double time = gameTime / 40.0;

            // Создаем круглый узор вокруг блока с изменяющимися параметрами
            if (gameTime % 10 == 0) {
                // The ring of 32 particles is drawn every 10 ticks, and only when the range check
                // with 16.0 passes.
                if (f_58857_.m_45914_(f_58858_.m_123341_(), f_58858_.m_123342_(),
                        f_58858_.m_123343_(), 16.0)) {

                    for (int i = 0; i < 32; i++) { // 32 частицы по кругу
                        // Угол с динамическим изменением
                        double baseAngle = (2 * Math.PI * i) / 32.0;
                        double dynamicAngle = baseAngle + time * 0.5; // Медленное вращение

                        double radius = 1.5;

                        // Высота с волной и пульсацией
                        double heightWave = 0.5 * Math.sin(dynamicAngle * 3 + time * 2);
                        double heightPulse = 0.2 * Math.sin(time * 1.5);

                        // Координаты
                        double x = f_58858_.m_123341_() + 0.5 + Math.cos(dynamicAngle) * radius;
                        // The wave (±0.5) and the pulse (±0.2) keep y between 0.3 and 1.7 above
                        // the block's base height.
                        double y = f_58858_.m_123342_() + 1.0 + heightWave + heightPulse;
                        double z = f_58858_.m_123343_() + 0.5 + Math.sin(dynamicAngle) * radius;

                        // Движение по касательной к кругу
                        double speed = 0.03;
                        // Adding π/2 turns the velocity at right angles to the radius, so the
                        // particles drift along the circle.
                        double motionX = Math.cos(dynamicAngle + Math.PI / 2) * speed;
                        double motionZ = Math.sin(dynamicAngle + Math.PI / 2) * speed;
                        double motionY = 0.01 * Math.cos(dynamicAngle * 2 + time);

                        // Спавним частицу
                        serverLevel.m_8767_(ParticleTypes.f_123809_,
                                x, y, z,
                                1, // Одна частица
                                motionX, motionY, motionZ,
                                0.05);
                    }
                }
            }
        }

        spawnTimer++;

        // When the range check fails, the timer is not reset and keeps counting, so the next tick
        // that passes the check spawns at once.
        if (spawnTimer >= SPAWN_INTERVAL) {
            if (f_58857_.m_45914_(f_58858_.m_123341_(), f_58858_.m_123342_(),
                    f_58858_.m_123343_(), 10.0)) {
                // The timer is reset before spawning, so a failed spawn still waits a full
                // interval before the next try.
                spawnTimer = 0;
                if (f_58857_ instanceof ServerLevel spawnLevel) {
                    spawnLevel.m_5594_(null, f_58858_, SoundEvents.f_11862_,
                            SoundSource.BLOCKS, 0.8F,
                            0.9F + f_58857_.f_46441_.m_188501_() * 0.2F);
                    spawnLevel.m_8767_(ParticleTypes.f_123771_,
                            f_58858_.m_123341_() + 0.5,
                            f_58858_.m_123342_() + 0.5,
                            f_58858_.m_123343_() + 0.5,
                            200, 0.5, 0.5, 0.5, 0.1);
                }
                maintainMobPopulation();
            }
        }
    }

    private void maintainMobPopulation() {
        // Spawning runs only when a level is present and it is not on the f_46443_ side.
        if (f_58857_ == null || f_58857_.f_46443_) return;
        if (f_58857_ instanceof ServerLevel serverLevel) {
            // Pruning first keeps dead mobs from filling the MAX_MOBS slots: with one dead tracked
            // mob, the count drops to 0 and one spawn is tried.
            cleanDeadMobs(serverLevel);
            int currentMobs = spawnedMobUUIDs.size();
            int mobsToSpawn = MAX_MOBS - currentMobs;
            if (mobsToSpawn <= 0) return;
            RandomSource random = f_58857_.f_46441_;
            for (int i = 0; i < mobsToSpawn; i++) {
                // Stops at the first failed attempt instead of retrying in the same tick; any
                // remaining spawns wait for the next interval.
                if (!trySpawnOneMob(serverLevel, random)) break;
            }
        }
    }

    private void cleanDeadMobs(ServerLevel serverLevel) {
        // Removals are collected and applied after the loop, because removing from spawnedMobUUIDs
        // while iterating over it would throw ConcurrentModificationException.
        List<UUID> toRemove = new ArrayList<>();
        for (UUID mobUUID : spawnedMobUUIDs) {
            if (mobUUID == null) {
                toRemove.add(mobUUID);
                continue;
            }
            Entity entity = serverLevel.m_8791_(mobUUID);
            // A UUID is dropped when m_8791_ finds no entity, or when the entity fails m_6084_ or
            // passes m_213877_, which is the reverse of the test getAliveMobCount counts by.
            if (entity == null || !entity.m_6084_() || entity.m_213877_()) {
                toRemove.add(mobUUID);
            }
        }
        spawnedMobUUIDs.removeAll(toRemove);
        // m_6596_ is called only when the list actually shrank.
        if (!toRemove.isEmpty()) {
            m_6596_();
        }
    }

    private boolean trySpawnOneMob(ServerLevel serverLevel, RandomSource random) {
        if (spawnableMobs.isEmpty()) {
            return spawnRandomMob(serverLevel, random);
        } else {
            return spawnConfiguredMob(serverLevel, random);
        }
    }

    private boolean spawnRandomMob(ServerLevel serverLevel, RandomSource random) {
        EntityType<?> mobType = getRandomMobType();
        if (mobType == null) return false;
        BlockPos spawnPos = getSimpleSpawnPosition(random);
        if (spawnPos == null) return false;
        if (!canSpawnAtPosition(spawnPos)) return false;
        return spawnAndTrackMob(mobType, spawnPos, serverLevel);
    }

    private boolean spawnConfiguredMob(ServerLevel serverLevel, RandomSource random) {
        // The index comes from m_188503_ with the list size as its argument, and the result is
        // used directly as a list index.
        EntityType<?> mobType = spawnableMobs.get(random.m_188503_(spawnableMobs.size()));
        BlockPos spawnPos = getSimpleSpawnPosition(random);
        if (spawnPos == null) return false;
        if (!canSpawnAtPosition(spawnPos)) return false;
        return spawnAndTrackMob(mobType, spawnPos, serverLevel);
    }

    private boolean spawnAndTrackMob(EntityType<?> mobType, BlockPos spawnPos, ServerLevel serverLevel) {
        try {
            // If the created entity is not a Mob, the cast throws ClassCastException here, and the
            // catch turns it into false.
            Mob mob = (Mob) mobType.m_20615_(serverLevel);
            if (mob == null) return false;

            // The mob is placed at the horizontal centre of the chosen block, at the block's base
            // height.
            mob.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
            mob.m_21530_();
            mob.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos), MobSpawnType.SPAWNER, null, null);

            // If the level does not accept the entity, nothing is tracked and the spawn loop
            // stops.
            if (!serverLevel.m_7967_(mob)) return false;

            serverLevel.m_8767_(ParticleTypes.f_123799_,
                    spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.5, spawnPos.m_123343_() + 0.5,
                    50, 0.3, 0.5, 0.3, 0.02);

            // The UUID is recorded only after the entity was added, so the list never holds a mob
            // that failed to enter the level.
            spawnedMobUUIDs.add(mob.m_20148_());
            m_6596_();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean addMobFromSpawnEgg(EntityType<?> mobType) {
        if (mobType == null) return false;
        if (!spawnableMobs.contains(mobType)) {
            spawnableMobs.add(mobType);
            // Setting the timer to the interval means the next tick, after its increment, meets
            // the spawn condition as soon as the range check passes.
            spawnTimer = SPAWN_INTERVAL;
            m_6596_();
            return true;
        }
        return false;
    }

    public void clearMobs() {
        spawnableMobs.clear();
        m_6596_();
    }

    public List<EntityType<?>> getSpawnableMobs() {
        // Returns a copy, so callers can iterate over it or change it without touching the stored
        // list.
        return new ArrayList<>(spawnableMobs);
    }

    public int getAliveMobCount() {
        // Off the server, the raw list size is returned, which may include dead mobs.
        if (f_58857_ == null || f_58857_.f_46443_) return spawnedMobUUIDs.size();
        int alive = 0;
        if (f_58857_ instanceof ServerLevel serverLevel) {
            for (UUID mobUUID : spawnedMobUUIDs) {
                // Counts without pruning, so the result can be lower than spawnedMobUUIDs.size()
                // until cleanDeadMobs runs.
                Entity entity = serverLevel.m_8791_(mobUUID);
                if (entity != null && entity.m_6084_() && !entity.m_213877_()) alive++;
            }
        }
        return alive;
    }

    private EntityType<?> getRandomMobType() {
        EntityType<?>[] mobTypes = {
                EntityType.f_20501_,
                EntityType.f_20524_,
                EntityType.f_20479_,
                EntityType.f_20558_
        };
        // Uses the level's own random source, not the one passed to the spawn methods.
        return mobTypes[f_58857_.f_46441_.m_188503_(mobTypes.length)];
    }

    private BlockPos getSimpleSpawnPosition(RandomSource random) {
        if (f_58857_ == null || f_58858_ == null) return null;
        int centerX = f_58858_.m_123341_();
        int centerY = f_58858_.m_123342_();
        int centerZ = f_58858_.m_123343_();
        List<BlockPos> validPositions = new ArrayList<>();
        for (int dx = -SPAWN_RANGE; dx <= SPAWN_RANGE; dx++) {
            for (int dy = -SPAWN_RANGE; dy <= SPAWN_RANGE; dy++) {
                for (int dz = -SPAWN_RANGE; dz <= SPAWN_RANGE; dz++) {
                    // Skipping dx = 0, dz = 0 removes the block's own column, so 27 offsets leave
                    // 24 candidates.
                    if (dx == 0 && dz == 0) continue;
                    int x = centerX + dx;
                    int y = centerY + dy;
                    int z = centerZ + dz;
                    BlockPos pos = new BlockPos(x, y, z);
                    if (canSpawnAtPosition(pos)) validPositions.add(pos);
                }
            }
        }
        // One valid spot is picked at random; when none of the 24 qualifies, null is returned and
        // the spawn fails.
        if (!validPositions.isEmpty()) return validPositions.get(random.m_188503_(validPositions.size()));
        return null;
    }

    private boolean canSpawnAtPosition(BlockPos pos) {
        if (f_58857_ == null) return false;
        // A spot qualifies when pos and pos.m_7494_() pass m_60795_ and pos.m_7495_() does not.
        return !f_58857_.m_8055_(pos.m_7495_()).m_60795_() &&
                f_58857_.m_8055_(pos).m_60795_() &&
                f_58857_.m_8055_(pos.m_7494_()).m_60795_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        spawnTimer = tag.m_128451_("SpawnTimer");
        // Both lists are cleared before reading, so a repeated load replaces their contents
        // instead of appending to them.
        spawnableMobs.clear();

        if (tag.m_128441_("SpawnableMobs")) {
            CompoundTag mobsTag = tag.m_128469_("SpawnableMobs");
            // Entries are read as Mob_0 to Mob_(Count-1), the list order used on save; ids not
            // in the registry are skipped.
            int count = mobsTag.m_128451_("Count");
            for (int i = 0; i < count; i++) {
                String mobId = mobsTag.m_128461_("Mob_" + i);
                ResourceLocation id = new ResourceLocation(mobId);
                EntityType<?> mobType = ForgeRegistries.ENTITY_TYPES.getValue(id);
                // Types missing from the registry are skipped, so the list can come back shorter
                // than Count.
                if (mobType != null && ForgeRegistries.ENTITY_TYPES.containsKey(id)) spawnableMobs.add(mobType);
            }
        }

        spawnedMobUUIDs.clear();
        if (tag.m_128441_("SpawnedMobs")) {
            // Element type 10 asks for compound entries; entries without a UUID are skipped.
            ListTag mobsList = tag.m_128437_("SpawnedMobs", 10);
            for (Tag mobTag : mobsList) {
                if (mobTag instanceof CompoundTag mobCompound && mobCompound.m_128403_("UUID")) {
                    spawnedMobUUIDs.add(mobCompound.m_128342_("UUID"));
                }
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("SpawnTimer", spawnTimer);

        if (!spawnableMobs.isEmpty()) {
            CompoundTag mobsTag = new CompoundTag();
            mobsTag.m_128405_("Count", spawnableMobs.size());
            for (int i = 0; i < spawnableMobs.size(); i++) {
                EntityType<?> mobType = spawnableMobs.get(i);
                ResourceLocation mobId = ForgeRegistries.ENTITY_TYPES.getKey(mobType);
                // Each entry is keyed by its list index, so loading restores the same order.
                if (mobId != null) mobsTag.m_128359_("Mob_" + i, mobId.toString());
            }
            tag.m_128365_("SpawnableMobs", mobsTag);
        }

        if (!spawnedMobUUIDs.isEmpty()) {
            ListTag mobsList = new ListTag();
            for (UUID mobUUID : spawnedMobUUIDs) {
                CompoundTag mobTag = new CompoundTag();
                mobTag.m_128362_("UUID", mobUUID);
                mobsList.add(mobTag);
            }
            tag.m_128365_("SpawnedMobs", mobsList);
        }
    }
}
