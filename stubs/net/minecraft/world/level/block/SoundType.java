// Stand-in for Minecraft's SoundType: the constants the mod maps, and those the stand-in's blocks use.
package net.minecraft.world.level.block;

/**
 * Each constant is a bare object with no volume, pitch or sounds, unlike Minecraft's, so constants
 * differ only by identity.
 */
public class SoundType {
    // Glass
    public static final SoundType f_56744_ = new SoundType();
    // Metal-like
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_56749_ = new SoundType();
    public static final SoundType f_56728_ = new SoundType();
    public static final SoundType f_154663_ = new SoundType();
    public static final SoundType f_56762_ = new SoundType();
    // Foliage-like
    public static final SoundType f_154674_ = new SoundType();
    public static final SoundType f_271239_ = new SoundType();
    public static final SoundType f_56758_ = new SoundType();
    public static final SoundType f_56757_ = new SoundType();
    // Wool
    public static final SoundType f_56745_ = new SoundType();
    // Amethyst-like
    public static final SoundType f_154654_ = new SoundType();
    public static final SoundType f_154655_ = new SoundType();
    public static final SoundType f_154656_ = new SoundType();
    public static final SoundType f_154657_ = new SoundType();
    public static final SoundType f_154658_ = new SoundType();
    // Sand
    public static final SoundType f_56746_ = new SoundType();
    // Other kinds, used by the stand-in's blocks
    public static final SoundType STONE = new SoundType();
    public static final SoundType WOOD = new SoundType();
    public static final SoundType GRASS = new SoundType();
}
