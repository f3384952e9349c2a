// Stand-in for Minecraft's Block: a kind of block with its SoundType and tags.
package net.minecraft.world.level.block;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    public final SoundType soundType;
    public final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    // tags are names such as "minecraft:wool"
    public Block(SoundType soundType, String... tags) {
        this.soundType = soundType;
        this.tags = Stream.of(tags)
                .map(tag -> TagKey.<Block>m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(tag)))
                .collect(Collectors.toSet());
    }

    // Default BlockState
    public BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
