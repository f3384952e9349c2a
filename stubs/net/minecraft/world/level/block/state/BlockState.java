// Stand-in for Minecraft's BlockState: a block's one state.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    // It is air
    public boolean m_60795_() {
        return block == Blocks.AIR;
    }

    public SoundType m_60827_() {
        return block.soundType;
    }

    // Its block carries that tag
    public boolean m_204336_(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }
}
