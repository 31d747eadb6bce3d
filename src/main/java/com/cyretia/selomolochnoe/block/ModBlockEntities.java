/*
 * Registers two block entity types in the "selomolochnoe" namespace through a deferred register.
 * Each type is bound to its matching block in ModBlocks and is built with a null argument to
 * m_58966_. register must be given the mod event bus, or neither type is created.
 */
package com.cyretia.selomolochnoe.block;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = 
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "selomolochnoe");

    /**
     * The supplier runs only when the register fires. ModBlocks.SPAWNER.get() is therefore read
     * during registration, not when this class loads.
     */
    public static final RegistryObject<BlockEntityType<SpawnerTileEntity>> SPAWNER = 
        BLOCK_ENTITIES.register("spawner",
                () -> BlockEntityType.Builder.m_155273_(SpawnerTileEntity::new,
                        ModBlocks.SPAWNER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BossSpawnerTileEntity>> BOSS_SPAWNER = 
        BLOCK_ENTITIES.register("boss_spawner",
                () -> BlockEntityType.Builder.m_155273_(BossSpawnerTileEntity::new,
                        ModBlocks.BOSS_SPAWNER.get()).m_58966_(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
