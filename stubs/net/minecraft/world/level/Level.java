// Stand-in for Minecraft's Level: placed blocks (air elsewhere), rain, game time, heights, sky and biome.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public boolean raining;
    public Biome biome = new Biome(Biome.Precipitation.RAIN);
    private long gameTime;

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, block.m_49966_());
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    // It is raining
    public boolean m_46471_() {
        return raining;
    }

    // Game time
    public long m_46467_() {
        return gameTime;
    }

    public void addGameTime() {
        gameTime++;
    }

    // Lowest build height
    public int m_141937_() {
        return -64;
    }

    // Highest build height
    public int m_151558_() {
        return 320;
    }

    // Inside the build heights and loaded
    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
    }

    // One above the highest non-air block of the column
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int height = m_141937_();
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            if (pos.m_123341_() == x && pos.m_123343_() == z && !entry.getValue().m_60795_()) {
                height = Math.max(height, pos.m_123342_() + 1);
            }
        }
        return height;
    }

    // The sky is seen from there
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
    }

    // A holder of the biome there
    public Holder<Biome> m_204166_(BlockPos pos) {
        return () -> biome;
    }

    // This level is the client's
    public abstract boolean m_5776_();
}
