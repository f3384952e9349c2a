// Stand-in for Minecraft's SoundInstance: a sound about to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    // The ResourceLocation of its sound
    ResourceLocation m_7904_();
}
