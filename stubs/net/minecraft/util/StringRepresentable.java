// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_(); // getSerializedName
}
