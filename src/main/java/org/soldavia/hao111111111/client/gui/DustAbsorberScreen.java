/*
 * Draws the dust absorber container screen: a 176×166 background from one texture and, while
 * f_97732_.isDamaged() is true, a 16×16 icon copied from that texture at (176, 0) and drawn at
 * offset (152, 17). The render override draws m_280273_ first, then super, then m_280072_, and
 * last a translatable tooltip when m_6774_ accepts the same 16×16 area. The icon and the tooltip
 * both test isDamaged() on every frame, so they show and hide together. The label hook is
 * overridden with an empty body.
 */
package org.soldavia.hao111111111.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.soldavia.hao111111111.inventory.DustAbsorberMenu;

public class DustAbsorberScreen extends AbstractContainerScreen<DustAbsorberMenu> {
    // 背景与损耗图标的纹理
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("soldavia", "textures/gui/dust_absorber.png");

    public DustAbsorberScreen(DustAbsorberMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 设置GUI尺寸(使用原版容器尺寸)
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // Derived from f_97727_ instead of fixed: with 166 it gives 166 − 94 = 72, and it follows
        // any change to that value.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // 计算GUI位置(居中)
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // 绘制背景
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        // 只在物品损坏时绘制损耗图标
        if (f_97732_.isDamaged()) {
            // 图标位置: 右上角 (152, 17)
            int iconX = x + 152;
            // The offsets are relative to the centred origin, and the hover test further down uses
            // the same 152, 17, 16, 16, so the two sets of numbers must be changed together or the
            // tooltip area drifts from the drawn icon.
            int iconY = y + 17;

            // 从纹理右侧(176,0)获取损耗图标
            guiGraphics.m_280218_(TEXTURE, iconX, iconY, 176, 0, 16, 16);  // 使用16x16标准图标尺寸
        }
    }

    /**
     * With an empty body, this screen adds no text of its own at this hook.
     */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 不显示标签
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Called before super so that everything super draws, including the slots, lands on top of
        // it.
        m_280273_(guiGraphics);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        m_280072_(guiGraphics, mouseX, mouseY);

        // 添加损耗图标的悬停提示
        if (f_97732_.isDamaged()) {
            int x = (this.f_96543_ - this.f_97726_) / 2;
            int y = (this.f_96544_ - this.f_97727_) / 2;

            // The tooltip is drawn last in the frame, after super and m_280072_, so it sits above
            // everything else on the screen.
            if (m_6774_(152, 17, 16, 16, mouseX, mouseY)) {
                guiGraphics.m_280557_(this.f_96547_,
                        Component.m_237115_("gui.soldavia.dust_absorber.damaged_tooltip"),
                        mouseX, mouseY);
            }
        }
    }
}
