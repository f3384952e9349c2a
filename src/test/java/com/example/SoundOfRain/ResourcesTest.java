/*
 * After loading the mod, checks that each sound event SoundRegistry registers has an entry in
 * assets/soundofrain/sounds.json listing only soundofrain:<name>, and that a matching .ogg file
 * exists under sounds.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourcesTest {
    @Test
    void everyRegisteredSoundHasItsSoundsJsonEntryAndFile(@TempDir Path gameDir) throws Exception {
        ModLoader.load(gameDir);
        String soundsJson;
        try (InputStream in = getClass().getResourceAsStream("/assets/soundofrain/sounds.json")) {
            soundsJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (SoundEvent sound : TestGame.modSounds()) {
            String name = sound.m_11660_().m_135815_();
            // The check matches the exact text, including the newline and the eight-space indent,
            // so reformatting the JSON fails it.
            assertTrue(soundsJson.contains("\"" + name + "\": {\n        \"sounds\": [\"soundofrain:" + name + "\"]"), name);
            assertNotNull(getClass().getResource("/assets/soundofrain/sounds/" + name + ".ogg"), name);
        }
    }
}
