// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_, f_96544_; // width, height
    protected final List<AbstractWidget> widgets = new ArrayList<>();
    protected Screen(Component title) { this.f_96539_ = title; }
    public Component m_96636_() { return f_96539_; } // getTitle
    public final void m_6575_(Minecraft minecraft, int width, int height) { // init
        f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height;
        widgets.clear();
        m_7856_();
    }
    protected void m_7856_() {} // init
    protected <T extends AbstractWidget> T m_142416_(T widget) { widgets.add(widget); return widget; } // addRenderableWidget
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        for (AbstractWidget widget : widgets) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
    /**
     * Always one flat fill; the game draws a gradient when in a world and a dirt texture
     * otherwise.
     */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); } // renderBackground
    /**
     * No focus or dragging is set, whereas the game focuses the widget that was clicked.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        for (AbstractWidget widget : List.copyOf(widgets)) if (widget.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; } // mouseScrolled
    public boolean m_7043_() { return true; } // isPauseScreen
    public void m_7861_() {} // removed
    public void m_7379_() { f_96541_.m_91152_(null); } // onClose
}
