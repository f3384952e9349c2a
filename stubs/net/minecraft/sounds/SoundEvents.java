// Stand-in for Minecraft's SoundEvents: vanilla thunder and the lightning impact.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12090_ = SoundEvent.m_262824_(new ResourceLocation("entity.lightning_bolt.thunder"));
    public static final SoundEvent f_12089_ = SoundEvent.m_262824_(new ResourceLocation("entity.lightning_bolt.impact"));
}
