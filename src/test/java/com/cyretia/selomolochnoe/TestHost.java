/*
 * Gives the tests a loaded mod and small worlds to act in. A test gets a fresh level with a stone
 * floor, adds players at y 1 on it, has them use items on blocks with a chosen sneaking flag and
 * hand stack, advances time tick by tick and reads back the Mob entities. The static loaded flag
 * is the only shared state: it outlives each test, so the mod is loaded once unless a test reloads
 * it.
 */
package com.cyretia.selomolochnoe;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Plays the host for the tests: loads the mod as Forge would and builds small worlds. */
public class TestHost {
    private static boolean loaded;

    public static void load(Dist dist) {
        try {
            FMLEnvironment.dist = dist;
            ModLoader.load(SelomolochnoeMod.class);
            // Set only after a successful load, so a failing load is tried again on the next
            // world() call.
            loaded = true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A loaded mod and a 9x9 stone floor at y 0 around x 0, z 0. */
    public static ServerLevel world() {
        if (!loaded) {
            load(Dist.CLIENT);
        }
        ServerLevel level = new ServerLevel(1);
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                level.setBlock(new BlockPos(x, 0, z), Block.STONE.defaultState());
            }
        }
        return level;
    }

    public static Player player(Level level, boolean creative, double x, double z) {
        Player player = new Player(level, creative ? "creative" : "survival", creative);
        player.m_6034_(x, 1, z);
        level.addPlayer(player);
        return player;
    }

    public static void use(BlockPos pos, Player player, boolean sneaking, ItemStack stack) {
        player.setSneaking(sneaking);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.useItemOn(pos);
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /**
     * Includes dead and removed mobs, since the level keeps them in its entity map.
     */
    public static List<Mob> mobs(ServerLevel level) {
        return level.getEntities().stream().filter(e -> e instanceof Mob).map(e -> (Mob) e).toList();
    }
}
