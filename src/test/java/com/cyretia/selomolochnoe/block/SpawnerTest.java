/*
 * Drives a regular spawner at (0, 1, 0) with a creative and a survival player three blocks away,
 * through item use and level ticks. It covers eggs, clearing, the info text, waves of up to five
 * mobs every 1200 ticks around the spawner, random types when none are set, a floorless level and
 * a client Level, and restoring from a saved tag.
 */
package com.cyretia.selomolochnoe.block;

import static com.cyretia.selomolochnoe.TestHost.mobs;
import static com.cyretia.selomolochnoe.TestHost.tick;
import static com.cyretia.selomolochnoe.TestHost.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.cyretia.selomolochnoe.TestHost;
import com.cyretia.selomolochnoe.item.ModItems;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

class SpawnerTest {
    private static final BlockPos POS = new BlockPos(0, 1, 0);
    private final ServerLevel level = TestHost.world();
    private final Player creative = TestHost.player(level, true, 0.5, 3.5);
    private final Player survival = TestHost.player(level, false, 3.5, 0.5);

    private SpawnerTileEntity place(Level target) {
        target.setBlock(POS, ((BlockItem) ModItems.SPAWNER.get()).getBlock().defaultState());
        return (SpawnerTileEntity) target.m_7702_(POS);
    }

    private static ItemStack eggs(EntityType<?> type, int count) {
        return new ItemStack(new SpawnEggItem(type), count);
    }

    @Test
    void spawnEggAddsItsTypeOnceAndSurvivalUsesItUp() {
        SpawnerTileEntity spawner = place(level);
        ItemStack zombieEggs = eggs(EntityType.f_20501_, 2);
        use(POS, survival, false, zombieEggs);
        // The second use of the same type changes nothing: one message, one egg used.
        use(POS, survival, false, zombieEggs);
        ItemStack skeletonEgg = eggs(EntityType.f_20524_, 1);
        // The creative player's egg is not used up, and the types keep the order they were added
        // in.
        use(POS, creative, false, skeletonEgg);

        assertEquals(List.of("§aДобавлен моб: §ezombie§a. Всего типов: §e1§a. Живых мобов: §e0/5"), survival.getMessages());
        assertEquals(1, zombieEggs.getCount());
        assertEquals(1, skeletonEgg.getCount());
        assertEquals(List.of(EntityType.f_20501_, EntityType.f_20524_), spawner.getSpawnableMobs());
    }

    @Test
    void onlyCreativeClearsTheTypesWithASneakingEmptyHand() {
        SpawnerTileEntity spawner = place(level);
        spawner.addMobFromSpawnEgg(EntityType.f_20501_);
        use(POS, survival, true, ItemStack.EMPTY);
        assertEquals(List.of("§cВы не можете очистить спавнер."), survival.getMessages());
        assertEquals(1, spawner.getSpawnableMobs().size());

        use(POS, creative, true, ItemStack.EMPTY);
        assertEquals(List.of("§cОчищен список типов мобов. §aЖивых мобов: §e0/5"), creative.getMessages());
        assertTrue(spawner.getSpawnableMobs().isEmpty());
    }

    @Test
    void emptyHandInCreativeShowsInfo() {
        SpawnerTileEntity spawner = place(level);
        use(POS, creative, false, ItemStack.EMPTY);
        assertTrue(creative.getMessages().contains("§7Типы мобов не настроены. Спавнер будет создавать случайных мобов."));

        spawner.addMobFromSpawnEgg(EntityType.f_20501_);
        tick(level, 610);
        // getMessages hands back the list itself, so clearing it leaves only the info from the
        // next use.
        creative.getMessages().clear();
        use(POS, creative, false, ItemStack.EMPTY);
        // 610 ticks from 1200 leave 590, which is 29.5 seconds at 20 ticks a second, shown as 29.
        assertEquals(List.of("§a=== Информация о спавнере ===", "§aЖивых мобов: §e0/5", "§aТипы мобов (§e1§a):",
                "  §7- §fzombie", "§7 | Спавн через: §e29§7 сек"), creative.getMessages());
    }

