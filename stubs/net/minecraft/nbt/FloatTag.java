// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;
    FloatTag(float data) { this.data = data; }
    public static FloatTag m_128566_(float v) { return new FloatTag(v); } // valueOf
    public byte m_7060_() { return TAG_FLOAT; } // getId
    public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "f"; }
}
