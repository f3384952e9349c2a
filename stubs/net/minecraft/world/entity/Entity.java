// Stand-in for Minecraft's Entity: something at a block position in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final BlockPos pos;

    public Entity(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    // Its block position
    public BlockPos m_20183_() {
        return pos;
    }

    // Its level
    public Level m_9236_() {
        return level;
    }
}
