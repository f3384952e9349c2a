/*
 * Drives the client tick by tick around a player at (0,64,0) and reads what the sound manager
 * played. It checks that rain sounds play per block material only while it rains, are dropped when
 * the rain stops or the level is replaced, and stay silent under a roof or in a biome without
 * precipitation. It also checks how blocks map to materials and how the config's blacklist lists
 * remove blocks from that mapping. Played sounds are compared as "name@x,y,z" strings from
 * TestGame.played.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.example.SoundOfRain.materialsound.MaterialRainSoundHandler.MaterialSoundType;
import com.example.SoundOfRain.materialsound.MaterialRainSoundRegister;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RainTest {
    @Test
    void rainPlaysEachBlocksMaterialOnlyWhileItRains(@TempDir Path gameDir) throws Exception {
        Minecraft mc = TestGame.start(gameDir);
        mc.f_91073_.setBlock(new BlockPos(2, 64, 0), Blocks.GLASS);
        mc.f_91073_.setBlock(new BlockPos(0, 64, -2), Blocks.WHITE_WOOL);
        // The scans of the first 7 ticks reach both blocks and queue their sounds; the rain stops before they are due
        for (int i = 0; i < 7; i++) mc.tick();
        // Rain is turned off before the queued sounds fall due, so none of them may play while it
        // is dry.
        mc.f_91073_.raining = false;
        mc.runTicks(20);
        assertEquals(List.of(), TestGame.played(mc));

        // Once it rains again, new scans must queue and play both sounds within 20 ticks, each at
        // its block's position.
        mc.f_91073_.raining = true;
        mc.runTicks(20);
        List<String> played = TestGame.played(mc);
        assertTrue(played.contains("soundofrain:rain_glass@2,64,0"), played.toString());
        assertTrue(played.contains("soundofrain:rain_fabric@0,64,-2"), played.toString());
    }

    @Test
    void soundsQueuedInOneWorldDoNotPlayInTheNext(@TempDir Path gameDir) throws Exception {
        Minecraft mc = TestGame.start(gameDir);
        mc.f_91073_.setBlock(new BlockPos(2, 64, 0), Blocks.GLASS);
        for (int i = 0; i < 7; i++) mc.tick();
        // The new level has no glass, so any sound played here could only come from the queue
        // built in the old level.
        mc.f_91073_ = new ClientLevel();
        mc.f_91073_.raining = true;
        mc.runTicks(20);
        assertEquals(List.of(), TestGame.played(mc));
    }

    @Test
    void noRainReachesACoveredBlockOrARainlessBiome(@TempDir Path gameDir) throws Exception {
        Minecraft mc = TestGame.start(gameDir);
        Level level = mc.f_91073_;
        // Wool under a roof that covers its sides too
        level.setBlock(new BlockPos(0, 64, 3), Blocks.WHITE_WOOL);
        // The 3 by 3 stone layer at y 66, over x -1 to 1 and z 2 to 4, puts the wool's column and
        // the columns beside it under cover.
        for (int x = -1; x <= 1; x++) {
            for (int z = 2; z <= 4; z++) {
                level.setBlock(new BlockPos(x, 66, z), Blocks.STONE);
            }
        }
        mc.runTicks(20);
        assertEquals(List.of(), TestGame.played(mc));

        mc = TestGame.start(gameDir);
        mc.f_91073_.biome = new Biome(Biome.Precipitation.NONE);
        mc.f_91073_.setBlock(new BlockPos(2, 64, 0), Blocks.GLASS);
        mc.runTicks(20);
        assertEquals(List.of(), TestGame.played(mc));
    }

    @Test
    void blocksMapToMaterialsByIdTagAndWater(@TempDir Path gameDir) throws Exception {
        Minecraft mc = TestGame.start(gameDir);
        // The cauldron's SoundType is stone and it has no tags, so metal has to come from its id;
        // the planks get wood from the minecraft:planks tag; water has its own sound.
        mc.f_91073_.setBlock(new BlockPos(2, 64, 0), Blocks.CAULDRON);
        mc.f_91073_.setBlock(new BlockPos(0, 64, 3), Blocks.OAK_PLANKS);
        mc.f_91073_.setBlock(new BlockPos(-4, 64, 0), Blocks.WATER);
        mc.runTicks(25);
        List<String> played = TestGame.played(mc);
        assertTrue(played.contains("soundofrain:rain_metal@2,64,0"), played.toString());
        assertTrue(played.contains("soundofrain:rain_wood@0,64,3"), played.toString());
        assertTrue(played.contains("soundofrain:rain_water@-4,64,0"), played.toString());

        // A block in a foliage and a wood tag gets foliage, the first listed in the config
        assertEquals(MaterialSoundType.FOLIAGE, MaterialRainSoundRegister.getSoundType(new Block(SoundType.WOOD, "minecraft:leaves", "minecraft:logs")));
    }

    @Test
    void blacklistedModsPatternsTagsAndBlocksMapToNothing(@TempDir Path gameDir) throws Exception {
        // A block from another namespace that carries the planks tag, so only the mod blacklist
        // keeps it from mapping to wood.
        Block testmodPlanks = new Block(SoundType.WOOD, "minecraft:planks");
        ForgeRegistries.BLOCKS.register(new ResourceLocation("testmod", "planks"), testmodPlanks);
        // Each list blocks in its own way: a mod namespace, a name pattern the test expects to
        // catch white_wool, a tag written with a leading #, and a full block id.
        TestGame.config(gameDir, "[\"sound behaviour\"]\nconfigVersion = \"0.5.0\"\n[\"sound behaviour\".\"The blacklist\"]\n"
                + "blacklistedMods = [\"testmod\"]\nblacklistedBlockNamePatterns = [\"WOOL\"]\n"
                + "blacklistedTags = [\"#minecraft:leaves\"]\nblacklistedBlocks = [\"minecraft:glass\"]\n");
        TestGame.start(gameDir);

        assertNull(MaterialRainSoundRegister.getSoundType(testmodPlanks));
        assertNull(MaterialRainSoundRegister.getSoundType(Blocks.WHITE_WOOL));
        assertNull(MaterialRainSoundRegister.getSoundType(Blocks.OAK_LEAVES));
        assertNull(MaterialRainSoundRegister.getSoundType(Blocks.GLASS));
        // Oak planks share the blacklisted testmod block's tag but stay wood, so the mod rule goes
        // by namespace alone.
        assertEquals(MaterialSoundType.WOOD, MaterialRainSoundRegister.getSoundType(Blocks.OAK_PLANKS));
    }
}
