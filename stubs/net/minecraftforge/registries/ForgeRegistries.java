// Stand-in for Forge's ForgeRegistries; the vanilla entity types are in ENTITY_TYPES from the start.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();

    static {
        // Fills ENTITY_TYPES with just these four in this stub; Forge's registry holds every
        // vanilla entity type.
        for (EntityType<?> type : new EntityType<?>[] {
                EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20479_, EntityType.f_20558_}) {
            ENTITY_TYPES.register(new ResourceLocation(type.m_20676_().getString()), type);
        }
    }
}
