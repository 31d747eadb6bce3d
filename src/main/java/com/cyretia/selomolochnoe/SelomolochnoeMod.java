/*
 * Sets the mod up at load time: it gets the mod-loading event bus, has ModBlocks, ModBlockEntities
 * and ModItems register on it, and on the client side adds commonSetup to set the render layer of
 * both spawner blocks. MonsterHandler goes on the global Forge bus instead, because it listens to
 * living-entity tick events during play rather than to loading events.
 */
package com.cyretia.selomolochnoe;

import com.cyretia.selomolochnoe.block.ModBlockEntities;
import com.cyretia.selomolochnoe.block.ModBlocks;
import com.cyretia.selomolochnoe.item.ModItems;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SelomolochnoeMod.MOD_ID)
public class SelomolochnoeMod {
    public static final String MOD_ID = "selomolochnoe";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public SelomolochnoeMod() {
        LOGGER.info("Selomolochnoe Mod Initializing...");

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register blocks, BlockEntities and items
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModItems.register(modEventBus);

        // Register RenderType for spawner (only on client)
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The listener is added only when running on the client, so a dedicated server never
            // calls commonSetup.
            modEventBus.addListener(this::commonSetup);
        }

        MinecraftForge.EVENT_BUS.register(new MonsterHandler());

        LOGGER.info("Selomolochnoe Mod Initialized!");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the render-layer calls to the main thread, because setup events may
        // run in parallel across mods.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SPAWNER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BOSS_SPAWNER.get(), RenderType.m_110463_());
        });
    }
}
