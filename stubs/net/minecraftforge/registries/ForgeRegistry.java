// Stand-in for Forge's registry: a two-way map of ids and entries.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    @Override
    public T getValue(ResourceLocation id) {
        return values.get(id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    @Override
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    @Override
    public void register(ResourceLocation id, T value) {
        keys.remove(values.put(id, value));
        keys.put(value, id);
    }
}
