/*
 * Plays material-specific rain sounds on the client while the current level reports rain. On each
 * end-phase client tick, the handler either counts down an interval or scans one ring. A ring is
 * every block within the configured radius and six blocks up or down whose Manhattan distance from
 * the player equals the current ring number. Each block is classified by material and filtered by
 * chance, cooldown and rain exposure, and a shuffled subset is queued with staggered delays. The
 * same tick plays queued entries that have come due, after checking precipitation at the block.
 * initSoundCache must run first, because materials with no cached sound are never played.
 */
package com.example.SoundOfRain.materialsound;

import com.example.SoundOfRain.SoundOfRainConfig;
import com.example.SoundOfRain.SoundRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Scan ring, interval and cooldown maps are per-instance state, so the non-static tick handler
 * needs an instance registered on the event bus; only SOUND_CACHE is shared between instances.
 */
@OnlyIn(Dist.CLIENT)
public class MaterialRainSoundHandler {
    /**
     * One random source serves the chance filters, shuffle order, cooldown offsets, extra delays
     * and pitch.
     */
    private static final Random RANDOM = new Random();
    /**
     * Volume falls linearly from BASE_VOLUME at the block to zero at the configured radius, is
     * clamped to [MIN_VOLUME, MAX_VOLUME], and only then gets the indoor halving and the weather
     * slider.
     */
    private static final float BASE_VOLUME = 1.0f;
    private static final float MIN_VOLUME = 0.3f;
    private static final float MAX_VOLUME = 1.0f;
    /**
     * Outdoor pitch is uniform in [0.9, 1.2); indoor pitch is uniform in [0.65, 0.85).
     */
    private static final float MIN_PITCH = 0.9f;
    private static final float PITCH_VARIANCE = 0.3f;
    private static final float MIN_PITCH_INDOORS = 0.65f;
    private static final float PITCH_VARIANCE_INDOORS = 0.2f;
    /**
     * Number of positions above a block walked by every exposure test.
     */
    private static final int SKY_CHECK_HEIGHT = 5;

    /**
     * @formatter:off
     * 检查方块位置是否在世界高度范围内且已加载
     * @param level 世界对象
     * @param pos 方块位置
     * @return 如果位置有效且已加载返回 true
     * @formatter:on
     */
    private boolean isValidBlockPos(Level level, BlockPos pos) {
        // y must be at or above the level's lower bound and strictly below its upper bound, and
        // pos must also pass the level's m_46749_ check.
        int y = pos.m_123342_();
        return y >= level.m_141937_() && y < level.m_151558_() && level.m_46749_(pos);
    }

    /**
     * Config values are read on every call, so edits apply from the next scan onward.
     */
    private static int soundRadius() {
        return SoundOfRainConfig.CLIENT.soundRadius.get();
    }

    /**
     * Scans run once every interval+1 rain ticks: with interval 3 the pattern is scan, then three
     * countdown ticks, then scan again; an interval of 0 scans every tick.
     */
    private static int soundInterval() {
        return SoundOfRainConfig.CLIENT.soundInterval.get();
    }

    /**
     * Caps the sounds queued per scan; half of it, rounded down, is also the number of leading
     * picks that must be distinct materials.
     */
    private static int maxSoundsPerCycle() {
        return SoundOfRainConfig.CLIENT.maxSoundsPerCycle.get();
    }

    /**
     * Adding a constant needs a branch in isMaterialEnabled, whose switch has no default, and an
     * entry in initSoundCache, or the material stays silent.
     */
    public enum MaterialSoundType {
        AMETHYST("amethyst"),
        FABRIC("fabric"),
        FOLIAGE("foliage"),
        GLASS("glass"),
        METAL("metal"),
        SAND("sand"),
        WOOD("wood"),
        WATER("water"),
        LAVA("lava");

        private final String name;

        MaterialSoundType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Filled by initSoundCache and never cleared; a later call overwrites entries with the same
     * keys.
     */
    private static final Map<MaterialSoundType, SoundEvent> SOUND_CACHE = new EnumMap<>(MaterialSoundType.class);

