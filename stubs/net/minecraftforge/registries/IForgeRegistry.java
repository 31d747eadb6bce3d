// Stand-in for Forge's IForgeRegistry: ids to entries and back, null when absent.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    T getValue(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    ResourceLocation getKey(T value);

    void register(ResourceLocation id, T value);
}
