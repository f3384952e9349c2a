// Stand-in for Minecraft's ParticleTypes: the two particles the mod shows.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ResourceLocation f_123799_ = new ResourceLocation("scanned_block");
    public static final ResourceLocation f_123758_ = new ResourceLocation("sound_block");
}
