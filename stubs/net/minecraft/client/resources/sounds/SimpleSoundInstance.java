// Stand-in for Minecraft's SimpleSoundInstance: a sound at a point, or a non-positional ("ui") one.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Holds a sound's name, place, volume and pitch; toString prints "ui" in place of coordinates for
 * a non-positional sound.
 */
public class SimpleSoundInstance implements SoundInstance {
    public final ResourceLocation location;
    public final double x;
    public final double y;
    public final double z;
    public final float volume;
    public final float pitch;
    public final boolean ui;

    public SimpleSoundInstance(SoundEvent sound, double x, double y, double z, float volume, float pitch, boolean ui) {
        this.location = sound.m_11660_();
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
        this.ui = ui;
    }

    // A non-positional sound at full volume
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, 0, 0, 0, 1.0f, pitch, true);
    }

    @Override
    public ResourceLocation m_7904_() {
        return location;
    }

    @Override
    public String toString() {
        String where = ui ? "ui" : String.format("%.1f, %.1f, %.1f", x, y, z);
        return String.format("%s at %s volume %.2f pitch %.2f", location, where, volume, pitch);
    }
}
