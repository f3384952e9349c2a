/*
 * Entry point that Forge constructs for the soundofrain mod. The constructor hooks lifecycle
 * listeners onto the mod bus, registers the sound events and the client config, subscribes itself
 * to the Forge bus, and adds a JVM shutdown hook. Client setup then builds the sound cache and the
 * thunder, material rain and override handlers. Load complete pulls block mappings from the
 * config, and each client tick drives the thunder handler once that handler exists.
 */
package com.example.SoundOfRain;

import com.example.SoundOfRain.materialsound.MaterialRainSoundHandler;
import com.example.SoundOfRain.materialsound.MaterialRainSoundRegister;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("soundofrain")
public class SoundOfRainMod {
    public static final String MOD_ID = "soundofrain";
    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Null until clientSetup runs setupSoundHandlers; the tick and shutdown code checks for null
     * because either can run before that.
     */
    private MaterialRainSoundHandler materialRainSoundHandler;
    private ThunderSoundHandler thunderSoundHandler;
    private SoundOverrideHandler soundOverrideHandler;

    public SoundOfRainMod() {
        LOGGER.info("Initializing Sound of Rain mod");

        // Listeners added here receive mod-lifecycle events; register(this) below subscribes
        // @SubscribeEvent methods such as onClientTick to the game-wide Forge bus instead.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::loadComplete);
        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::onConfigLoad);

        // Runs during construction so the deferred sound entries are attached before the registry
        // events fire on the mod bus.
        SoundRegistry.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(this);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SoundOfRainConfig.CLIENT_SPEC);

        // The hook runs on its own thread when the JVM exits, outside the game's event flow, so it
        // acts on whatever handler state exists at that moment.
        Runtime.getRuntime().addShutdownHook(new Thread(this::shutdown));
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Sound of Rain: common setup complete");
    }

    private void clientSetup(FMLClientSetupEvent event) {
        LOGGER.info("Sound of Rain client setup complete");
        MaterialRainSoundHandler.initSoundCache();
        setupSoundHandlers();
    }

    private void loadComplete(FMLLoadCompleteEvent event) {
        LOGGER.info("Sound of Rain mod load complete");
        // Load mappings from config after all mods are fully loaded
        MaterialRainSoundRegister.loadMappingsFromConfig();
    }

    private void onConfigLoad(ModConfigEvent.Loading event) {
        // The loading event can arrive for any config the mod registers; only the CLIENT one holds
        // the fields read here.
        if (event.getConfig().getType() == ModConfig.Type.CLIENT) {
            String currentVersion = SoundOfRainConfig.CLIENT.configVersion.get();
            // Any stored version other than 0.5.0, including the 0.4.0 default, triggers the
            // reset; after the save the file holds 0.5.0, so later loads skip this block.
            if (!"0.5.0".equals(currentVersion)) {
                // Only these three numeric values are reset, to the same defaults the spec
                // declares; toggles, chances and lists keep their stored values.
                SoundOfRainConfig.CLIENT.soundRadius.set(15);
                SoundOfRainConfig.CLIENT.soundInterval.set(2);
                SoundOfRainConfig.CLIENT.maxSoundsPerCycle.set(2);
                SoundOfRainConfig.CLIENT.configVersion.set("0.5.0");
                // Writes the changed values and the new version to disk so the reset is not
                // repeated on the next launch.
                event.getConfig().save();
                LOGGER.info("Config reset to defaults for version 0.5.0");
            }
        }
    }

    private void setupSoundHandlers() {
        // Initialize thunder handler
        thunderSoundHandler = new ThunderSoundHandler();
        
        // Initialize material rain sound handler
        materialRainSoundHandler = new MaterialRainSoundHandler();
        MinecraftForge.EVENT_BUS.register(materialRainSoundHandler);
        
        // Initialize sound override handler
        soundOverrideHandler = new SoundOverrideHandler(thunderSoundHandler);
        MinecraftForge.EVENT_BUS.register(soundOverrideHandler);
    }

    /**
     * Builds an id in this mod's namespace; for example, location("rain") gives soundofrain:rain.
     */
    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Client tick events fire in both the START and END phases; keeping only END runs the
        // thunder handler once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Skips the tick while either of these client fields is null.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        if (thunderSoundHandler != null) {
            // Passes the handler the result of m_46467_() on the f_91073_ field each tick.
            thunderSoundHandler.tick(mc.f_91073_.m_46467_());
        }
    }

    private void shutdown() {
        LOGGER.info("Sound of Rain is evaporating...");
        
        if (materialRainSoundHandler != null) {
            materialRainSoundHandler.shutdown();
        }
    }
}
