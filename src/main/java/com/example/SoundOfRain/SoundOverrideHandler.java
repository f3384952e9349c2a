/*
 * Mutes vanilla thunder and reports lightning positions to the shared ThunderSoundHandler, acting
 * only when the isSingleplayer check passes. The static SoundHandler is subscribed automatically
 * on the Forge bus for the client. The outer instance is registered by SoundOfRainMod with the
 * thunder handler it was built with. Two separate lightning events lead to the same
 * handleLightningStrike call.
 */
package com.example.SoundOfRain;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LightningBolt;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels vanilla thunder sounds when custom thunder sounds are registered
 * and forwards lightning strikes to the thunder sound handler.
 * 
 * This handler only acts in singleplayer mode. In multiplayer, vanilla
 * thunder sounds are left untouched.
 */

public class SoundOverrideHandler {
    private final ThunderSoundHandler thunderSoundHandler;

    public SoundOverrideHandler(ThunderSoundHandler thunderSoundHandler) {
        this.thunderSoundHandler = thunderSoundHandler;
    }


    /**
     * The annotation subscribes these static methods at mod load, whether or not an outer instance
     * exists.
     */
    @Mod.EventBusSubscriber(modid = "soundofrain", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class SoundHandler {
        
        @SubscribeEvent
        public static void onPlaySound(PlaySoundEvent event) {
            // Only handle thunder sounds if enabled in config
            if (!SoundOfRainConfig.CLIENT.thunderSounds.get()) {
                return;
            }

            // Returns early on a null sound or a null sound id, before any comparison uses it.
            if (event.getSound() == null || event.getSound().m_7904_() == null) {
                return;
            }

            ResourceLocation soundLocation = event.getSound().m_7904_();
            // Only the two SoundEvents constants compared here count as thunder; every other sound
            // passes through untouched.
            boolean isThunder = soundLocation.equals(SoundEvents.f_12090_.m_11660_()) 
                             || soundLocation.equals(SoundEvents.f_12089_.m_11660_());
            if (!isThunder) return;


            Minecraft mc = Minecraft.m_91087_();
            boolean isSingleplayer = mc != null && mc.m_91090_();

            // isPresent becomes true once the deferred register has created an entry, so any one
            // of the three being registered is enough.
            boolean hasCustomSounds = SoundRegistry.THUNDER_CLOSE.isPresent() 
                                   || SoundRegistry.THUNDER_MEDIUM.isPresent() 
                                   || SoundRegistry.THUNDER_FAR.isPresent();

            if (isSingleplayer && hasCustomSounds) {
                // With the sound set to null, Forge plays nothing for this event.
                event.setSound(null);
            }
            // Multiplayer: vanilla thunder plays normally
        }
    }


    /**
     * HIGHEST priority runs this listener before normal-priority listeners of the same event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLightningStrike(EntityStruckByLightningEvent event) {
        // Acts only when m_5776_() on the struck entity's level is true; otherwise the strike is
        // ignored.
        if (event.getEntity().m_9236_().m_5776_()) {
            Minecraft mc = Minecraft.m_91087_();
            boolean isSingleplayer = mc != null && mc.m_91090_();
            if (!isSingleplayer) return;
            
            BlockPos strikePos = event.getLightning().m_20183_();
            thunderSoundHandler.handleLightningStrike(strikePos);
        }
    }


    /**
     * Catches the bolt as it joins a level, so a strike is reported even when no entity is hit; a
     * bolt that triggers both events is passed to handleLightningStrike by each listener.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof LightningBolt) {
            if (event.getLevel().m_5776_()) {
                Minecraft mc = Minecraft.m_91087_();
                boolean isSingleplayer = mc != null && mc.m_91090_();
                if (!isSingleplayer) return;
                
                BlockPos strikePos = event.getEntity().m_20183_();
                thunderSoundHandler.handleLightningStrike(strikePos);
            }
        }
    }
}
