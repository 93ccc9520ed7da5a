/*
 * Draws the container screen for SurgeFrostDustGeneratorMenu, using a fixed 176 by 166 panel from
 * one texture. m_7286_ adds a 14-pixel-wide slice that grows upward while the menu reports isLit,
 * and a vertical bar scaled by getEnergyProgress. m_88315_ runs the base drawing, then passes the
 * stored and maximum energy as text to m_280557_ while the mouse is over that bar. Both methods
 * read the same menu and compute the same panel origin.
 */
package org.soldavia.hao111111111.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.soldavia.hao111111111.inventory.SurgeFrostDustGeneratorMenu;
import org.jetbrains.annotations.NotNull;

public class SurgeFrostDustGeneratorScreen extends AbstractContainerScreen<SurgeFrostDustGeneratorMenu> {
    /**
     * The same texture supplies the panel, drawn from offset (0, 0), and both bar images, read
     * from offset 176.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "soldavia", "textures/gui/surge_frost_dust_generator.png");

    public SurgeFrostDustGeneratorScreen(SurgeFrostDustGeneratorMenu menu,
                                         Inventory playerInventory,
                                         Component title) {
        super(menu, playerInventory, title);
        // m_7286_ and m_88315_ both use these fixed sizes to place the panel and the hover box;
        // f_97731_ becomes 166 - 94 = 72.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Resets the shader colour to opaque white, so no tint left by earlier drawing carries
        // over onto the texture.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Integer division centres the panel and rounds odd leftovers down. With f_96543_ = 400,
        // the left edge is (400 - 176) / 2 = 112.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        // The slice is drawn only while lit, so an unlit machine shows just the panel.
        if (this.f_97732_.isLit()) {
            int burnProgress = this.f_97732_.getBurnProgress();
            int burnHeight = 14;

            // Starting srcY rows down, both when reading and when drawing, pins the visible part
            // to a bottom edge at 36 + 14 = 50 and makes it grow upward. A progress of 5 gives
            // srcY 9, copies rows 9 to 13 and places them at y + 45.
            int srcY = burnHeight - burnProgress;
            int targetY = 36 + srcY;

            guiGraphics.m_280218_(TEXTURE,
                    x + 56, y + targetY,
                    176, srcY,
                    14, burnProgress);
        }

        int energyProgress = this.f_97732_.getEnergyProgress();
        // Nothing is drawn at zero progress.
        if (energyProgress > 0) {
            int energyHeight = 68;

            // The bar uses the same bottom anchoring with 68 rows, read from 14 rows down the
            // texture, just below the 14-row burn image. A progress of 34 gives srcY 34, reads
            // from row 48 and draws at y + 42, so the bottom stays at y + 76.
            int srcY = energyHeight - energyProgress;
            int srcV = 14 + srcY;
            int targetY = 8 + srcY;

            guiGraphics.m_280218_(TEXTURE,
                    x + 116, y + targetY,
                    176, srcV,
                    23, energyProgress);
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Drawing runs in call order, so the super call draws over m_280273_, the hover text over
        // both, and m_280072_ last.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // The origin is recomputed exactly as in m_7286_, so the hover box lines up with the drawn
        // bar.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // The bounds are inclusive, 24 by 69 pixels. They start one row above the 23 by 68 bar
        // drawn at x + 116, y + 8.
        if (mouseX >= x + 116 && mouseX <= x + 139 && mouseY >= y + 7 && mouseY <= y + 75) {
            int energy = this.f_97732_.getEnergyStored();
            int maxEnergy = this.f_97732_.getMaxEnergyStored();
            // Shows the raw stored and maximum values with an FE suffix, for example 1200 / 10000
            // FE.
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_(energy + " / " + maxEnergy + " FE"), mouseX,
                    mouseY);
        }

        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
