// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9; // lineHeight
    public int m_92895_(String text) { return text.length() * 6; } // width
}
