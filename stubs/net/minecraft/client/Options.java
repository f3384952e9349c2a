// Stand-in for Minecraft's Options: the volume the player set for each sound category.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
    public final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);

    public float m_92147_(SoundSource source) {
        return volumes.getOrDefault(source, 1.0f);
    }
}
