/*
 * Turns client config lists into rain material sound lookups and a blacklist that suppresses them.
 * loadMappingsFromConfig clears the exact-block and tag maps, reloads the four blacklists through
 * loadBlacklistsFromConfig, then fills both maps material by material: amethyst, fabric, foliage,
 * glass, metal, sand, wood. getSoundType reads that shared static state in a fixed order: air,
 * blacklist, exact block, then tags. Until a load has run, every map and set is empty, so
 * getSoundType returns null for every block.
 */
package com.example.SoundOfRain.materialsound;

import com.example.SoundOfRain.SoundOfRainConfig;
import com.example.SoundOfRain.materialsound.MaterialRainSoundHandler.MaterialSoundType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class MaterialRainSoundRegister {
    /**
     * Exact-block overrides. put overwrites, so a block named under two materials keeps the one
     * loaded later; for example, a block in both the glass and wood lists ends up as WOOD.
     */
    private static final Map<Block, MaterialSoundType> BLOCK_SOUND_MAP = new HashMap<>();
    // Kept in config order, so a block in tags of two materials gets the first listed
    private static final Map<TagKey<Block>, MaterialSoundType> TAG_SOUND_MAP = new LinkedHashMap<>();
    /**
     * Mod namespaces, stored lowercased and compared against the registry namespace exactly as the
     * registry reports it.
     */
    private static final Set<String> BLACKLISTED_MODS = new HashSet<>();
    private static final Set<TagKey<Block>> BLACKLISTED_TAGS = new HashSet<>();
    private static final Set<Block> BLACKLISTED_BLOCKS = new HashSet<>();
    /**
     * Substring patterns, stored as written; both sides are lowercased only at compare time.
     */
    private static final Set<String> BLACKLISTED_NAME_PATTERNS = new HashSet<>();

    // Rebuilds the block and tag sound mappings from the config
    public static void loadMappingsFromConfig() {
        // Both maps are emptied before refilling, so entries removed from the config stop applying
        // after a reload.
        BLOCK_SOUND_MAP.clear();
        TAG_SOUND_MAP.clear();
        
        // Load blacklists first
        loadBlacklistsFromConfig();
        
        // Amethyst
        for (String tagId : SoundOfRainConfig.CLIENT.amethystTags.get()) {
            // replace strips every '#' in the string, not just a leading one, so
            // "#minecraft:leaves" becomes "minecraft:leaves".
            ResourceLocation tagLoc = new ResourceLocation(tagId.replace("#", ""));
            TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), tagLoc);
            // If the same tag appears under two materials, LinkedHashMap keeps the tag's first
            // insertion position but takes the later value.
            TAG_SOUND_MAP.put(tag, MaterialSoundType.AMETHYST);
        }
        for (String blockId : SoundOfRainConfig.CLIENT.amethystBlocks.get()) {
            // An id that resolves to null is skipped rather than stored.
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
            if (block != null) {
                BLOCK_SOUND_MAP.put(block, MaterialSoundType.AMETHYST);
            }
        }

        // Fabric
        for (String tagId : SoundOfRainConfig.CLIENT.fabricTags.get()) {
            ResourceLocation tagLoc = new ResourceLocation(tagId.replace("#", ""));
            TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), tagLoc);
            TAG_SOUND_MAP.put(tag, MaterialSoundType.FABRIC);
        }
        for (String blockId : SoundOfRainConfig.CLIENT.fabricBlocks.get()) {
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
            if (block != null) {
                BLOCK_SOUND_MAP.put(block, MaterialSoundType.FABRIC);
            }
        }
        // Foliage
        for (String tagId : SoundOfRainConfig.CLIENT.foliageTags.get()) {
            ResourceLocation tagLoc = new ResourceLocation(tagId.replace("#", ""));
            TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), tagLoc);
            TAG_SOUND_MAP.put(tag, MaterialSoundType.FOLIAGE);
        }
        for (String blockId : SoundOfRainConfig.CLIENT.foliageBlocks.get()) {
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
            if (block != null) {
                BLOCK_SOUND_MAP.put(block, MaterialSoundType.FOLIAGE);
            }
        }
        // Glass
        for (String tagId : SoundOfRainConfig.CLIENT.glassTags.get()) {
            ResourceLocation tagLoc = new ResourceLocation(tagId.replace("#", ""));
            TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), tagLoc);
            TAG_SOUND_MAP.put(tag, MaterialSoundType.GLASS);
        }
        for (String blockId : SoundOfRainConfig.CLIENT.glassBlocks.get()) {
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
            if (block != null) {
                BLOCK_SOUND_MAP.put(block, MaterialSoundType.GLASS);
            }
        }
        // Metal
        for (String tagId : SoundOfRainConfig.CLIENT.metalTags.get()) {
            ResourceLocation tagLoc = new ResourceLocation(tagId.replace("#", ""));
            TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), tagLoc);
            TAG_SOUND_MAP.put(tag, MaterialSoundType.METAL);
        }
        for (String blockId : SoundOfRainConfig.CLIENT.metalBlocks.get()) {
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
            if (block != null) {
                BLOCK_SOUND_MAP.put(block, MaterialSoundType.METAL);
            }
        }
        // Debug: print loaded mappings
        System.out.println("Loaded block mappings: " + BLOCK_SOUND_MAP);
        System.out.println("Loaded tag mappings: " + TAG_SOUND_MAP);

        // Sand and wood
        for (String tagId : SoundOfRainConfig.CLIENT.sandTags.get()) {
            ResourceLocation tagLoc = new ResourceLocation(tagId.replace("#", ""));
            TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), tagLoc);
            TAG_SOUND_MAP.put(tag, MaterialSoundType.SAND);
        }
        for (String blockId : SoundOfRainConfig.CLIENT.sandBlocks.get()) {
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
            if (block != null) {
                BLOCK_SOUND_MAP.put(block, MaterialSoundType.SAND);
            }
        }
        // Wood is loaded last, so its block entries override the same block listed under any
        // earlier material.
        for (String tagId : SoundOfRainConfig.CLIENT.woodTags.get()) {
            ResourceLocation tagLoc = new ResourceLocation(tagId.replace("#", ""));
            TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), tagLoc);
            TAG_SOUND_MAP.put(tag, MaterialSoundType.WOOD);
        }
        for (String blockId : SoundOfRainConfig.CLIENT.woodBlocks.get()) {
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
            if (block != null) {
                BLOCK_SOUND_MAP.put(block, MaterialSoundType.WOOD);
            }
        }
    }

    // Call this to get the sound type for a block
    public static MaterialSoundType getSoundType(Block block) {
        // Air blocks never get a sound type
        if (block.m_49966_().m_60795_()) {
            return null;
        }
        
        // Check if block is blacklisted
        if (isBlockBlacklisted(block)) {
            return null;
        }

        // Check block-specific override first
        MaterialSoundType type = BLOCK_SOUND_MAP.get(block);
        // An exact-block mapping takes precedence over any tag the block carries.
        if (type != null) return type;

        // Check tag-based mapping
        for (Map.Entry<TagKey<Block>, MaterialSoundType> entry : TAG_SOUND_MAP.entrySet()) {
            // Iteration follows insertion order, so the first matching tag wins. The cost grows
            // linearly with the number of configured tags.
            if (block.m_49966_().m_204336_(entry.getKey())) {
                return entry.getValue();
            }
        }

        // Callers get null both for unmapped blocks and for air or blacklisted blocks, and must
        // treat null as "no material sound".
        return null; // no mapping found
    }

    /**
     * Checks if a block is blacklisted and should not have rain sounds applied.
     *
     * @param block The block to check
     * @return true if the block is blacklisted, false otherwise
     */
    public static boolean isBlockBlacklisted(Block block) {
        // Get the block ID and namespace
        var blockId = ForgeRegistries.BLOCKS.getKey(block);
        // A block with no registry key cannot match any namespace, id or pattern, so it is
        // reported as not blacklisted.
        if (blockId == null) return false;
        
        // The namespace drives the mod check and the path drives the pattern check. For
        // "create:glass_door", these are "create" and "glass_door".
        String blockNamespace = blockId.m_135827_();
        String blockPath = blockId.m_135815_();

        // Check if the block's mod is blacklisted
        if (BLACKLISTED_MODS.contains(blockNamespace)) {
            return true;
        }

        // Check if the block is directly blacklisted
        if (BLACKLISTED_BLOCKS.contains(block)) {
            return true;
        }
        
        // Check if the block's name matches any blacklisted patterns
        for (String pattern : BLACKLISTED_NAME_PATTERNS) {
            // The match is a case-insensitive substring test. For example, the pattern "Glass"
            // matches the path "stained_glass_pane".
            if (blockPath.toLowerCase().contains(pattern.toLowerCase())) {
                return true;
            }
        }

        // Check if the block is in any blacklisted tags
        for (TagKey<Block> blacklistedTag : BLACKLISTED_TAGS) {
            // Tag membership is tested on the block's default state, the same way getSoundType
            // tests material tags.
            if (block.m_49966_().m_204336_(blacklistedTag)) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Loads the blacklisted mods, tags, blocks, and name patterns from the config.
     */
    public static void loadBlacklistsFromConfig() {
        // All four sets are cleared so a reload reflects only the current config.
        // loadMappingsFromConfig calls this before filling its maps.
        BLACKLISTED_MODS.clear();
        BLACKLISTED_TAGS.clear();
        BLACKLISTED_BLOCKS.clear();
        BLACKLISTED_NAME_PATTERNS.clear();

        // Load blacklisted mods
        for (String mod : SoundOfRainConfig.CLIENT.blacklistedMods.get()) {
            // Blank entries are ignored. Each remaining mod name is lowercased, so "Create" in the
            // config matches the namespace "create".
            if (!mod.isEmpty() && !mod.isBlank()) {
                BLACKLISTED_MODS.add(mod.toLowerCase());
            }
        }

        // Load blacklisted tags
        for (String tagId : SoundOfRainConfig.CLIENT.blacklistedTags.get()) {
            if (!tagId.isEmpty() && !tagId.isBlank()) {
                // '#' is stripped here the same way as for material tags, so "#c:glass" and
                // "c:glass" give the same key.
                ResourceLocation tagLoc = new ResourceLocation(tagId.replace("#", ""));
                TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), tagLoc);
                BLACKLISTED_TAGS.add(tag);
            }
        }

        // Load blacklisted blocks
        for (String blockId : SoundOfRainConfig.CLIENT.blacklistedBlocks.get()) {
            if (!blockId.isEmpty() && !blockId.isBlank()) {
                // Block ids that resolve to null are silently dropped from the blacklist.
                Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
                if (block != null) {
                    BLACKLISTED_BLOCKS.add(block);
                }
            }
        }
        
        // Load blacklisted name patterns
        for (String pattern : SoundOfRainConfig.CLIENT.blacklistedBlockNamePatterns.get()) {
            if (!pattern.isEmpty() && !pattern.isBlank()) {
                // Patterns keep their original case because isBlockBlacklisted lowercases them on
                // every comparison.
                BLACKLISTED_NAME_PATTERNS.add(pattern);
            }
        }

        // Debug output
        if (!BLACKLISTED_MODS.isEmpty() || !BLACKLISTED_TAGS.isEmpty() || !BLACKLISTED_BLOCKS.isEmpty() || !BLACKLISTED_NAME_PATTERNS.isEmpty()) {
            System.out.println("[SoundOfRain] Loaded blacklists:");
            if (!BLACKLISTED_MODS.isEmpty()) {
                System.out.println("  Blacklisted mods: " + BLACKLISTED_MODS);
            }
            if (!BLACKLISTED_TAGS.isEmpty()) {
                System.out.println("  Blacklisted tags: " + BLACKLISTED_TAGS.size() + " tags");
            }
            if (!BLACKLISTED_BLOCKS.isEmpty()) {
                System.out.println("  Blacklisted blocks: " + BLACKLISTED_BLOCKS);
            }
            if (!BLACKLISTED_NAME_PATTERNS.isEmpty()) {
                System.out.println("  Blacklisted name patterns: " + BLACKLISTED_NAME_PATTERNS);
            }
        }
    }
}
