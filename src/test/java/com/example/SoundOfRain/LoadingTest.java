/*
 * Loads the mod alone, without the world TestGame.start sets up, and checks that loading registers
 * 16 sound events under the soundofrain namespace in Forge's sound registry, leaves the config at
 * version 0.5.0 and maps a cauldron to the metal material.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import com.example.SoundOfRain.materialsound.MaterialRainSoundHandler.MaterialSoundType;
import com.example.SoundOfRain.materialsound.MaterialRainSoundRegister;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @Test
    void loadingRegistersTheSoundsAndRunsTheLifecycle(@TempDir Path gameDir) throws Exception {
        ModLoader.load(gameDir);

        List<SoundEvent> sounds = TestGame.modSounds();
        assertEquals(16, sounds.size());
        for (SoundEvent sound : sounds) {
            assertEquals("soundofrain", sound.m_11660_().m_135827_());
            // A lookup by the event's own location must give back the same event.
            assertEquals(sound, ForgeRegistries.SOUND_EVENTS.getValue(sound.m_11660_()));
        }
        assertEquals("0.5.0", SoundOfRainConfig.CLIENT.configVersion.get());
        assertEquals(MaterialSoundType.METAL, MaterialRainSoundRegister.getSoundType(Blocks.CAULDRON));
    }
}
