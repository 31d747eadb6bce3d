/*
 * Drives a boss spawner at (0, 1, 0) through player use and level ticks, with a creative player
 * three blocks away. It covers egg use, clearing by creative players only, the hour-long timer,
 * the need for a player in range, the limit of one living boss, the server-only ticker and a
 * save-and-load round trip.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

class BossSpawnerTest {
    private static final BlockPos POS = new BlockPos(0, 1, 0);
    private final ServerLevel level = TestHost.world();
    private final Player creative = TestHost.player(level, true, 0.5, 3.5);

    private BossSpawnerTileEntity place(Level target) {
        target.setBlock(POS, ((BlockItem) ModItems.BOSS_SPAWNER.get()).getBlock().defaultState());
        return (BossSpawnerTileEntity) target.m_7702_(POS);
    }

    @Test
    void spawnEggAddsItsTypeOnceAndTheBossComesOnTheNextTick() {
        BossSpawnerTileEntity spawner = place(level);
        Player survival = TestHost.player(level, false, 3.5, 0.5);
        ItemStack eggs = new ItemStack(new SpawnEggItem(EntityType.f_20558_), 2);
        use(POS, survival, false, eggs);
        // The second use of the same type adds nothing and sends no message, so one message and
        // one used egg result.
        use(POS, survival, false, eggs);
        assertEquals(List.of("§aДобавлен моб: §ecreeper§a. Всего типов: §e1§a. Живых мобов: §e0/1"), survival.getMessages());
        assertEquals(1, eggs.getCount());
        assertEquals(List.of(EntityType.f_20558_), spawner.getSpawnableMobs());

        // The boss arrives on the very next tick after an egg, not after the hour-long timer.
        tick(level, 1);
        List<Mob> mobs = mobs(level);
        assertEquals(1, mobs.size());
        assertEquals(EntityType.f_20558_, mobs.get(0).getType());
        assertTrue(mobs.get(0).isPersistenceRequired());
    }

    @Test
    void onlyCreativeClearsAndTheTrackedBossStaysCounted() {
        BossSpawnerTileEntity spawner = place(level);
        spawner.addMobFromSpawnEgg(EntityType.f_20501_);
        tick(level, 1);
        Player survival = TestHost.player(level, false, 3.5, 0.5);
        use(POS, survival, true, ItemStack.EMPTY);
        assertEquals(List.of("§cВы не можете очистить спавнер."), survival.getMessages());
        assertEquals(1, spawner.getSpawnableMobs().size());

        use(POS, creative, true, ItemStack.EMPTY);
        // The boss spawned on the earlier tick is still counted 1/1 after the types are cleared.
        assertEquals(List.of("§cОчищен список типов мобов. §aЖивых мобов: §e1/1"), creative.getMessages());
        assertTrue(spawner.getSpawnableMobs().isEmpty());
    }

    @Test
    void emptyHandInCreativeShowsInfoCountedFromAnHour() {
        place(level);
        tick(level, 1200);
        use(POS, creative, false, ItemStack.EMPTY);
        // 72000 ticks minus the 1200 run leaves 70800, which at 20 ticks a second is 3540 seconds.
        assertEquals(List.of("§a=== Информация о спавнере ===", "§aЖивых мобов: §e0/1",
                "§7Типы мобов не настроены. Спавнер будет создавать случайных мобов.", "§7 | Спавн через: §e3540§7 сек"),
                creative.getMessages());
    }

    @Test
    void spawnsOneRandomBossAtATimeOnlyWithAPlayerInRange() {
        // At x 20.5 the player is out of range; even 72005 ticks, past the 72000-tick timer, spawn
        // nothing.
        creative.m_6034_(20.5, 1, 0.5);
        place(level);
        tick(level, 72005);
        assertTrue(mobs(level).isEmpty());

        creative.m_6034_(0.5, 1, 5.5);
        tick(level, 1);
        assertEquals(1, mobs(level).size());
        Mob boss = mobs(level).get(0);
        assertTrue(List.of(EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20479_, EntityType.f_20558_)
                .contains(boss.getType()));

        tick(level, 72000);
        // A full timer later there is still one boss, as the living one blocks another.
        assertEquals(1, mobs(level).size());
        boss.kill();
        tick(level, 72000);
        // The killed boss stays in the level's list, so a second spawn makes the count two.
        assertEquals(2, mobs(level).size());
    }

    @Test
    void tickerOnlyForItsOwnTypeOnTheServer() {
        place(level);
        BlockState state = level.m_8055_(POS);
        // Only this block's own type on a server gets a ticker: the SPAWNER type on the server and
        // its own type on a client Level both give null.
        assertNull(((BossSpawnerBlock) state.getBlock()).m_142354_(level, state, ModBlockEntities.SPAWNER.get()));
        Level client = new Level(true, 1);
        assertNull(((BossSpawnerBlock) state.getBlock()).m_142354_(client, state, place(client).getType()));
    }

    @Test
    void savedTagLoadsBackIntoAFreshBossSpawner() {
        BossSpawnerTileEntity spawner = place(level);
        spawner.addMobFromSpawnEgg(EntityType.f_20524_);
        tick(level, 50);
        CompoundTag tag = spawner.save();

        BossSpawnerTileEntity loaded = ModBlockEntities.BOSS_SPAWNER.get().create(POS, level.m_8055_(POS));
        // The level is set before the tag is read; the loaded entity then counts the boss living
        // in that level.
        loaded.m_142339_(level);
        loaded.m_142466_(tag);
        // The boss came on the first of the 50 ticks, after which the timer started from 0, so the
        // remaining 49 ticks leave it at 49.
        assertEquals(49, loaded.spawnTimer);
        assertEquals(List.of(EntityType.f_20524_), loaded.getSpawnableMobs());
        assertEquals(1, loaded.getAliveMobCount());
    }
}
