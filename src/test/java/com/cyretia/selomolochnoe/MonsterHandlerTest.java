/*
 * Checks that one level tick puts out a burning Mob of type EntityType.f_20501_ standing on the
 * open floor, and that the fire stays on a mob under a stone block, on a player, and on a mob
 * added after the day time is set to 18000.
 */
package com.cyretia.selomolochnoe;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

class MonsterHandlerTest {
    private final ServerLevel level = TestHost.world();

    private Mob burningMob(int x) {
        Mob mob = EntityType.f_20501_.m_20615_(level);
        mob.m_6034_(x + 0.5, 1, 0.5);
        level.m_7967_(mob);
        mob.m_7311_(100);
        return mob;
    }

    @Test
    void burningMobUnderOpenSkyAtDayIsPutOut() {
        Mob mob = burningMob(0);
        level.tick();
        assertFalse(mob.m_6060_());
    }

    @Test
    void keepsBurningAtNightUnderARoofOrWhenNotAMob() {
        Mob roofed = burningMob(2);
        // The stone is at y 3 with air at y 2 between it and the mob at y 1, so a roof does not
        // have to be adjacent.
        level.setBlock(new BlockPos(2, 3, 0), Block.STONE.defaultState());
        Player player = TestHost.player(level, false, -1.5, 0.5);
        player.m_7311_(100);
        level.tick();
        assertTrue(roofed.m_6060_());
        assertTrue(player.m_6060_());

        level.setDayTime(18000);
        Mob atNight = burningMob(0);
        level.tick();
        assertTrue(atNight.m_6060_());
    }
}
