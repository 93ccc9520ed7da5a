// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    // the five vanilla map colours the mod's blocks pick (ids and colours are plain picks)
    public static final MapColor f_283743_ = new MapColor(21, 0x4C7F99);
    public static final MapColor f_283748_ = new MapColor(10, 0x976D4D);
    public static final MapColor f_283818_ = new MapColor(26, 0x664C33);
    public static final MapColor f_283869_ = new MapColor(8, 0xFFFFFF);
    public static final MapColor f_283889_ = new MapColor(5, 0xA0A0FF);
    public final int id;
    public final int col;

    private MapColor(int id, int col) { this.id = id; this.col = col; }
}
