// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176, f_97727_ = 166; // imageWidth, imageHeight
    protected int f_97730_ = 8, f_97728_ = 8, f_97729_ = 6; // inventoryLabelX, titleLabelX, titleLabelY
    protected int f_97731_; // inventoryLabelY
    protected final T f_97732_; // menu
    protected final Component f_169604_; // playerInventoryTitle
    protected int f_97735_, f_97736_; // leftPos, topPos
    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = inventory.m_5446_();
        this.f_97731_ = f_97727_ - 94;
    }
    @Override protected void m_7856_() { f_97735_ = (f_96543_ - f_97726_) / 2; f_97736_ = (f_96544_ - f_97727_) / 2; }
    public T m_6262_() { return f_97732_; } // getMenu
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY); // renderBg
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { // renderLabels
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }
    /** Background, then each slot's item, then the labels. */
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Each non-empty slot is recorded as a text line at its screen position instead of a drawn
        // item; the slot highlight and the carried item are not drawn.
        for (Slot slot : f_97732_.f_38839_) {
            ItemStack stack = slot.m_7993_();
            if (!stack.m_41619_()) graphics.m_280056_(f_96547_, "slot " + slot.index + " " + stack, f_97735_ + slot.x, f_97736_ + slot.y, 0xFFFFFF, false);
        }
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }
    /**
     * Any hovered non-empty slot gets a tooltip of just its hover name; the game shows the full
     * item tooltip, and only when nothing is carried.
     */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { // renderTooltip
        for (Slot slot : f_97732_.f_38839_)
            if (!slot.m_7993_().m_41619_() && m_6774_(slot.x, slot.y, 16, 16, mouseX, mouseY))
                graphics.m_280557_(f_96547_, slot.m_7993_().getHoverName(), mouseX, mouseY);
    }
    protected boolean m_6774_(int x, int y, int w, int h, double mouseX, double mouseY) { // isHovering
        double mx = mouseX - f_97735_, my = mouseY - f_97736_;
        return mx >= x - 1 && mx < x + w + 1 && my >= y - 1 && my < y + h + 1;
    }
    @Override public boolean m_7043_() { return false; }
}
