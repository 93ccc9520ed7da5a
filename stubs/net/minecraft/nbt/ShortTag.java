// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short data;
    ShortTag(short data) { this.data = data; }
    public static ShortTag valueOf(short v) { return new ShortTag(v); }
    public byte m_7060_() { return TAG_SHORT; } // getId
    public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "s"; }
}
