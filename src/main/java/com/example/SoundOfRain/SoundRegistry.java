/*
 * Declares this mod's sound events through a Forge deferred register. Each static field queues a
 * named entry, and register attaches the queue to the mod event bus, so the SoundEvent objects are
 * created when Forge runs sound registration. Other classes hold the returned RegistryObject
 * handles and resolve or test them after that point.
 */
package com.example.SoundOfRain;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    /**
     * Declared above the entries because static fields initialize in source order; placed below
     * them, it would still be null when registerSoundEvent runs.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = 
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SoundOfRainMod.MOD_ID);

    /**
     * Each name becomes the id soundofrain:<name>; for example, rain_amethyst gives
     * soundofrain:rain_amethyst.
     */
    public static final RegistryObject<SoundEvent> RAIN_AMETHYST = registerSoundEvent("rain_amethyst");
    public static final RegistryObject<SoundEvent> RAIN_FABRIC = registerSoundEvent("rain_fabric");
    public static final RegistryObject<SoundEvent> RAIN_FOLIAGE = registerSoundEvent("rain_foliage");
    public static final RegistryObject<SoundEvent> RAIN_GLASS = registerSoundEvent("rain_glass");
    public static final RegistryObject<SoundEvent> RAIN_METAL = registerSoundEvent("rain_metal");
    public static final RegistryObject<SoundEvent> RAIN_SAND = registerSoundEvent("rain_sand");
    public static final RegistryObject<SoundEvent> RAIN_WOOD = registerSoundEvent("rain_wood");
    public static final RegistryObject<SoundEvent> RAIN_WATER = registerSoundEvent("rain_water");
    public static final RegistryObject<SoundEvent> RAIN_LAVA = registerSoundEvent("rain_lava");
    public static final RegistryObject<SoundEvent> RAIN_DROPLET = registerSoundEvent("rain_droplet");
    public static final RegistryObject<SoundEvent> RAIN_DRIPPING = registerSoundEvent("rain_dripping");
    public static final RegistryObject<SoundEvent> RAIN_QUIET = registerSoundEvent("rain_quiet");

    /**
     * These are the three thunder variants that SoundOverrideHandler tests with isPresent before
     * muting vanilla thunder.
     */
    public static final RegistryObject<SoundEvent> THUNDER_CLOSE = registerSoundEvent("thunder_close");
    public static final RegistryObject<SoundEvent> THUNDER_MEDIUM = registerSoundEvent("thunder_medium");
    public static final RegistryObject<SoundEvent> THUNDER_FAR = registerSoundEvent("thunder_far");

    public static final RegistryObject<SoundEvent> RAIN = registerSoundEvent("rain");

    /**
     * The supplier is deferred, so the SoundEvent is built from id only when the registry event
     * fires; registering the same name twice on this register is rejected.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = new ResourceLocation(SoundOfRainMod.MOD_ID, name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }

    /**
     * Must run before the registry events fire, which the call from the mod constructor satisfies.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
