package org.soldavia.hao111111111.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.soldavia.hao111111111.inventory.TransmutationFurnaceMenu;
import org.jetbrains.annotations.NotNull;

/**
 * Furnace-style screen: a 176 by 166 panel, the flame over the fuel slot filling from the bottom
 * and the cooking arrow filling from the left, both taken from the texture area at column 176.
 */
public class TransmutationFurnaceScreen extends AbstractContainerScreen<TransmutationFurnaceMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("soldavia", "textures/gui/transmutation_furnace.png");

    public TransmutationFurnaceScreen(TransmutationFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        if (this.f_97732_.isLit()) {
            // Flame sprite is 14 rows at (176, 0); only the bottom rows are copied.
            int burn = this.f_97732_.getBurnProgress();
            guiGraphics.m_280218_(TEXTURE, x + 56, y + 36 + 12 - burn, 176, 12 - burn, 14, burn + 1);
        }

        // Arrow sprite is 24 columns wide at (176, 14).
        int cook = this.f_97732_.getCookProgress();
        guiGraphics.m_280218_(TEXTURE, x + 79, y + 34, 176, 14, cook + 1, 16);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
