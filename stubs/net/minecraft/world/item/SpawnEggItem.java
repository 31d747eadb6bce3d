// Stand-in for Minecraft's SpawnEggItem: an egg of one entity type.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type) {
        super(new Properties());
        this.type = type;
    }

    public EntityType<?> m_43228_(CompoundTag tag) {
        return type;
    }
}
