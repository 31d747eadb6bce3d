/*
 * Registers two block items under the "selomolochnoe" namespace via a Forge deferred register,
 * each wrapping the matching ModBlocks block; register must receive the mod event bus so entries
 * get created.
 */
package com.cyretia.selomolochnoe.item;

import com.cyretia.selomolochnoe.block.ModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "selomolochnoe");

    /**
     * The supplier calls ModBlocks.SPAWNER.get() only at item registration, so the block must
     * already be registered.
     */
    public static final RegistryObject<Item> SPAWNER = ITEMS.register(
            "spawner",
            () -> new BlockItem(ModBlocks.SPAWNER.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> BOSS_SPAWNER = ITEMS.register(
            "boss_spawner",
            () -> new BlockItem(ModBlocks.BOSS_SPAWNER.get(), new Item.Properties())
    );

    public static void register(IEventBus eventBus) {
        // Without this call, neither item exists.
        ITEMS.register(eventBus);
    }
}
