/*
 * Checks that the mod's thunder replaces vanilla thunder. A strike 10 blocks away plays
 * soundofrain:thunder_close at once, and one 150 blocks away plays thunder_far after a delay. The
 * vanilla sound plays instead when the client is not singleplayer or when thunder sounds are off
 * in the config.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LightningBolt;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThunderTest {
    private static final String VANILLA_THUNDER = "minecraft:entity.lightning_bolt.thunder";

    private static void strike(Minecraft mc, int x) {
        mc.f_91073_.addEntity(new LightningBolt(mc.f_91073_, new BlockPos(x, 64, 0)));
    }

    @Test
    void closeThunderPlaysAtOnceAndFarThunderLaterInsteadOfVanilla(@TempDir Path gameDir) throws Exception {
        Minecraft mc = TestGame.start(gameDir);
        strike(mc, 10);
        strike(mc, 150);
        // Right after both strikes, only the close sound has played; the vanilla thunder the level
        // plays for each bolt must not appear.
        assertEquals(List.of("soundofrain:thunder_close"), TestGame.played(mc));

        int ticks = 0;
        while (!TestGame.played(mc).contains("soundofrain:thunder_far") && ticks < 60) {
            mc.tick();
            ticks++;
        }
        // Far thunder must arrive between 25 and 50 ticks after the strike; the 60-tick cap ends
        // the loop if it never comes.
        assertTrue(ticks >= 25 && ticks <= 50, "far thunder after " + ticks + " ticks");
        assertEquals(List.of("soundofrain:thunder_close", "soundofrain:thunder_far"), TestGame.played(mc));
    }

    @Test
    void vanillaThunderPlaysOnARemoteServerOrWithThunderSoundsOff(@TempDir Path gameDir) throws Exception {
        Minecraft mc = TestGame.start(gameDir);
        mc.singleplayer = false;
        strike(mc, 10);
        assertEquals(List.of(VANILLA_THUNDER + "@10,64,0"), TestGame.played(mc));

        TestGame.config(gameDir, "[\"sound behaviour\"]\nconfigVersion = \"0.5.0\"\n"
                + "[\"sound behaviour\".\"sound options\"]\nEnableThunderSounds = false\n");
        mc = TestGame.start(gameDir);
        strike(mc, 10);
        strike(mc, 150);
        for (int i = 0; i < 60; i++) {
            mc.tick();
        }
        assertEquals(List.of(VANILLA_THUNDER + "@10,64,0", VANILLA_THUNDER + "@150,64,0"), TestGame.played(mc));
    }
}
