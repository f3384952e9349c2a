/*
 * Checks how the client config file is handled at start: a file whose configVersion is 0.4.0 comes
 * back as a 0.5.0 file with default values, section headers, comments and blacklist entries, while
 * a 0.5.0 file keeps its values and they change what plays. Each test writes its TOML into a fresh
 * temporary game folder through TestGame.config before TestGame.start loads the mod, so the file
 * has to exist before loading.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @Test
    void anOldFileIsResetTo050AndWrittenWithEveryEntryAndComment(@TempDir Path gameDir) throws Exception {
        TestGame.config(gameDir, "[\"sound behaviour\"]\nsoundRadius = 30\nconfigVersion = \"0.4.0\"\n");
        TestGame.start(gameDir);

        // The old file's soundRadius of 30 is not kept; 15 is what the reset leaves, both in
        // memory and on disk.
        assertEquals(15, SoundOfRainConfig.CLIENT.soundRadius.get());
        String file = Files.readString(gameDir.resolve("config/soundofrain-client.toml"));
        assertTrue(file.contains("soundRadius = 15"), file);
        assertTrue(file.contains("configVersion = \"0.5.0\""), file);
        assertTrue(file.contains("#Sound of Rain Configuration\n#20 ticks = 1 second = 1000ms\n[\"sound behaviour\"]"), file);
        assertTrue(file.contains("#Config version - do not modify"), file);
        assertTrue(file.contains("[\"sound behaviour\".\"The blacklist\"]"), file);
        assertTrue(file.contains("blacklistedMods = [\"copycats\"]"), file);
    }

    @Test
    void a050FileKeepsItsValuesAndTheyAreUsed(@TempDir Path gameDir) throws Exception {
        TestGame.config(gameDir, "[\"sound behaviour\"]\nsoundRadius = 20\nconfigVersion = \"0.5.0\"\n"
                + "[\"sound behaviour\".\"sound options\"]\nEnableGlassRain = false\n");
        Minecraft mc = TestGame.start(gameDir);
        // With glass rain turned off, glass two blocks from the player at (0,64,0) must stay
        // silent through 20 ticks, so the played list is expected to be empty.
        mc.f_91073_.setBlock(new BlockPos(2, 64, 0), Blocks.GLASS);
        mc.runTicks(20);

        assertEquals(20, SoundOfRainConfig.CLIENT.soundRadius.get());
        assertFalse(SoundOfRainConfig.CLIENT.enableGlassRain.get());
        assertTrue(Files.readString(gameDir.resolve("config/soundofrain-client.toml")).contains("soundRadius = 20"));
        assertEquals(0, TestGame.played(mc).size());
    }
}
