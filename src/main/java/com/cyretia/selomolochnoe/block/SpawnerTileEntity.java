/*
 * Block entity that keeps a capped group of mobs alive around its block. tick is called once per
 * server tick by the block's ticker; it draws particles and advances spawnTimer. Every
 * SPAWN_INTERVAL ticks it plays a sound, bursts particles and refills the tracked group up to
 * MAX_MOBS. spawnableMobs holds the types added through addMobFromSpawnEgg, and a fixed set of
 * four types is used while that list is empty. spawnedMobUUIDs tracks the mobs this spawner
 * created, so deaths free slots. The timer and both lists are saved to and loaded from NBT under
 * SpawnTimer, SpawnableMobs and SpawnedMobs.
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

public class SpawnerTileEntity extends BlockEntity {
    /**
     * Counts ticks since the last refill. After each tick it lies between 0 and SPAWN_INTERVAL -
     * 1. SpawnerBlock reads it for the countdown, and it is saved as SpawnTimer.
     */
    protected int spawnTimer = 0;
    /**
     * Ticks between refills; 1200 at 20 ticks per second is 60 seconds.
     */
    protected static final int SPAWN_INTERVAL = 1200;
    /**
     * Horizontal reach of the spawn search. With 1, the search covers a 3x3x3 box minus the three
     * cells of the spawner's own column, which is 24 candidate cells.
     */
    private static final int SPAWN_RANGE = 1;
    /**
     * Cap on tracked mobs. A refill adds at most MAX_MOBS minus the number of tracked mobs still
     * present.
     */
    protected static final int MAX_MOBS = 5;

    /**
     * Mob types with no duplicates, kept in insertion order. An empty list switches spawning to
     * getRandomMobType.
     */
    private List<EntityType<?>> spawnableMobs = new ArrayList<>();
    /**
     * UUIDs of mobs this spawner created. Entries for gone mobs stay here until cleanDeadMobs runs
     * at the next refill.
     */
    private List<UUID> spawnedMobUUIDs = new ArrayList<>();

    public SpawnerTileEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SPAWNER.get(), pos, state);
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
        if (f_58857_ instanceof ServerLevel serverLevel) {
            // On every even game tick, one particle is emitted at the block centre with no spread.
            if (serverLevel.m_46467_() % 2 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123745_,
                        f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 0.5,
                        f_58858_.m_123343_() + 0.5,
                        1,
                        0, 0, 0,
                        0.01);
            }

            long gameTime = serverLevel.m_46467_();
            // Game time in units of 40 ticks drives the ring's rotation and waves. For example, at
            // gameTime 800, time is 20 and the angle offset is 20 * 0.5 = 10 radians.
            double time = gameTime / 40.0;

            if (gameTime % 10 == 0) {
                // Rotating ring of particles, only while a player is nearby
                if (f_58857_.m_45914_(f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_(), 16.0)) {
                    
                    // Places 32 points spaced 2π/32 apart on a 1.5-block circle around the block
                    // centre. All points are shifted by time * 0.5 so the ring turns between
                    // redraws. heightWave gives three vertical crests around the ring, and
                    // heightPulse raises and lowers the whole ring together.
                    for (int i = 0; i < 32; i++) {
                        double baseAngle = 2 * Math.PI * i / 32;
                        double dynamicAngle = baseAngle + time * 0.5;

                        double radius = 1.5;
                        double heightWave = 0.5 * Math.sin(dynamicAngle * 3 + time * 2);
                        double heightPulse = 0.2 * Math.sin(time * 1.5);

                        double x = f_58858_.m_123341_() + 0.5 + Math.cos(dynamicAngle) * radius;
                        double y = f_58858_.m_123342_() + 1 + heightWave + heightPulse;
                        double z = f_58858_.m_123343_() + 0.5 + Math.sin(dynamicAngle) * radius;

                        double velocityScale = 0.03;
                        // The velocity is tangent to the circle (the angle plus π/2), so each
                        // particle drifts in the direction the angles increase, which is the way
                        // the ring turns.
                        double vx = Math.cos(dynamicAngle + Math.PI / 2) * velocityScale;
                        double vz = Math.sin(dynamicAngle + Math.PI / 2) * velocityScale;
                        double vy = 0.01 * Math.cos(dynamicAngle * 2 + time);

                        serverLevel.m_8767_(ParticleTypes.f_123809_,
                                x, y, z,
                                1,
                                vx, vy, vz,
                                0.05);
                    }
                }
            }
        }

        // The timer advances outside the ServerLevel check. maintainMobPopulation itself returns
        // without spawning when the level is null or f_46443_ is set.
        spawnTimer++;
        if (spawnTimer >= SPAWN_INTERVAL) {
            // The timer is reset before spawning, so a refill that spawns nothing still waits a
            // full interval.
            spawnTimer = 0;
            if (f_58857_ instanceof ServerLevel serverLevel) {
                serverLevel.m_5594_(null, f_58858_,
                        SoundEvents.f_11862_, SoundSource.BLOCKS,
                        0.8F, 0.9F + f_58857_.f_46441_.m_188501_() * 0.2F);
                serverLevel.m_8767_(ParticleTypes.f_123745_,
                        f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 0.5,
                        f_58858_.m_123343_() + 0.5,
                        200,
                        0.5, 0.5, 0.5,
                        0.1);
            }
            maintainMobPopulation();
        }
    }

    /**
     * Dead entries are removed first so freed slots are counted. For example, 5 tracked with 2
     * gone leads to 2 attempts.
     */
    private void maintainMobPopulation() {
        if (f_58857_ == null || f_58857_.f_46443_)
            return;

        if (f_58857_ instanceof ServerLevel serverLevel) {
            cleanDeadMobs(serverLevel);

            // Only tracked UUIDs are counted, not every mob nearby, so mobs this spawner did not
            // create never block a refill.
            int currentMobs = spawnedMobUUIDs.size();
            int mobsToSpawn = MAX_MOBS - currentMobs;

            if (mobsToSpawn <= 0)
                return;

            RandomSource random = f_58857_.f_46441_;
            for (int i = 0; i < mobsToSpawn; i++) {
                // Stops at the first failed attempt. With an empty type list each attempt spawns
                // a random mob.
                if (!trySpawnOneMob(serverLevel, random))
                    break;
            }
        }
    }

    /**
     * Collects stale entries first and removes them after the loop, because removing inside the
     * for-each would throw ConcurrentModificationException. An entry is stale when it is null, is
     * not returned by m_8791_, fails m_6084_, or passes m_213877_.
     */
    private void cleanDeadMobs(ServerLevel serverLevel) {
        List<UUID> toRemove = new ArrayList<>();

        for (UUID mobUUID : spawnedMobUUIDs) {
            if (mobUUID == null) {
                toRemove.add(mobUUID);
                continue;
            }

            Entity entity = serverLevel.m_8791_(mobUUID);
            if (entity == null || !entity.m_6084_() || entity.m_213877_()) {
                toRemove.add(mobUUID);
            }
        }

        // removeAll drops every copy of each listed UUID, duplicates included.
        spawnedMobUUIDs.removeAll(toRemove);

        if (!toRemove.isEmpty()) {
            // The entity is only marked changed when the list actually shrank.
            m_6596_();
        }
    }

    private boolean trySpawnOneMob(ServerLevel serverLevel, RandomSource random) {
        // Without configured mob types a random one is spawned
        if (spawnableMobs.isEmpty()) {
            return spawnRandomMob(serverLevel, random);
        }
        return spawnConfiguredMob(serverLevel, random);
    }

    /**
     * Returns false without spawning when getSimpleSpawnPosition finds no cell around the block
     * that qualifies.
     */
    private boolean spawnRandomMob(ServerLevel serverLevel, RandomSource random) {
        EntityType<?> mobType = getRandomMobType();
        if (mobType == null)
            return false;

        BlockPos spawnPos = getSimpleSpawnPosition(random);
        if (spawnPos == null || !canSpawnAtPosition(spawnPos))
            return false;

        return spawnAndTrackMob(mobType, spawnPos, serverLevel);
    }

    private boolean spawnConfiguredMob(ServerLevel serverLevel, RandomSource random) {
        // Draws an index from m_188503_ over the list size on each attempt, so the same type can
        // come up on several attempts in one refill.
        EntityType<?> mobType = spawnableMobs.get(random.m_188503_(spawnableMobs.size()));

        BlockPos spawnPos = getSimpleSpawnPosition(random);
        if (spawnPos == null || !canSpawnAtPosition(spawnPos))
            return false;

        return spawnAndTrackMob(mobType, spawnPos, serverLevel);
    }

    /**
     * Creates the entity with m_20615_ and casts it to Mob. A type whose entity is not a Mob
     * throws ClassCastException, which the catch turns into false like any other exception, and
     * that false ends the refill loop. The mob is placed at the cell's horizontal centre, passed
     * through m_6518_ with MobSpawnType.SPAWNER, and added with m_7967_. Particles are sent and
     * the UUID tracked only after m_7967_ returns true, so a rejected mob never takes a slot.
     */
    private boolean spawnAndTrackMob(EntityType<?> mobType, BlockPos spawnPos, ServerLevel serverLevel) {
        try {
            Mob mob = (Mob) mobType.m_20615_(serverLevel);
            if (mob == null)
                return false;

            mob.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
            mob.m_6518_(serverLevel,
                    serverLevel.m_6436_(spawnPos),
                    MobSpawnType.SPAWNER,
                    null,
                    null);

            if (!serverLevel.m_7967_(mob)) {
                return false;
            }

            serverLevel.m_8767_(ParticleTypes.f_123759_,
                    spawnPos.m_123341_() + 0.5,
                    spawnPos.m_123342_() + 0.5,
                    spawnPos.m_123343_() + 0.5,
                    50,
                    0.1, 0.5, 0.1,
                    0.01);

            spawnedMobUUIDs.add(mob.m_20148_());
            m_6596_();
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false for a null type and for a type already in the list. It returns true only when
     * the list grew, and SpawnerBlock uses that result to decide whether to use up the egg.
     */
    public boolean addMobFromSpawnEgg(EntityType<?> mobType) {
        if (mobType == null)
            return false;

        if (!spawnableMobs.contains(mobType)) {
            spawnableMobs.add(mobType);
            m_6596_();
            return true;
        }
        return false;
    }

    /**
     * Empties the type list only. Tracked mobs and spawnTimer are untouched, so the next refill
     * falls back to random types.
     */
    public void clearMobs() {
        spawnableMobs.clear();
        m_6596_();
    }

    /**
     * Returns a copy, so callers that iterate or change it cannot alter spawnableMobs.
     */
    public List<EntityType<?>> getSpawnableMobs() {
        return new ArrayList<>(spawnableMobs);
    }

    /**
     * With a null level, or when f_46443_ is set, returns the raw tracked count, stale entries
     * included. On a ServerLevel it counts entries that m_8791_ finds which pass m_6084_ and fail
     * m_213877_. This is the same test cleanDeadMobs uses, but nothing is removed here.
     */
    public int getAliveMobCount() {
        if (f_58857_ == null || f_58857_.f_46443_)
            return spawnedMobUUIDs.size();

        int alive = 0;
        if (f_58857_ instanceof ServerLevel serverLevel) {
            for (UUID mobUUID : spawnedMobUUIDs) {
                Entity entity = serverLevel.m_8791_(mobUUID);
                if (entity != null && entity.m_6084_() && !entity.m_213877_()) {
                    alive++;
                }
            }
        }
        return alive;
    }

    /**
     * Picks one of four fixed types by index from m_188503_. It is used only while spawnableMobs
     * is empty.
     */
    private EntityType<?> getRandomMobType() {
        EntityType<?>[] mobTypes = {
                EntityType.f_20501_,
                EntityType.f_20524_,
                EntityType.f_20479_,
                EntityType.f_20558_
        };

        return mobTypes[f_58857_.f_46441_.m_188503_(mobTypes.length)];
    }

    /**
     * Visits dy from -1 to 1 and dx, dz within SPAWN_RANGE, and collects every cell that passes
     * canSpawnAtPosition. It returns one of them by index from m_188503_, or null when none
     * passes. For example, with 5 qualifying cells, m_188503_(5) selects the one returned.
     */
    private BlockPos getSimpleSpawnPosition(RandomSource random) {
        if (f_58857_ == null || f_58858_ == null)
            return null;

        int centerX = f_58858_.m_123341_();
        int centerY = f_58858_.m_123342_();
        int centerZ = f_58858_.m_123343_();

        List<BlockPos> validPositions = new ArrayList<>();

        for (int dx = -SPAWN_RANGE; dx <= SPAWN_RANGE; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -SPAWN_RANGE; dz <= SPAWN_RANGE; dz++) {
                    // Skip the spawner's own column
                    if (dx == 0 && dz == 0)
                        continue;

                    int x = centerX + dx;
                    int y = centerY + dy;
                    int z = centerZ + dz;

                    BlockPos pos = new BlockPos(x, y, z);

                    if (canSpawnAtPosition(pos)) {
                        validPositions.add(pos);
                    }
                }
            }
        }

        if (!validPositions.isEmpty()) {
            return validPositions.get(random.m_188503_(validPositions.size()));
        }

        return null;
    }

    /**
     * A cell qualifies only when the state at pos.m_7495_() fails m_60795_, while the states at
     * pos and pos.m_7494_() both pass it. Only block states are checked, not other entities or mob
     * size.
     */
    private boolean canSpawnAtPosition(BlockPos pos) {
        if (f_58857_ == null)
            return false;

        if (f_58857_.m_8055_(pos.m_7495_()).m_60795_()) {
            return false;
        }

        if (!f_58857_.m_8055_(pos).m_60795_()) {
            return false;
        }

        if (!f_58857_.m_8055_(pos.m_7494_()).m_60795_()) {
            return false;
        }

        return true;
    }

    /**
     * Replaces all saved state from the tag. The type list is rebuilt from Count and the keys
     * Mob_0 through Mob_(Count-1). The UUID list is rebuilt from compound entries that hold a
     * UUID.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.spawnTimer = tag.m_128451_("SpawnTimer");

        // Both lists are cleared before reading, so a tag without SpawnableMobs or SpawnedMobs
        // leaves them empty instead of keeping old entries.
        spawnableMobs.clear();
        if (tag.m_128441_("SpawnableMobs")) {
            CompoundTag mobsTag = tag.m_128469_("SpawnableMobs");
            int count = mobsTag.m_128451_("Count");
            for (int i = 0; i < count; i++) {
                String mobId = mobsTag.m_128461_("Mob_" + i);
                ResourceLocation id = new ResourceLocation(mobId);
                EntityType<?> mobType = ForgeRegistries.ENTITY_TYPES.getValue(id);
                // An id is kept only when the lookup is non-null and ENTITY_TYPES also contains
                // the key. Skipped ids are simply left out, and the surviving types keep their
                // order.
                if (mobType != null && ForgeRegistries.ENTITY_TYPES.containsKey(id)) {
                    spawnableMobs.add(mobType);
                }
            }
        }

        spawnedMobUUIDs.clear();
        if (tag.m_128441_("SpawnedMobs")) {
            // The 10 is the NBT compound tag id, so only compound entries are returned, matching
            // what m_183515_ writes.
            ListTag mobsList = tag.m_128437_("SpawnedMobs", 10);
            for (Tag mobTag : mobsList) {
                if (mobTag instanceof CompoundTag mobCompound) {
                    if (mobCompound.m_128403_("UUID")) {
                        spawnedMobUUIDs.add(mobCompound.m_128342_("UUID"));
                    }
                }
            }
        }
    }

    /**
     * SpawnTimer is always written. SpawnableMobs and SpawnedMobs are written only when their
     * lists are non-empty, and m_142466_ reads a missing key back as an empty list. Count is the
     * full list size, and each Mob_i key uses the type's list index.
     */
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
                if (mobId != null) {
                    mobsTag.m_128359_("Mob_" + i, mobId.toString());
                }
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
