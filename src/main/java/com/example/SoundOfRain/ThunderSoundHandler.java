package com.example.SoundOfRain;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Turns a lightning strike into a thunder sound whose variant and delay depend on the player's
 * distance. Delayed thunder waits in scheduledThunder until tick reaches its play time.
 */
public class ThunderSoundHandler {
    private static final Random RANDOM = new Random();
    
    // Thunder delay constants based on distance in chunks
    private static final double THUNDER_CLOSE_RANGE = 2.0;  // Within 2 chunks: 0 seconds
    /**
     * Both bounds are inclusive: exactly 2.0 chunks counts as close, and exactly 5.0 counts as
     * medium.
     */
    private static final double THUNDER_MEDIUM_RANGE = 5.0; // 2-5 chunks: 0.5-1.5 seconds
    // Beyond 5 chunks: 1.25-2.5 seconds
    
    // Delayed thunder tasks, keyed by task id
    private final java.util.concurrent.ConcurrentHashMap<Long, ThunderTask> scheduledThunder = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * The counter is pre-incremented, so ids start at 1. Each scheduled strike gets its own key,
     * so two strikes queued in the same tick never overwrite each other.
     */
    private final java.util.concurrent.atomic.AtomicLong taskIdCounter = new java.util.concurrent.atomic.AtomicLong(0);
    
    private static class ThunderTask {
        final SoundEvent sound;
        final BlockPos pos;
        final long playAtTick;
        final float pitch; // store pitch for delayed sounds
        
        ThunderTask(SoundEvent sound, BlockPos pos, long playAtTick, float pitch) {
            this.sound = sound;
            this.pos = pos;
            this.playAtTick = playAtTick;
            this.pitch = pitch;
        }
    }
    
    private static class ThunderData {
        final SoundEvent sound;
        final int delayTicks;
        
        ThunderData(SoundEvent sound, int delayTicks) {
            this.sound = sound;
            this.delayTicks = delayTicks;
        }
    }
    
    /**
     * Handle a lightning strike event and determine appropriate thunder
     */
    public void handleLightningStrike(BlockPos strikePos) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null) return;
        boolean enabled = SoundOfRainConfig.CLIENT.thunderSounds.get();
        // Get player position
        BlockPos playerPos = mc.f_91074_.m_20183_();
        
        // Calculate distance to lightning strike
        double distanceChunks = calculateDistanceInChunks(playerPos, strikePos);
        
        // Determine which thunder sound to play and delay
        ThunderData thunderData = determineThunderTypeAndDelay(distanceChunks);
        // Add pitch variation for all thunders (0.7f to 1.4f)
        float PITCH_MIN = 0.7f;
        float PITCH_RANGE = 0.7f;
        // nextFloat is in [0, 1), so pitch runs from 0.7 up to but not including 1.4. Pitch is
        // rolled once here and stored with a delayed task, so the delayed thunder keeps it.
        float pitch = PITCH_MIN + RANDOM.nextFloat() * PITCH_RANGE; // 0.7 to 1.4
        if (thunderData.delayTicks == 0) {
            playThunderSound(thunderData.sound, strikePos, enabled ? 1.0f : 0.0f, pitch);
        } else {
            scheduleThunder(thunderData.sound, strikePos, thunderData.delayTicks, enabled ? 1.0f : 0.0f, pitch);
        }
    }
    
    /**
     * Play thunder sound as a non-positional sound
     */
    private void playThunderSound(SoundEvent thunderSound, BlockPos strikePos, float customVolume, float pitch) {
        if (!SoundOfRainConfig.CLIENT.thunderSounds.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null || thunderSound == null) return;
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(
            thunderSound,
            pitch
        ));
    }
    
    /**
     * Tick method to be called every game tick to process scheduled thunder
     */
    public void tick(long currentTick) {
        // Due tasks are played and removed in one pass. A task whose exact tick was missed still
        // plays on the first call at or after playAtTick. currentTick must come from the same
        // clock scheduleThunder reads, or thunder plays early or late.
        scheduledThunder.entrySet().removeIf(entry -> {
            ThunderTask task = entry.getValue();
            if (currentTick >= task.playAtTick) {
                boolean enabled = SoundOfRainConfig.CLIENT.thunderSounds.get();
                playThunderSound(task.sound, task.pos, enabled ? 1.0f : 0.0f, task.pitch);
                return true; // Remove from map after playing
            }
            return false; // Keep in map
        });
    }
    
    /**
     * Calculate distance in chunks between player and lightning strike
     */
    private double calculateDistanceInChunks(BlockPos playerPos, BlockPos strikePos) {
        // For example, a strike 40 blocks away gives 2.5 chunks, which falls in the medium range.
        double distanceBlocks = Math.sqrt(playerPos.m_123331_(strikePos));
        return distanceBlocks / 16.0; // Convert blocks to chunks
    }
    
    /**
     * Determine which thunder sound to play and its delay based on distance
     */
    private ThunderData determineThunderTypeAndDelay(double distanceChunks) {
        // Sounds are looked up on every strike. Each one falls back to a SoundEvents entry when
        // the mod's own sound is not present.
        SoundEvent close = SoundRegistry.THUNDER_CLOSE.isPresent() ? SoundRegistry.THUNDER_CLOSE.get() : SoundEvents.f_12090_;
        SoundEvent medium = SoundRegistry.THUNDER_MEDIUM.isPresent() ? SoundRegistry.THUNDER_MEDIUM.get() : SoundEvents.f_12090_;
        SoundEvent far = SoundRegistry.THUNDER_FAR.isPresent() ? SoundRegistry.THUNDER_FAR.get() : SoundEvents.f_12090_;
        if (distanceChunks <= THUNDER_CLOSE_RANGE) {
            return new ThunderData(close, 0);
        } else if (distanceChunks <= THUNDER_MEDIUM_RANGE) {
            // Gives 10 to 30 ticks, which is 0.5 to 1.5 seconds at 20 ticks per second.
            int delayTicks = 10 + RANDOM.nextInt(21);
            return new ThunderData(medium, delayTicks);
        } else {
            // Gives 25 to 50 ticks, which is 1.25 to 2.5 seconds.
            int delayTicks = 25 + RANDOM.nextInt(26);
            return new ThunderData(far, delayTicks);
        }
    }
    
    /**
     * Schedule thunder to play after a delay, measured in level game time
     */
    private void scheduleThunder(SoundEvent thunderSound, BlockPos strikePos, int delayTicks, float customVolume, float pitch) {
        // The setting is checked here and again when the task plays, so turning thunder off also
        // silences thunder that is already queued.
        if (!SoundOfRainConfig.CLIENT.thunderSounds.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null) return;
        long playAtTick = mc.f_91073_.m_46467_() + delayTicks;
        long taskId = taskIdCounter.incrementAndGet();
        scheduledThunder.put(taskId, new ThunderTask(thunderSound, strikePos, playAtTick, pitch));
    }
}
