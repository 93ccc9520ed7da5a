// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

/** Volume and pitch of a block's sounds; the stand-in plays no sound files, so no events are held. */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood", 1.0F, 1.0F); // WOOD
    public static final SoundType f_56739_ = new SoundType("gravel", 1.0F, 1.0F); // GRAVEL
    public static final SoundType f_56740_ = new SoundType("grass", 1.0F, 1.0F); // GRASS
    public static final SoundType f_56742_ = new SoundType("stone", 1.0F, 1.0F); // STONE
    public static final SoundType f_56743_ = new SoundType("metal", 1.0F, 1.5F); // METAL
    public static final SoundType GLASS = new SoundType("glass", 1.0F, 1.0F);
    public static final SoundType f_56745_ = new SoundType("wool", 1.0F, 1.0F); // WOOL
    public static final SoundType f_56746_ = new SoundType("sand", 1.0F, 1.0F); // SAND
    public static final SoundType f_56747_ = new SoundType("snow", 1.0F, 1.0F); // SNOW
    public static final SoundType f_56749_ = new SoundType("anvil", 0.3F, 1.0F); // ANVIL
    public static final SoundType f_56750_ = new SoundType("slime_block", 1.0F, 1.0F); // SLIME_BLOCK
    public static final SoundType POWDER_SNOW = new SoundType("powder_snow", 1.0F, 1.0F);
    public final String name;
    public final float volume, pitch;

    public SoundType(String name, float volume, float pitch) { this.name = name; this.volume = volume; this.pitch = pitch; }
    @Override public String toString() { return name; }
}