    @Test
    void spawnsUpToFiveEachIntervalAndRefillsAKilledMobsSlot() {
        place(level).addMobFromSpawnEgg(EntityType.f_20501_);
        // Adding a type does not start a wave here: 1199 ticks spawn nothing and the 1200th spawns
        // all five.
        tick(level, 1199);
        assertTrue(mobs(level).isEmpty());
        tick(level, 1);
        List<Mob> first = mobs(level);
        assertEquals(5, first.size());
        // One sound for the whole wave, not one per mob.
        assertEquals(1, level.getSoundsPlayed());
        for (Mob mob : first) {
            BlockPos at = mob.m_20183_();
            assertEquals(EntityType.f_20501_, mob.getType());
            assertEquals(MobSpawnType.SPAWNER, mob.getSpawnType());
            assertEquals(1, at.y());
            // Each spot is one of the eight blocks around the spawner at its own height, never the
            // spawner's own column.
            assertTrue(Math.abs(at.x()) <= 1 && Math.abs(at.z()) <= 1 && !(at.x() == 0 && at.z() == 0));
        }

        first.get(0).kill();
        tick(level, 1200);
        assertEquals(6, mobs(level).size());
        // The killed mob stays listed, so six in all; the next wave spawned one to bring the
        // living back to five.
        assertEquals(5, mobs(level).stream().filter(Mob::m_6084_).count());
    }

    @Test
    void withNoTypesListedSpawnsRandomVanillaMobs() {
        place(level);
        tick(level, 1200);
        assertEquals(5, mobs(level).size());
        List<EntityType<?>> vanilla = List.of(EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20479_, EntityType.f_20558_);
        assertTrue(mobs(level).stream().allMatch(mob -> vanilla.contains(mob.getType())));
    }

    @Test
    void nothingSpawnsWithoutAFreeSpotAndNothingTicksOnAClient() {
        ServerLevel floorless = new ServerLevel(1);
        place(floorless);
        tick(floorless, 1200);
        // The sound still plays at the interval although, with no floor, no spot is found and no
        // mob spawns.
        assertEquals(1, floorless.getSoundsPlayed());
        assertTrue(mobs(floorless).isEmpty());

        Level client = new Level(true, 1);
        SpawnerTileEntity spawner = place(client);
        BlockState state = client.m_8055_(POS);
        // On a client Level even the spawner's own type gets no ticker, so nothing runs there.
        assertNull(((SpawnerBlock) state.getBlock()).m_142354_(client, state, spawner.getType()));
    }

    @Test
    void savedTagLoadsBackIntoAFreshSpawnerSkippingUnknownIds() {
        SpawnerTileEntity spawner = place(level);
        spawner.addMobFromSpawnEgg(EntityType.f_20501_);
        spawner.addMobFromSpawnEgg(EntityType.f_20524_);
        tick(level, 1300);
        CompoundTag tag = spawner.save();

        SpawnerTileEntity loaded = ModBlockEntities.SPAWNER.get().create(POS, level.m_8055_(POS));
        loaded.m_142339_(level);
        loaded.m_142466_(tag);
        // The wave came at tick 1200 and the timer restarted from 0, so 1300 ticks leave it at
        // 100.
        assertEquals(100, loaded.spawnTimer);
        assertEquals(List.of(EntityType.f_20501_, EntityType.f_20524_), loaded.getSpawnableMobs());
        assertEquals(5, loaded.getAliveMobCount());

        // m_128469_ returns the stored compound itself, so this edit changes the saved tag: slot 0
        // now names an unknown id.
        tag.m_128469_("SpawnableMobs").m_128359_("Mob_0", "minecraft:no_such_mob");
        loaded.m_142466_(tag);
        // Loading again replaces the types rather than adding to them, and the unknown id is
        // skipped without an error.
        assertEquals(List.of(EntityType.f_20524_), loaded.getSpawnableMobs());
    }
}
