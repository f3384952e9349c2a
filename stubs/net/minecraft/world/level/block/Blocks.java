// Stand-in for Minecraft's Blocks: the few game blocks the start and the tests place, with their game tags.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air", new Block(SoundType.STONE));
    public static final Block STONE = register("stone", new Block(SoundType.STONE));
    public static final Block GLASS = register("glass", new Block(SoundType.f_56744_, "forge:glass"));
    public static final Block WHITE_WOOL = register("white_wool", new Block(SoundType.f_56745_, "minecraft:wool"));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(SoundType.GRASS, "minecraft:leaves"));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(SoundType.WOOD, "minecraft:planks"));
    public static final Block CAULDRON = register("cauldron", new Block(SoundType.STONE));
    public static final Block WATER = register("water", new Block(SoundType.STONE));

    private static Block register(String path, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(path), block);
        return block;
    }

    // Loading this class puts the game's blocks in the block registry
    public static void bootstrap() {
    }
}
