// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Records each draw call as a line of text in Minecraft.drawn. */
public class GuiGraphics {
    private final List<String> drawn;
    private final PoseStack pose = new PoseStack();
    public GuiGraphics(Minecraft minecraft) { this.drawn = minecraft.drawn; }
    public PoseStack m_280168_() { return pose; } // pose
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) { // blit
        drawn.add("blit " + texture + " " + x + "," + y + " uv " + u + "," + v + " size " + w + "x" + h);
    }
    /**
     * The texture size is dropped and the float offsets are truncated toward zero, so 2.7 is
     * recorded as 2; the game scales the offsets by the texture size.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) { // blit
        m_280218_(texture, x, y, (int) u, (int) v, w, h);
    }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { // drawString
        drawn.add("text " + text + " @" + x + "," + y + " #" + Integer.toHexString(color));
        return x + font.m_92895_(text);
    }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); } // drawString
    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280614_(font, text, x, y, color, true); } // drawString
    /**
     * The position is ignored and only the text is recorded.
     */
    public void m_280557_(Font font, Component text, int x, int y) { drawn.add("tooltip " + text.getString()); } // renderTooltip
    /**
     * The color is not recorded.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { drawn.add("fill " + x1 + "," + y1 + "-" + x2 + "," + y2); } // fill
}