    /**
     * Ring being scanned, running from 0 up to the radius and wrapping back to 0 after the radius
     * ring.
     */
    private int currentScanDistance = 0;
    /**
     * Ticks left before the next scan; resetting it to 0 makes the next rain tick scan at once.
     */
    private int nextSoundInterval = 0;
    /**
     * wasRaining keeps the previous tick's value, so state is cleared only on the tick rain stops,
     * not on every dry tick.
     */
    private boolean isRaining = false;
    private boolean wasRaining = false;
    // The level of the last tick, to notice a change of world
    private ClientLevel lastLevel = null;
    /**
     * @formatter:off
     * 方块位置 -> 上次播放声音的时间 (毫秒时间戳)
     * @formatter:on
     */
    private final Map<BlockPos, Long> lastSoundTime = new HashMap<>();

    /**
     * @formatter:off
     * 存储每个方块位置的冷却偏移量，用于避免碰撞
     * @formatter:on
     */
    private final Map<BlockPos, Integer> soundCooldownOffset = new HashMap<>();

    /**
     * @formatter:off
     * 记录已经添加过调试粒子的方块位置，避免重复添加
     * @formatter:on
     */
    private final Set<BlockPos> debugParticles = new HashSet<>();

    /**
     * @formatter:off
     * 延迟播放声音的队列
     * @formatter:on
     */
    private final Queue<ScheduledSound> scheduledSounds = new LinkedList<>();

    /**
     * @formatter:off
     * 延迟播放声音的数据类
     * @formatter:on
     */
    private static class ScheduledSound {
        /**
         * playerPos is captured when the sound is queued and is later used for volume and the
         * indoor test, even if the player has moved since.
         */
        final BlockPos pos;
        final MaterialSoundType soundType;
        final BlockPos playerPos;
        /**
         * Absolute wall-clock time in milliseconds at which the entry becomes due.
         */
        final long playTimeMs;

        ScheduledSound(BlockPos pos, MaterialSoundType soundType, BlockPos playerPos, long playTimeMs) {
            this.pos = pos;
            this.soundType = soundType;
            this.playerPos = playerPos;
            this.playTimeMs = playTimeMs;
        }
    }

    /**
     * @formatter:off
     * 方块扫描计数（仅在调试模式下使用）
     * @formatter:on
     */
    private int blockScans = 0;

    /**
     * @formatter:off
     * 上次扫描找到的候选方块数量
     * @formatter:on
     */
    private int lastCandidatesFound = 0;

