// Stand-in for Minecraft's ClientLevel: the client's level, which plays sounds, shows particles and takes entities.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ClientLevel extends Level {
    @Override
    public boolean m_5776_() {
        return true;
    }

    // Plays a sound at that point, through the sound manager
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, x, y, z, volume, pitch, false));
    }

    // Shows a particle
    public void m_7106_(ResourceLocation particle, double x, double y, double z, double dx, double dy, double dz) {
        System.out.printf("[Particle] %s at %.1f, %.1f, %.1f%n", particle, x, y, z);
    }

    // An entity joins this level; the client plays vanilla thunder for a lightning bolt
    public void addEntity(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        if (entity instanceof LightningBolt) {
            BlockPos pos = entity.m_20183_();
            m_7785_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, SoundEvents.f_12090_, SoundSource.WEATHER, 10000.0f, 1.0f, false);
        }
    }
}
