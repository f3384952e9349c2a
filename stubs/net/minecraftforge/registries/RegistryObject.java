// Stand-in for Forge's RegistryObject: a registry entry that is there once the mod's registers land.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final ForgeRegistry<? super T> registry;
    private final ResourceLocation name;

    RegistryObject(ForgeRegistry<? super T> registry, ResourceLocation name) {
        this.registry = registry;
        this.name = name;
    }

    public boolean isPresent() {
        return registry.getValue(name) != null;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        // Fresh lookup each call; Forge caches it.
        T value = (T) registry.getValue(name);
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }
}
