// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;
    LongTag(long data) { this.data = data; }
    public static LongTag valueOf(long v) { return new LongTag(v); }
    public byte m_7060_() { return TAG_LONG; } // getId
    public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "L"; }
}
