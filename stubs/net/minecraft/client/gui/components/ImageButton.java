// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
    private final ResourceLocation texture;
    private final int xTexStart, yTexStart, yDiffTex, texW, texH;
    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation texture, int texW, int texH, OnPress onPress, Component message) {
        super(x, y, width, height, message, onPress);
        this.texture = texture; this.xTexStart = xTexStart; this.yTexStart = yTexStart; this.yDiffTex = yDiffTex; this.texW = texW; this.texH = texH;
    }
    @Override protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only hovering shifts v, by yDiffTex; the game shifts it by twice yDiffTex for an
        // inactive button.
        graphics.m_280163_(texture, m_252754_(), m_252907_(), xTexStart, yTexStart + (m_198029_() ? yDiffTex : 0), f_93618_, f_93619_, texW, texH);
    }
}
