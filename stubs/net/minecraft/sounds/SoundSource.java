// Stand-in for Minecraft's SoundSource: a sound category.
package net.minecraft.sounds;

public enum SoundSource {
    WEATHER
}
