/*
 * Loads the mod under each Dist and checks what it registers: for both selomolochnoe:spawner and
 * selomolochnoe:boss_spawner, the item places the registered block, the block entity type creates
 * the expected tile entity class, and the client gets the cutout layer, while a dedicated server
 * gets no layer. Each test reloads as CLIENT afterwards.
 */
package com.cyretia.selomolochnoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cyretia.selomolochnoe.block.BossSpawnerTileEntity;
import com.cyretia.selomolochnoe.block.ModBlocks;
import com.cyretia.selomolochnoe.block.SpawnerTileEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

class SelomolochnoeModTest {
    @AfterEach
    void backToClient() {
        // TestHost.world loads the mod only once, so without this a DEDICATED_SERVER load would
        // carry over into later tests.
        TestHost.load(Dist.CLIENT);
    }

    @Test
    void loadingRegistersBothBlocksTheirItemsAndBlockEntityTypesWithCutoutOnClient() {
        TestHost.load(Dist.CLIENT);
        for (String name : new String[] {"spawner", "boss_spawner"}) {
            ResourceLocation id = new ResourceLocation("selomolochnoe:" + name);
            Block block = ForgeRegistries.BLOCKS.getValue(id);
            // assertSame: the item's block must be the very instance in the block registry, not an
            // equal copy.
            assertSame(block, ((BlockItem) ForgeRegistries.ITEMS.getValue(id)).getBlock());
            Class<?> expected = name.equals("spawner") ? SpawnerTileEntity.class : BossSpawnerTileEntity.class;
            assertEquals(expected, ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id).create(new BlockPos(0, 1, 0), block.defaultState()).getClass());
            // m_110463_ returns the cutout layer.
            assertEquals(RenderType.m_110463_(), ItemBlockRenderTypes.getRenderLayer(block));
        }
    }

    @Test
    void dedicatedServerSetsNoRenderLayer() {
        TestHost.load(Dist.DEDICATED_SERVER);
        assertNull(ItemBlockRenderTypes.getRenderLayer(ModBlocks.SPAWNER.get()));
        assertNull(ItemBlockRenderTypes.getRenderLayer(ModBlocks.BOSS_SPAWNER.get()));
    }
}
