// Stand-in for the game's client main: a raining singleplayer scene, Sound of Rain loaded, lightning and five seconds of ticks.
package net.minecraft.client.main;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    public static void main(String[] args) throws Exception {
        // A block of another mod, which the default config blacklists
        Block copycat = new Block(SoundType.WOOD, "minecraft:planks");
        ForgeRegistries.BLOCKS.register(new ResourceLocation("copycats", "copycat_block"), copycat);

        ModLoader.load(Path.of(""));

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        level.raining = true;
        mc.f_91073_ = level;
        mc.f_91074_ = new Entity(level, new BlockPos(0, 64, 0));
        mc.singleplayer = true;

        // Blocks in the open around the player, each at its own distance
        level.setBlock(new BlockPos(2, 64, 0), Blocks.GLASS);
        level.setBlock(new BlockPos(0, 64, 3), Blocks.WHITE_WOOL);
        level.setBlock(new BlockPos(-4, 64, 0), Blocks.OAK_LEAVES);
        level.setBlock(new BlockPos(0, 64, -5), Blocks.OAK_PLANKS);
        level.setBlock(new BlockPos(3, 64, 3), Blocks.CAULDRON);
        level.setBlock(new BlockPos(-3, 64, 4), Blocks.WATER);
        level.setBlock(new BlockPos(4, 64, -4), Blocks.STONE);
        level.setBlock(new BlockPos(-5, 64, -4), copycat);

        // Lightning about 10, 50 and 150 blocks away
        level.addEntity(new LightningBolt(level, new BlockPos(10, 64, 0)));
        level.addEntity(new LightningBolt(level, new BlockPos(0, 64, 50)));
        level.addEntity(new LightningBolt(level, new BlockPos(-150, 64, 0)));

        mc.runTicks(100);
    }
}
