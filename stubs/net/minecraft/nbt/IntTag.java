// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;
    IntTag(int data) { this.data = data; }
    public static IntTag m_128679_(int v) { return new IntTag(v); } // valueOf
    public byte m_7060_() { return TAG_INT; } // getId
    public Number getAsNumber() { return data; }
    @Override public String toString() { return data + ""; }
}
