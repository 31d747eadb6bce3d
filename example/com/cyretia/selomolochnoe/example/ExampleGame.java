// Example host: loads the mod as Forge would, then plays a short game in the stand-in world of stubs/.
package com.cyretia.selomolochnoe.example;

import java.util.List;

import com.cyretia.selomolochnoe.SelomolochnoeMod;
import com.cyretia.selomolochnoe.block.ModBlockEntities;
import com.cyretia.selomolochnoe.block.ModBlocks;
import com.cyretia.selomolochnoe.item.ModItems;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

public class ExampleGame {
    public static void main(String[] args) throws Exception {
        // Set before loading so the INFO level holds before anything logs.
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        // As CLIENT the mod sets both render layers; under DEDICATED_SERVER getRenderLayer gives
        // null and the name() call below would throw.
        FMLEnvironment.dist = Dist.CLIENT;
        ModLoader.load(SelomolochnoeMod.class);
        for (Block block : List.of(ModBlocks.SPAWNER.get(), ModBlocks.BOSS_SPAWNER.get())) {
            System.out.println("Block " + ForgeRegistries.BLOCKS.getKey(block) + ", render layer "
                    + ItemBlockRenderTypes.getRenderLayer(block).name());
        }
        System.out.println("Items " + ForgeRegistries.ITEMS.getKey(ModItems.SPAWNER.get()) + ", "
                + ForgeRegistries.ITEMS.getKey(ModItems.BOSS_SPAWNER.get()) + "; block entity types "
                + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(ModBlockEntities.SPAWNER.get()) + ", "
                + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(ModBlockEntities.BOSS_SPAWNER.get()));

        // Same 9x9 stone floor at y 0 as TestHost.world; the spawners at y 1 stand on it, and
        // without a floor no mob finds a spot.
        ServerLevel level = new ServerLevel(42);
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                level.setBlock(new BlockPos(x, 0, z), Block.STONE.defaultState());
            }
        }
        // Creative builder, survival survivor: the mode decides below whether eggs are used up and
        // whether clearing is allowed.
        Player builder = new Player(level, "Builder", true);
        builder.m_6034_(0.5, 1, 2.5);
        level.addPlayer(builder);
        Player survivor = new Player(level, "Survivor", false);
        survivor.m_6034_(0.5, 1, -2.5);
        level.addPlayer(survivor);
        BlockPos spawner = new BlockPos(-2, 1, 0);
        BlockPos bossSpawner = new BlockPos(2, 1, 0);
        level.setBlock(spawner, ((BlockItem) ModItems.SPAWNER.get()).getBlock().defaultState());
        level.setBlock(bossSpawner, ((BlockItem) ModItems.BOSS_SPAWNER.get()).getBlock().defaultState());

        System.out.println("--- Spawner: eggs, refused clear, info");
        // In survival the use below adds the type and takes one egg, so 1 is printed after it.
        ItemStack zombieEggs = new ItemStack(new SpawnEggItem(EntityType.f_20501_), 2);
        use(spawner, survivor, zombieEggs);
        System.out.println("Survivor has " + zombieEggs.getCount() + " zombie egg(s) left");
        use(spawner, builder, new ItemStack(new SpawnEggItem(EntityType.f_20524_), 1));
        // use keeps the sneaking flag, so the survivor sneaks from here on; a survival player's
        // sneaking clear is refused, while the builder, not sneaking, gets the info.
        survivor.setSneaking(true);
        use(spawner, survivor, ItemStack.EMPTY);
        use(spawner, builder, ItemStack.EMPTY);

        System.out.println("--- Boss spawner: egg and info");
        // The boss comes on the tick after its egg is added, before the 1200 ticks start.
        use(bossSpawner, builder, new ItemStack(new SpawnEggItem(EntityType.f_20558_), 1));
        use(bossSpawner, builder, ItemStack.EMPTY);

        System.out.println("--- 1200 ticks");
        // At 1200 ticks the spawner reaches its interval and spawns up to five mobs.
        tick(level, 1200);
        printMobs(level);
        use(spawner, builder, ItemStack.EMPTY);
        use(bossSpawner, builder, ItemStack.EMPTY);

        System.out.println("--- Builder clears the spawner, two of its mobs are killed, 1200 ticks");
        builder.setSneaking(true);
        use(spawner, builder, ItemStack.EMPTY);
        // Drops the boss's type, leaving the spawner's mobs; get(2) below needs three of them.
        List<Mob> mobs = level.getEntities().stream().filter(e -> e instanceof Mob mob
                && mob.getType() != EntityType.f_20558_).map(e -> (Mob) e).toList();
        // kill marks a mob dead and discard marks it removed; both make m_6084_ false, yet both
        // stay in the level's list.
        mobs.get(0).kill();
        mobs.get(1).discard();
        // With no types left, any new mobs in the next wave are of random types.
        tick(level, 1200);
        printMobs(level);

        System.out.println("--- A mob burns under the open sky at day");
        Mob burning = mobs.get(2);
        // With 100 fire ticks set, one more tick shows whether the mod puts the fire out, as it
        // does for a mob under open sky at day.
        burning.m_7311_(100);
        System.out.println(describe(burning) + " on fire: " + burning.m_6060_() + ", day: " + level.m_46461_());
        level.tick();
        System.out.println(describe(burning) + " on fire after one tick: " + burning.m_6060_());
    }

    /**
     * Unlike TestHost.use, sneaking stays as the caller left it.
     */
    private static void use(BlockPos pos, Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.useItemOn(pos);
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
        // The particle figure is a running total since the level was made.
        System.out.println("Sounds played: " + level.getSoundsPlayed() + ", particles sent: " + level.getParticlesSent());
    }

    private static void printMobs(ServerLevel level) {
        for (Entity entity : level.getEntities()) {
            if (entity instanceof Mob mob) {
                System.out.println("Mob " + describe(mob) + " at " + mob.m_20183_() + ", spawned by "
                        + mob.getSpawnType() + (mob.isPersistenceRequired() ? ", persistent" : "")
                        + (mob.m_6084_() ? "" : ", no longer alive"));
            }
        }
    }

    private static String describe(Mob mob) {
        // A UUID string begins with eight hex digits before its first hyphen, so the cut keeps
        // that group as a short id.
        return ForgeRegistries.ENTITY_TYPES.getKey(mob.getType()) + " " + mob.m_20148_().toString().substring(0, 8);
    }
}
