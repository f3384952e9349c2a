/*
 * Declares the client-side settings for rain and thunder sounds as a Forge config spec and exposes
 * them through one shared Client instance. The static initializer hands a builder to the Client
 * constructor, which defines every key with its default, its range or validator, and its section.
 * The builder then produces the spec that SoundOfRainMod registers as the CLIENT config. Other
 * code reads live values through the handles on CLIENT, and the mod's config-load listener writes
 * some of them back.
 */
package com.example.SoundOfRain;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class SoundOfRainConfig {
    /**
     * Spec built from the definitions in Client; it is what gets registered with Forge and what
     * checks the stored file against those definitions when it loads.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;
    /**
     * Shared holder of the value handles. The fields are final, so the set of keys is fixed once
     * the class initializes, while the values behind the handles change as the file loads or is
     * saved.
     */
    public static final Client CLIENT;
    
    static {
        // configure runs Client::new against this builder and only then builds the spec, so both
        // halves describe the same definitions: the left is the Client, the right is the spec.
        final Pair<Client, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Client::new);
        CLIENT_SPEC = specPair.getRight();
        CLIENT = specPair.getLeft();
    }

    /**
     * Defines each key in a fixed order inside named sections and keeps the handle returned by
     * each define call.
     */
    public static class Client {
        public final ForgeConfigSpec.IntValue soundRadius;
        public final ForgeConfigSpec.IntValue soundInterval;
        public final ForgeConfigSpec.IntValue maxSoundsPerCycle;
        public final ForgeConfigSpec.BooleanValue debugShowSoundBlock;
        public final ForgeConfigSpec.BooleanValue thunderSounds;
        public final ForgeConfigSpec.BooleanValue enableAmethystRain;
        public final ForgeConfigSpec.BooleanValue enableFabricRain;
        public final ForgeConfigSpec.BooleanValue enableFoliageRain;
        public final ForgeConfigSpec.BooleanValue enableGlassRain;
        public final ForgeConfigSpec.BooleanValue enableMetalRain;
        public final ForgeConfigSpec.BooleanValue enableSandRain;
        public final ForgeConfigSpec.BooleanValue enableWaterRain;
        public final ForgeConfigSpec.BooleanValue enableLavaRain;
        public final ForgeConfigSpec.BooleanValue enableWoodRain;
        /**
         * Probabilities bounded to 0.0 through 1.0 by their definitions below.
         */
        public final ForgeConfigSpec.DoubleValue amethystChance;
        public final ForgeConfigSpec.DoubleValue lavaChance;

        /**
         * Each material has a Tags list and a Blocks list; the defaults put '#'-prefixed tag ids
         * in the first and plain block ids, such as minecraft:cauldron, in the second.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> amethystTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> amethystBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> fabricTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> fabricBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> foliageTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> foliageBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> glassTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> glassBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> metalTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> metalBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> sandTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> sandBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> woodTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> woodBlocks;

        /**
         * There are four blacklist forms, matched by namespace, tag id, block id, or a substring
         * of a block name, according to the comments on their definitions.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklistedMods;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklistedTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklistedBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklistedBlockNamePatterns;
        /**
         * Read and rewritten by SoundOfRainMod.onConfigLoad to record that its reset has been
         * applied.
         */
        public final ForgeConfigSpec.ConfigValue<String> configVersion;

        /**
         * Package-private, so the configure call in the static block is what builds it with a
         * builder.
         */
        Client(ForgeConfigSpec.Builder builder) {
            builder.comment("Sound of Rain Configuration");
            builder.comment("20 ticks = 1 second = 1000ms");

            builder.push("sound behaviour");
            // defineInRange takes the key, the default, the minimum and the maximum, here 15
            // within 1 to 32; a stored value outside those bounds fails the spec's validation and
            // is corrected on load.
            this.soundRadius = builder
                    .comment("The radius in blocks that gets checked for blocks.")
                    .defineInRange("soundRadius", 15, 1, 32);

            // At the 20 ticks per second stated above, the default of 2 means a check every tenth
            // of a second, and the upper bound of 200 means once every 10 seconds.
            this.soundInterval = builder
                    .comment("Interval in ticks for checking for blocks, starts at the player and goes out in an expanding circle.")
                    .defineInRange("soundInterval", 2, 1, 200);

            // The lower bound of 1 keeps at least one block per layer able to play.
            this.maxSoundsPerCycle = builder
                    .comment("Amount of blocks that will be playing rain sounds per layer.")
                    .defineInRange("maxSoundsPerCycle", 2, 1, 64);

            // define with a boolean default creates a boolean value with no range.
            this.debugShowSoundBlock = builder.comment("shows which blocks get scanned, play a sound and provides logs for debugging.")
                    .define("debugShowSoundBlock", false);

            // push opens a named section, and the keys defined until the matching pop belong to
            // it.
            builder.push("sound chances");
            builder.comment("Chance for amethyst and lava blocks to chime or sizzle.");
            // Both chances default to 0.1, roughly one time in ten.
            amethystChance = builder.defineInRange("amethystChance", 0.1, 0.0, 1.0);
            lavaChance = builder.defineInRange("lavaChance", 0.1, 0.0, 1.0);
            builder.pop();

            builder.push("sound options");
            builder.comment("Enable or disable sounds. Sand sounds awfull, so its disabled by default");
            // Values are stored under these exact key strings, so renaming any key loses the
            // values users already saved under the old name.
            this.thunderSounds = builder.define("EnableThunderSounds", true);
            this.enableAmethystRain = builder.define("EnableAmethystRain", true);
            this.enableFabricRain = builder.define("EnableFabricRain", true);
            this.enableFoliageRain = builder.define("EnableFoliageRain", true);
            this.enableGlassRain = builder.define("EnableGlassRain", true);
            this.enableMetalRain = builder.define("EnableMetalRain", true);
            // Sand is the only toggle here that defaults to false.
            this.enableSandRain = builder.define("EnableSandRain", false);
            this.enableWoodRain = builder.define("EnableWoodRain", true);
            this.enableWaterRain = builder.define("EnableWaterRain", true);
            this.enableLavaRain = builder.define("EnableLavaRain", true);
            builder.pop();

            builder.push("material rain sound blocks");
            builder.comment("you can add block id's and tags here. Some blocks are backed by their sound types");
            // The validator only checks that each element is a String; it does not check that the
            // id or tag exists, so a mistyped entry still passes.
            this.amethystTags = builder
                    .comment("Tags/Id's for Amethyst like blocks")
                    .defineList("amethystTags", List.of(""), obj -> obj instanceof String);
            this.amethystBlocks = builder
                    .defineList("amethystBlocks", List.of(""), obj -> obj instanceof String);

            // All four defaults are tag ids, marked by the leading '#'.
            this.fabricTags = builder
                    .comment("Tags/Id's for Fabric blocks")
                    .defineList("fabricTags", List.of(
                            "#minecraft:wool", "#minecraft:wool_carpet",
                            "#minecraft:beds", "#minecraft:banners"), obj -> obj instanceof String);
            this.fabricBlocks = builder
                    .defineList("fabricBlocks", List.of(""), obj -> obj instanceof String);

            this.foliageTags = builder
                    .comment("Tags/Id's for Foliage blocks")
                    .defineList("foliageTags", List.of("#minecraft:leaves", "#minecraft:flowers"), obj -> obj instanceof String);
            this.foliageBlocks = builder
                    .defineList("foliageBlocks", List.of(""), obj -> obj instanceof String);

            this.glassTags = builder
                    .comment("Tags/Id's for Glass blocks")
                    .defineList("glassTags", List.of("#forge:glass", "#forge:glass_panes"), obj -> obj instanceof String);
            this.glassBlocks = builder
                    .defineList("glassBlocks", List.of(""), obj -> obj instanceof String);

            this.metalTags = builder
                    .comment("Tags/Id's for Metal blocks")
                    .defineList("metalTags", List.of("#minecraft:beacon_base_blocks", "#minecraft:anvil"), obj -> obj instanceof String);
            // Unlike the other Blocks lists, metal ships with plain block ids as defaults: the
            // cauldron and the hopper.
            this.metalBlocks = builder
                    .defineList("metalBlocks", List.of("minecraft:cauldron", "minecraft:hopper"), obj -> obj instanceof String);

            this.sandTags = builder
                    .comment("Tags/Id's for Sand blocks")
                    .defineList("sandTags", List.of("#minecraft:sand"), obj -> obj instanceof String);
            this.sandBlocks = builder
                    .defineList("sandBlocks", List.of(""), obj -> obj instanceof String);

            this.woodTags = builder
                    .comment("Tags/Id's for Wood blocks")
                    .defineList("woodTags", List.of(
                            "#minecraft:logs","#minecraft:wooden_stairs",
                            "#minecraft:planks", "#minecraft:wooden_slabs",
                            "#minecraft:wooden_fences", "#minecraft:wooden_doors",
                            "#minecraft:wooden_trapdoors","#minecraft:wooden_pressure_plates",
                            "#minecraft:wooden_buttons"),
                            obj -> obj instanceof String);
            this.woodBlocks = builder
                    .defineList("woodBlocks", List.of(""), obj -> obj instanceof String);

            builder.pop();

            builder.push("The blacklist");
            // Entries are bare namespaces without a colon, unlike the block ids in the
            // blockbacklist below; the default holds one namespace, copycats.
            this.blacklistedMods = builder
                    .comment("Blacklist entire mods by their namespace (e.g., \"modname\")")
                    .defineList("blacklistedMods", List.of("copycats"), obj -> obj instanceof String);

            this.blacklistedTags = builder
                    .comment("Blacklist entire tags by their ID (e.g., \"#minecraft:leaves\")")
                    .defineList("blacklistedTags", List.of(""), obj -> obj instanceof String);

            this.blacklistedBlocks = builder
                    .comment("Blacklist specific block IDs (e.g., \"minecraft:dirt\"")
                    .defineList("blacklistedBlocks", List.of(""), obj -> obj instanceof String);

            // Entries are plain substrings rather than ids or tags; the default is Copycat,
            // written with a capital C.
            this.blacklistedBlockNamePatterns = builder
                    .comment("Blacklist blocks by name pattern - blocks containing these strings will be skipped (e.g., \"terracotta\"")
                    .defineList("blacklistedBlockNamePatterns", List.of("Copycat"), obj -> obj instanceof String);
            builder.pop();

            // The default stays 0.4.0 while onConfigLoad checks for 0.5.0, so a freshly written
            // file is reset once on its first load and then stamped 0.5.0.
            this.configVersion = builder
                    .comment("Config version - do not modify")
                    .define("configVersion", "0.4.0");
        }
    }
}
