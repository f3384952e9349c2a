// Stand-in for Minecraft's TagKey: a tag of a registry, equal by registry and name.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> TagKey<T> m_203882_(ResourceLocation registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }
}
