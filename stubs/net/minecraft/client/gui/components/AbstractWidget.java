// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public int f_93618_, f_93619_; // width, height
    private int x, y;
    protected Component message;
    public boolean f_93623_ = true, f_93624_ = true; // active, visible
    protected boolean hovered;
    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; f_93618_ = width; f_93619_ = height; this.message = message;
    }
    public int m_252754_() { return x; } // getX
    public int m_252907_() { return y; } // getY
    /**
     * No focus is tracked, so this reports hover only.
     */
    public boolean m_198029_() { return hovered; } // isHoveredOrFocused
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        if (!f_93624_) return;
        hovered = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick); // renderWidget
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        // The button number is ignored, so any mouse button clicks; the game accepts only the left
        // button and plays a click sound.
        if (!f_93623_ || !f_93624_ || mouseX < x || mouseY < y || mouseX >= x + f_93618_ || mouseY >= y + f_93619_) return false;
        onClick(mouseX, mouseY);
        return true;
    }
    public void onClick(double mouseX, double mouseY) {}
}