    /**
     * Loads the blacklists first, so scans honour them from the start; a registry entry that is
     * absent is skipped, and the count logged covers only this call.
     */
    public static void initSoundCache() {
        MaterialRainSoundRegister.loadBlacklistsFromConfig();
        int cached = 0;

        if (SoundRegistry.RAIN_AMETHYST.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.AMETHYST, SoundRegistry.RAIN_AMETHYST.get());
            cached++;
        }
        if (SoundRegistry.RAIN_FABRIC.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.FABRIC, SoundRegistry.RAIN_FABRIC.get());
            cached++;
        }
        if (SoundRegistry.RAIN_FOLIAGE.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.FOLIAGE, SoundRegistry.RAIN_FOLIAGE.get());
            cached++;
        }
        if (SoundRegistry.RAIN_GLASS.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.GLASS, SoundRegistry.RAIN_GLASS.get());
            cached++;
        }
        if (SoundRegistry.RAIN_METAL.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.METAL, SoundRegistry.RAIN_METAL.get());
            cached++;
        }
        if (SoundRegistry.RAIN_SAND.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.SAND, SoundRegistry.RAIN_SAND.get());
            cached++;
        }
        if (SoundRegistry.RAIN_WOOD.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.WOOD, SoundRegistry.RAIN_WOOD.get());
            cached++;
        }
        if (SoundRegistry.RAIN_WATER.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.WATER, SoundRegistry.RAIN_WATER.get());
            cached++;
        }
        if (SoundRegistry.RAIN_LAVA.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.LAVA, SoundRegistry.RAIN_LAVA.get());
            cached++;
        }

        System.out.println("[SoundOfRain] MaterialRainSoundHandler.initSoundCache: Cached " + cached + " material rain sounds: " + SOUND_CACHE.keySet());
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // The start phase is ignored, so the body runs once per tick.
        if (event.phase != TickEvent.Phase.END)
            return;

        Minecraft mc = Minecraft.m_91087_();
        // With either field null, or when m_91104_ returns true, the whole tick is skipped,
        // including draining the queue, so due sounds wait until ticks resume.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_())
            return;

        // Sampled every tick rather than only on scan ticks, so the end of rain is seen
        // immediately.
        isRaining = mc.f_91073_.m_46471_();

        // 如果不再下雨（而刚才在下雨），清空所有记录
        // The same when the player is in another world
        if ((!isRaining && wasRaining) || mc.f_91073_ != lastLevel) {
            lastSoundTime.clear();
            soundCooldownOffset.clear();
            scheduledSounds.clear();
            nextSoundInterval = 0;
            currentScanDistance = 0;
        }
        // Updated after the comparison so the next tick compares against this tick's values.
        wasRaining = isRaining;
        lastLevel = mc.f_91073_;

        // 只在下雨时播放声音
        if (isRaining) {
            // When the counter reaches 0, one ring is scanned and the counter reloads; otherwise
            // the counter only decrements.
            if (nextSoundInterval <= 0) {
                playMaterialSounds(mc);
                nextSoundInterval = soundInterval();
                // blockScans counts per scan only; it is cleared right after the debug line in
                // playMaterialSounds has printed it.
                blockScans = 0; // 扫描完成后立即清零
            } else {
                nextSoundInterval--;
            }
        }

        // 处理延迟队列中应该播放的声音
        long now = System.currentTimeMillis();
        // Drains only from the head: a later entry with an earlier play time, such as one without
        // the extra amethyst or lava delay, waits behind an earlier entry that is not yet due.
        while (!scheduledSounds.isEmpty() && scheduledSounds.peek().playTimeMs <= now) {
            ScheduledSound ss = scheduledSounds.poll();
            // Play-time checks such as precipitation run here, not when the sound is queued.
            playSound(mc, ss.pos, ss.soundType, ss.playerPos);
        }
    }

    /**
     * A scan whose ring yields no candidates queues nothing, but the ring still advances inside
     * the finder.
     */
    private void playMaterialSounds(Minecraft mc) {
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null)
            return;

        // Taken once per scan; both the ring centre and the volume reference use this position.
        BlockPos playerPos = mc.f_91074_.m_20183_();
        long currentTime = System.currentTimeMillis();

        List<SoundCandidate> candidates = findSoundCandidatesExpandingCircle(mc, playerPos, currentTime);
        // Kept in a field only so the debug line can print it.
        lastCandidatesFound = candidates.size();

        if (candidates.isEmpty())
            return;

        int soundsPlayed = playSelectedSounds(mc, candidates, playerPos, currentTime);

        // 调试信息输出
        if (SoundOfRainConfig.CLIENT.debugShowSoundBlock.get()) {
            // Printed only in debug mode, once per scan, to standard output.
            System.out.println("[SoundOfRain] blocks scanned: " + blockScans + " | candidates found: " + lastCandidatesFound + " | sounds playing: " + soundsPlayed);
        }
    }

    /**
     * @formatter:off
     * 逐圈推进扫描：每次调用只扫描一圈曼哈顿距离为 currentScanDistance 的环
     * @formatter:on
     */
    private List<SoundCandidate> findSoundCandidatesExpandingCircle(Minecraft mc, BlockPos playerPos, long currentTime) {
        // A fresh list is built per call, so each scan sees only its own ring's candidates.
        List<SoundCandidate> candidates = new ArrayList<>();

        // The radius is read per call; shrinking it mid-sweep takes effect when the ring next
        // exceeds the new radius.
        int radius = soundRadius();
        boolean debugEnabled = SoundOfRainConfig.CLIENT.debugShowSoundBlock.get();

        // 只扫描当前圈
        int scanDistance = currentScanDistance;
        // Each call reads the whole square of side 2*radius+1 across 13 layers and keeps only
        // blocks on the current ring. Example: radius 8 reads 17*17*13 = 3757 positions per scan.
        // Because the ring never exceeds the radius, a block whose Manhattan distance is above the
        // radius never becomes a candidate.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -6; y <= 6; y++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    // Example: offset (3, -2, 1) has distance 6, so it is kept only while the ring
                    // is 6.
                    int dist = Math.abs(x) + Math.abs(z) + Math.abs(y);
                    BlockState state = mc.f_91073_.m_8055_(checkPos);
                    if (state.m_60795_())
                        continue;
                    if (MaterialRainSoundRegister.isBlockBlacklisted(state.m_60734_()))
                        continue;
                    // isScannableBlock ignores the per-material enable flags; disabled materials
                    // get through here and are dropped when getSoundType returns null below.
                    if (!isScannableBlock(state.m_60734_()))
                        continue;
                    if (dist != scanDistance)
                        continue;

                    // The debug particle marks every ring block that passed the structural
                    // filters, before the material, chance and cooldown checks.
                    if (debugEnabled && mc.f_91073_ != null) {
                        mc.f_91073_.m_7106_(ParticleTypes.f_123799_, checkPos.m_123341_() + 0.5, checkPos.m_123342_() + 1.0, checkPos.m_123343_() + 0.5, 0, 0, 0);
                    }

                    MaterialSoundType soundType = getSoundType(state.m_60734_());
                    if (soundType != null) {
                        if (debugEnabled) {
                            // Debug-only count of classified ring blocks, including those later
                            // dropped by chance or canPlaySound.
                            blockScans++;
                        }

                        // A block is dropped when the draw from [0, 1) exceeds the configured
                        // chance, so 0.25 keeps about a quarter and 1.0 keeps all; the draw
                        // repeats each time the ring comes round.
                        if (soundType == MaterialSoundType.AMETHYST && RANDOM.nextDouble() > SoundOfRainConfig.CLIENT.amethystChance.get())
                            continue;
                        // 岩浆声音概率过滤
                        if (soundType == MaterialSoundType.LAVA && RANDOM.nextDouble() > SoundOfRainConfig.CLIENT.lavaChance.get())
                            continue;
                        // Applies the 1500 ms per-position cooldown and the exposure tests; a
                        // block failing either is not a candidate this sweep.
                        if (canPlaySound(mc, checkPos, currentTime)) {
                            candidates.add(new SoundCandidate(checkPos, soundType));
                        }
                    }
                }
            }
        }

        // 下圈推进
        currentScanDistance++;
        // A full sweep takes radius+1 scans. Example: radius 8 with interval 3 gives 9 scans times
        // 4 ticks, or 36 ticks per sweep.
        if (currentScanDistance > radius) {
            currentScanDistance = 0; // 达到最大半径，重置
        }
        return candidates;
    }

    /**
     * @formatter:off
     * 播放已经选中的声音，在播放时添加延迟和随机偏移
     * 同时收集实际播放的声音数量
     * @formatter:on
     */
    private int playSelectedSounds(Minecraft mc, List<SoundCandidate> candidates, BlockPos playerPos, long currentTime) {
        // Both sets live for one call, so the distinct-type rule and position de-duplication do
        // not span scans.
        Set<MaterialSoundType> playedTypes = new HashSet<>();
        Set<BlockPos> usedPositions = new HashSet<>();

        int soundsPlayed = 0;

        // 随机打乱候选声音，确保公平性
        Collections.shuffle(candidates, RANDOM);

        // 声音之间递增的播放时间，避免连续播放
        long nextPlayTime = System.currentTimeMillis();
        // Queued sounds are spaced about this far apart, starting from the moment the call began.
        int minSpacingMs = 100; // 各个声音之间最小间隔100ms

        for (SoundCandidate candidate : candidates) {
            // The cap is reread each iteration; a cap of 0 or less queues nothing.
            if (soundsPlayed >= maxSoundsPerCycle())
                break;
            if (usedPositions.contains(candidate.pos))
                continue;

            // 检查方块特定的冷却时间
            Long lastTime = lastSoundTime.get(candidate.pos);
            // Each position gets a random 0-99 ms value on first sight, kept until the maps are
            // cleared, and used as its cooldown here. This sits in addition to the 1500 ms window
            // already checked in canPlaySound.
            int offset = soundCooldownOffset.computeIfAbsent(candidate.pos, k -> RANDOM.nextInt(100));
            long cooldown = offset; // 使用随机偏移替代固定冷却

            if (lastTime != null && (currentTime - lastTime) < cooldown) {
                continue;
            }

            // While fewer than half the cap has been queued, a material already queued this call
            // is skipped. Example: with a cap of 6, the first 3 sounds are all different
            // materials. With a cap of 1, half rounds to 0, so repeats are allowed from the start.
            boolean isNewType = !playedTypes.contains(candidate.soundType);

            // 限制重复声音类型
            if (soundsPlayed < maxSoundsPerCycle() / 2 && !isNewType) {
                continue;
            }

            // 计算延迟播放时间，避免连续播放
            int delay = (int) (nextPlayTime - System.currentTimeMillis()) + minSpacingMs;
            // nextPlayTime grows by 100 per queued sound, so delays run about 100, 200, 300 ms and
            // so on, less the time the loop has taken; a negative result falls back to 100 ms.
            if (delay < 0)
                delay = minSpacingMs;

            // 为水晶和岩浆添加额外的延迟偏移，避免与其他声音同步
            if (candidate.soundType == MaterialSoundType.AMETHYST || candidate.soundType == MaterialSoundType.LAVA) {
                // Amethyst and lava get a further 100 to 599 ms, because nextInt(500) yields 0 to
                // 499.
                delay += RANDOM.nextInt(500) + 100;
            }

            // 按计算出的延迟安排播放
            schedulePlaySound(mc, candidate.pos, candidate.soundType, playerPos, delay);

            // The stored time is when the sound becomes due, not the scan time, so the 1500 ms
            // window in canPlaySound is counted from the expected play moment.
            lastSoundTime.put(candidate.pos, currentTime + delay);
            usedPositions.add(candidate.pos);

            if (isNewType)
                playedTypes.add(candidate.soundType);

            soundsPlayed++;
            // Advances the spacing base only for sounds actually queued; skipped candidates do not
            // widen the gaps.
            nextPlayTime += minSpacingMs;
        }

        // The count is of queued sounds, not of sounds heard; playSound can still drop a sound
        // later for precipitation or a missing cache entry.
        return soundsPlayed;
    }

    /**
     * @formatter:off
     * 安排在未来某个时间播放声音（用于添加随机延迟）
     * @formatter:on
     */
    private void schedulePlaySound(Minecraft mc, BlockPos pos, MaterialSoundType soundType, BlockPos playerPos, int delayMs) {
        // The entry goes to the queue tail whatever its time, which is why the drain loop only
        // looks at the head.
        long playTime = System.currentTimeMillis() + delayMs;
        scheduledSounds.add(new ScheduledSound(pos, soundType, playerPos, playTime));
    }

    /**
     * One accepted ring block paired with its resolved, enabled material.
     */
    private static class SoundCandidate {
        final BlockPos pos;
        final MaterialSoundType soundType;

        SoundCandidate(BlockPos pos, MaterialSoundType soundType) {
            this.pos = pos;
            this.soundType = soundType;
        }
    }

    /**
     * The registered mapping wins when its material is enabled. If that material is disabled, the
     * property-based fallback is tried, so a block can end up sounding as a different enabled
     * material. The result is null when neither path yields an enabled type.
     */
    private MaterialSoundType getSoundType(Block block) {
        MaterialSoundType soundType = MaterialRainSoundRegister.getSoundType(block);
        if (soundType != null && isMaterialEnabled(soundType)) {
            return soundType;
        }

        MaterialSoundType fallbackType = getSoundTypeFromBlockProperties(block);
        if (fallbackType != null && isMaterialEnabled(fallbackType)) {
            return fallbackType;
        }

        return null;
    }

    /**
     * The switch must cover every constant, because a switch expression over an enum has no
     * default here.
     */
    private boolean isMaterialEnabled(MaterialSoundType type) {
        return switch (type) {
        case AMETHYST -> SoundOfRainConfig.CLIENT.enableAmethystRain.get();
        case FABRIC -> SoundOfRainConfig.CLIENT.enableFabricRain.get();
        case FOLIAGE -> SoundOfRainConfig.CLIENT.enableFoliageRain.get();
        case GLASS -> SoundOfRainConfig.CLIENT.enableGlassRain.get();
        case METAL -> SoundOfRainConfig.CLIENT.enableMetalRain.get();
        case SAND -> SoundOfRainConfig.CLIENT.enableSandRain.get();
        case WOOD -> SoundOfRainConfig.CLIENT.enableWoodRain.get();
        case WATER -> SoundOfRainConfig.CLIENT.enableWaterRain.get();
        case LAVA -> SoundOfRainConfig.CLIENT.enableLavaRain.get();
        };
    }

    private MaterialSoundType getSoundTypeFromBlockProperties(Block block) {
        // Classification uses the block's default state only, so a placed block's state does not
        // affect the result.
        SoundType soundType = block.m_49966_().m_60827_();

        // 排除空气方块
        if (block.m_49966_().m_60795_())
            return null;

        // 根据方块的声音类型匹配材质
        if (soundType == SoundType.f_56744_) {
            // Sound types are compared by identity in fixed groups, and the first group that
            // matches decides. Anything matching no group falls through to the registry-name
            // check.
            return MaterialSoundType.GLASS;
        } else if (soundType == SoundType.f_56743_ || soundType == SoundType.f_56749_ ||
                soundType == SoundType.f_56728_ || soundType == SoundType.f_154663_ ||
                soundType == SoundType.f_56762_) {
            return MaterialSoundType.METAL;
        } else if (soundType == SoundType.f_154674_ || soundType == SoundType.f_271239_ ||
                soundType == SoundType.f_56758_ || soundType == SoundType.f_56757_) {
            return MaterialSoundType.FOLIAGE;
        } else if (soundType == SoundType.f_56745_) {
            return MaterialSoundType.FABRIC;
        } else if (soundType == SoundType.f_154654_ || soundType == SoundType.f_154655_ ||
                soundType == SoundType.f_154658_ || soundType == SoundType.f_154657_ ||
                soundType == SoundType.f_154656_) {
            return MaterialSoundType.AMETHYST;
        } else if (soundType == SoundType.f_56746_) {
            return MaterialSoundType.SAND;
        }

        // 检查水和岩浆
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
        // Water and lava are recognised only by these exact registry names; a block without a
        // registry key gets null.
        if (blockId != null) {
            String id = blockId.toString();
            if (id.equals("minecraft:water")) {
                return MaterialSoundType.WATER;
            }
            if (id.equals("minecraft:lava")) {
                return MaterialSoundType.LAVA;
            }
        }

        return null;
    }

    /**
     * True when either the registered mapping or the property fallback yields a material, whether
     * or not that material is enabled.
     */
    private boolean isScannableBlock(Block block) {
        if (MaterialRainSoundRegister.getSoundType(block) != null)
            return true;
        return getSoundTypeFromBlockProperties(block) != null;
    }

    /**
     * The cooldown check runs before the exposure walks, so a recently queued position skips them
     * entirely.
     */
    private boolean canPlaySound(Minecraft mc, BlockPos pos, long currentTime) {
        Long lastTime = lastSoundTime.get(pos);
        if (lastTime != null && (currentTime - lastTime) < 1500)
            return false;
        return isExposedToRain(mc, pos);
    }

    private boolean isExposedToRain(Minecraft mc, BlockPos pos) {
        // 开放地形快速路径：检查天空可达性
        if (hasTopExposure(mc, pos))
            return true;
        // 检查侧面暴露
        return hasSideExposure(mc, pos);
    }

    /**
     * 根据 MOTION_BLOCKING 高度图判断该位置是否被上方方块挡住雨水
     */
    private boolean blocksRain(BlockState state, Minecraft mc, BlockPos pos) {
        // The decision rests on the MOTION_BLOCKING heightmap column at pos alone: strictly below
        // the column height counts as blocked. Example: with column height 70, y 69 is blocked and
        // y 70 is not. Without a level the result is false, meaning not blocked.
        if (mc == null || mc.f_91073_ == null)
            return false;
        // 位置低于 MOTION_BLOCKING 高度图时视为被遮挡
        ClientLevel level = mc.f_91073_;
        int skyHeight = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
        return pos.m_123342_() < skyHeight;
    }

    /**
     * Walks the five positions above pos in order. An invalid or blocked one ends the walk with
     * false. True needs every step to pass and at least one of them to pass m_45527_.
     */
    private boolean hasTopExposure(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null)
            return false;

        ClientLevel level = mc.f_91073_;

        // 从 pos 上方 1 格检查到上方 SKY_CHECK_HEIGHT 格
        // 如果全程无遮挡且至少有一格 canSeeSky，返回 true
        boolean clearPathFound = false;

        for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
            BlockPos above = pos.m_6630_(y);
            BlockState state = level.m_8055_(above);

            // 检查方块位置是否有效
            if (!isValidBlockPos(level, above)) {
                return false;
            }

            // 如果遇到阻挡方块，停止检查并返回 false
            if (blocksRain(state, mc, above)) {
                return false;
            }

            // 检查是否能看到天空
            if (level.m_45527_(above)) {
                clearPathFound = true;
            }
        }

        return clearPathFound;
    }

    private boolean hasSideExposure(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null)
            return false;
        ClientLevel level = mc.f_91073_;
        // The four neighbours are tried in this order, and the first that proves exposure returns
        // true.
        BlockPos[] directions = { pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_() };

        // 先获取原始方块的声音类型
        MaterialSoundType thisType = getSoundType(level.m_8055_(pos).m_60734_());

        for (BlockPos sidePos : directions) {
            if (!isValidBlockPos(level, sidePos))
                continue;

            BlockState sideState = level.m_8055_(sidePos);

            // Glass also tests the block one further step out from each neighbour, even when the
            // neighbour itself is blocked, so glass two blocks from open air still counts as
            // exposed.
            if (thisType == MaterialSoundType.GLASS) {
                // 对于玻璃方块，检查两个方向
                // 1. 先检查原始方向（当前逻辑）
                if (!blocksRain(sideState, mc, sidePos)) {
                    boolean blockedAbove = false;
                    // Walks up from the neighbour: a blocked position stops the walk, and a
                    // position passing m_45527_ proves exposure at once.
                    for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
                        BlockPos aboveSide = sidePos.m_6630_(y);
                        BlockState aboveState = level.m_8055_(aboveSide);

                        if (blocksRain(aboveState, mc, aboveSide)) {
                            blockedAbove = true;
                            break;
                        }
                        if (level.m_45527_(aboveSide)) {
                            return true;
                        }
                    }

                    // Reached only when the walk hit neither case; isConnectedToSky then repeats a
                    // similar upward walk that also checks validity.
                    if (!blockedAbove && isConnectedToSky(mc, sidePos)) {
                        return true;
                    }
                }

                // 2. 再检查连续的第二个横方向
                Direction dir = null;
                // Recovers the step from pos to sidePos by comparing coordinates; dir stays null
                // only when both x and z are equal.
                if (sidePos.m_123341_() > pos.m_123341_()) {
                    dir = Direction.EAST;
                } else if (sidePos.m_123341_() < pos.m_123341_()) {
                    dir = Direction.WEST;
                } else if (sidePos.m_123343_() > pos.m_123343_()) {
                    dir = Direction.SOUTH;
                } else if (sidePos.m_123343_() < pos.m_123343_()) {
                    dir = Direction.NORTH;
                }

                if (dir != null) {
                    // furtherSide lies two blocks from pos along the same axis.
                    BlockPos furtherSide = sidePos.m_121945_(dir);
                    if (isValidBlockPos(level, furtherSide)) {
                        BlockState furtherState = level.m_8055_(furtherSide);

                        // 如果二级横方向可以下雨，则检查
                        if (!blocksRain(furtherState, mc, furtherSide)) {
                            boolean blockedFurtherAbove = false;
                            for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
                                BlockPos aboveFurther = furtherSide.m_6630_(y);
                                BlockState aboveFurtherState = level.m_8055_(aboveFurther);

                                if (blocksRain(aboveFurtherState, mc, aboveFurther)) {
                                    blockedFurtherAbove = true;
                                    break;
                                }
                                if (level.m_45527_(aboveFurther)) {
                                    return true;
                                }
                            }

                            if (!blockedFurtherAbove && isConnectedToSky(mc, furtherSide)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                // 对于非玻璃方块，使用原始逻辑
                if (!blocksRain(sideState, mc, sidePos)) {
                    // Non-glass blocks test only the immediate neighbour and the positions above
                    // it.
                    boolean blockedAbove = false;
                    for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
                        BlockPos aboveSide = sidePos.m_6630_(y);
                        BlockState aboveState = level.m_8055_(aboveSide);

                        if (blocksRain(aboveState, mc, aboveSide)) {
                            blockedAbove = true;
                            break;
                        }
                        if (level.m_45527_(aboveSide)) {
                            return true;
                        }
                    }

                    if (!blockedAbove && !blocksRain(sideState, mc, sidePos) && isConnectedToSky(mc, sidePos)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Within five positions above pos, an invalid position returns false. A position passing
     * m_45527_ returns true before its blocking test is applied. A blocked position returns false.
     * Finishing the walk with none of these returns false.
     */
    private boolean isConnectedToSky(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null)
            return false;
        ClientLevel level = mc.f_91073_;
        // 检查指定范围的垂直方向确定是否连通天空
        for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
            BlockPos checkPos = pos.m_6630_(y);
            if (!isValidBlockPos(level, checkPos))
                return false;
            if (level.m_45527_(checkPos)) {
                return true;
            }

            BlockState blockState = level.m_8055_(checkPos);
            if (blocksRain(blockState, mc, checkPos)) {
                return false;
            }
        }

        return false;
    }

    private void playSound(Minecraft mc, BlockPos pos, MaterialSoundType soundType, BlockPos playerPos) {
        if (mc == null || mc.f_91073_ == null)
            return;

        // Precipitation is checked at play time, so blocks whose biome reports snow or no
        // precipitation are never heard.
        if (!canRainAt(mc, pos))
            return;

        SoundEvent soundEvent = getSoundEvent(soundType);
        // Materials missing from SOUND_CACHE are dropped here without any message.
        if (soundEvent == null)
            return;

        ClientLevel level = mc.f_91073_;
        // 计算与玩家的距离
        double distance = Math.sqrt(pos.m_123331_(playerPos));
        // Example: with radius 8 and a distance of 4, 1 - 4/8 gives 0.5; a distance of 7 gives
        // 0.125, which is raised to 0.3. Distances past the radius go negative and are also raised
        // to 0.3.
        float volume = BASE_VOLUME * (1.0f - (float) (distance / soundRadius()));
        volume = Math.max(MIN_VOLUME, Math.min(MAX_VOLUME, volume));

        // 检查玩家是否在室内
        boolean indoors = isPlayerIndoors(mc, playerPos);
        // The halving follows the clamp, so the indoor range is 0.15 to 0.5 before the weather
        // slider scales it.
        if (indoors) {
            volume *= 0.5f; // 室内音量减半
        }

        // 应用雨声音量设置
        volume *= mc.f_91066_.m_92147_(SoundSource.WEATHER);

        // 根据位置调整音高
        float pitch;
        // A fresh pitch is drawn for every sound, so repeated plays at one block vary.
        if (indoors) {
            pitch = MIN_PITCH_INDOORS + RANDOM.nextFloat() * PITCH_VARIANCE_INDOORS;
        } else {
            pitch = MIN_PITCH + RANDOM.nextFloat() * PITCH_VARIANCE;
        }

        // 在目标方块播放声音
        level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, soundEvent, SoundSource.WEATHER, volume, pitch, false);

        // 如果启用了音效方块调试，为该方块添加水滴粒子
        if (SoundOfRainConfig.CLIENT.debugShowSoundBlock.get()) {
            // 对每个声音播放的方块都添加粒子提示
            level.m_7106_(ParticleTypes.f_123758_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.2, pos.m_123343_() + 0.5, 0, 0, 0);
            debugParticles.add(pos.m_7949_());
        }
    }

    /**
     * Returns null for any material that initSoundCache did not cache.
     */
    private SoundEvent getSoundEvent(MaterialSoundType soundType) {
        return SOUND_CACHE.get(soundType);
    }

    /**
     * Returns true when there is no level or playerPos is below the level's lower bound, and false
     * when headPos passes m_45527_. Otherwise it counts the 3x3 positions around headPos that pass
     * m_45527_, where the centre is already known to fail. Fewer than 3 means indoors, so 3 of the
     * 8 surrounding positions are enough to count as outdoors.
     */
    private boolean isPlayerIndoors(Minecraft mc, BlockPos playerPos) {
        if (mc == null || mc.f_91073_ == null)
            return true;
        ClientLevel level = mc.f_91073_;
        if (playerPos.m_123342_() < level.m_141937_())
            return true;
        BlockPos headPos = playerPos.m_7494_();
        if (level.m_45527_(headPos))
            return false;

        int skyExposure = 0;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos checkPos = headPos.m_7918_(x, 0, z);
                if (level.m_45527_(checkPos))
                    skyExposure++;
            }
        }
        return skyExposure < 3;
    }

    /**
     * Clears only the timestamps and offsets; queued sounds, the ring and the interval counter are
     * left as they are.
     */
    public void shutdown() {
        lastSoundTime.clear();
        soundCooldownOffset.clear();
    }

    /**
     * True only when the biome at pos reports RAIN for that position; snow and no precipitation
     * both give false.
     */
    private boolean canRainAt(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null)
            return false;
        Biome biome = mc.f_91073_.m_204166_(pos).m_203334_();
        return biome.m_264600_(pos) == Biome.Precipitation.RAIN;
    }
}
