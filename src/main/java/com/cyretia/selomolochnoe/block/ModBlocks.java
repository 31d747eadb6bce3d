/*
 * Declares the two spawner blocks in the "selomolochnoe" block registry. Each supplier builds a
 * fresh SpawnerBlock or BossSpawnerBlock when the registry fires. register must be attached to the
 * mod event bus, and ModBlockEntities reads these entries through get().
 */
package com.cyretia.selomolochnoe.block;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = 
        DeferredRegister.create(ForgeRegistries.BLOCKS, "selomolochnoe");

    public static final RegistryObject<Block> SPAWNER = 
        BLOCKS.register("spawner", () -> new SpawnerBlock());
        
    public static final RegistryObject<Block> BOSS_SPAWNER = 
        BLOCKS.register("boss_spawner", () -> new BossSpawnerBlock());

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
