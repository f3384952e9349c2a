// Stand-in for Minecraft's SoundManager: posts PlaySoundEvent, then prints and keeps each sound that still plays.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();

    // Plays a sound
    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getSound() == null) return;
        // Prints and records, where Minecraft plays audio.
        System.out.println("[Sound] " + event.getSound());
        played.add(event.getSound());
    }
}
