// Stand-in for a Forge registry: entries by name, and names by entry.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps two maps in step: one looks up an entry by name, the other gives an entry's name.
 */
public class ForgeRegistry<V> {
    private final ResourceLocation registryKey;
    private final Map<ResourceLocation, V> byName = new HashMap<>();
    private final Map<V, ResourceLocation> byValue = new HashMap<>();

    ForgeRegistry(ResourceLocation registryKey) {
        this.registryKey = registryKey;
    }

    public void register(ResourceLocation name, V value) {
        byName.put(name, value);
        byValue.put(value, name);
    }

    // null where unknown
    public V getValue(ResourceLocation name) {
        return byName.get(name);
    }

    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    public ResourceLocation getRegistryKey() {
        return registryKey;
    }
}
