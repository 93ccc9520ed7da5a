// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;
    DoubleTag(double data) { this.data = data; }
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); } // valueOf
    public byte m_7060_() { return TAG_DOUBLE; } // getId
    public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "d"; }
}
