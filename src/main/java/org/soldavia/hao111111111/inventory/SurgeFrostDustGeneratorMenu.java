/*
 * The container between the frost dust generator and a player. It lays out the fuel slot and the
 * player inventory, routes shift-clicks between them and turns the six synced data values into
 * screen values. When no block entity is passed, it builds a one-slot placeholder handler so the
 * slot layout still matches. The same data object is registered for sync and then read by every
 * getter.
 */
package org.soldavia.hao111111111.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.blocks.entity.SurgeFrostDustGeneratorBlockEntity;
import org.soldavia.hao111111111.item.item.FrostDustItem;
import org.jetbrains.annotations.NotNull;

/**
 * Slot 0 is the fuel slot (frost dust only), 1–27 the main inventory, 28–36 the hotbar. The six
 * data values are litTime, litDuration, then energy and max energy each split into low and high
 * 16-bit halves.
 */
public class SurgeFrostDustGeneratorMenu extends AbstractContainerMenu {
    private final SurgeFrostDustGeneratorBlockEntity blockEntity;
    private final ContainerData data;

    public SurgeFrostDustGeneratorMenu(int id, Inventory inv, SurgeFrostDustGeneratorBlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.SURGE_FROST_DUST_GENERATOR_MENU.get(), id);
        this.blockEntity = blockEntity;
        this.data = data;
        // Without a block entity, the placeholder keeps slot 0 present, so the slot indices used
        // in the shift-click routing stay valid.
        IItemHandler handler = blockEntity != null ? blockEntity.getItemHandler() : new ItemStackHandler(1);

        // m_5857_ stops direct placement of anything but frost dust. The shift-click routing
        // separately sends frost dust here.
        m_38897_(new SlotItemHandler(handler, 0, 56, 53) {
            @Override
            public boolean m_5857_(@NotNull ItemStack stack) {
                return stack.m_41720_() instanceof FrostDustItem;
            }
        });
        for (int i = 0; i < 3; i++) {
            for (int l = 0; l < 9; l++) {
                // Inventory indices start at 9 because 0 to 8 are the hotbar; row 1, column 2 maps
                // to index 20 and menu slot 12.
                m_38897_(new Slot(inv, l + i * 9 + 9, 8 + l * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; i++) {
            // Hotbar indices 0 to 8 become menu slots 28 to 36.
            m_38897_(new Slot(inv, i, 8 + i * 18, 142));
        }
        // Each value is synced to the client as a 16-bit short, which is why the energy totals are
        // sent split into halves.
        m_38884_(data);
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int idx) {
        // The stack is moved in place, and a copy taken before the move is returned.
        Slot slot = this.f_38839_.get(idx);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack slotStack = slot.m_7993_();
        ItemStack returnStack = slotStack.m_41777_();

        if (idx == 0) {
            // Fuel goes back to slots 1 to 36, filled from the end, so the hotbar comes first.
            if (!this.m_38903_(slotStack, 1, 37, true)) return ItemStack.f_41583_;
        } else if (slotStack.m_41720_() instanceof FrostDustItem) {
            // Frost dust from any player slot tries the fuel slot first. If the fuel slot is full,
            // nothing moves.
            if (!this.m_38903_(slotStack, 0, 1, false)) return ItemStack.f_41583_;
        } else if (idx < 28) {
            // Main inventory items that are not fuel go to the hotbar.
            if (!this.m_38903_(slotStack, 28, 37, false)) return ItemStack.f_41583_;
        } else if (!this.m_38903_(slotStack, 1, 28, false)) {
            return ItemStack.f_41583_;
        }

        // An emptied slot is set to EMPTY; otherwise the slot is only marked changed.
        if (slotStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // If the count did not change, nothing moved, and returning EMPTY ends the caller's
        // repeated move.
        if (slotStack.m_41613_() == returnStack.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, slotStack);
        return returnStack;
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // Without a block entity or level, there is nothing to check against, so the menu stays
        // open.
        if (blockEntity == null || blockEntity.m_58904_() == null) return true;
        // Closes once the block at the position is no longer the generator or the player is more
        // than 8 blocks away.
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()), player, ModBlock.SURGE_FROST_DUST_GENERATOR.get());
    }

    public boolean isLit() {
        // Lit while the remaining burn time is above zero.
        return data.m_6413_(0) > 0;
    }

    /**
     * Height of the flame, 0 to 14 pixels, from the burn time left against litDuration.
     */
    public int getBurnProgress() {
        int duration = data.m_6413_(1);
        // For litTime 100 and litDuration 200: 100 × 14 / 200 = 7 pixels. The long product avoids
        // overflow, and min caps the value at 14 if litTime exceeds litDuration.
        return duration <= 0 ? 0 : (int) Math.min(14, (long) data.m_6413_(0) * 14 / duration);
    }

    /**
     * Values arrive as 16-bit halves; masking keeps a half above 32767 from reading negative.
     */
    public int getEnergyStored() {
        // Index 3 is the high half and index 2 the low half. For example, a high half of 1 and a
        // low half of 34464 give 65536 + 34464 = 100000.
        return (data.m_6413_(3) & 0xFFFF) << 16 | (data.m_6413_(2) & 0xFFFF);
    }

    public int getMaxEnergyStored() {
        // Same layout as the stored energy, using indices 5 (high) and 4 (low).
        return (data.m_6413_(5) & 0xFFFF) << 16 | (data.m_6413_(4) & 0xFFFF);
    }

    /**
     * Height of the energy bar, 0 to 68 pixels.
     */
    public int getEnergyProgress() {
        int max = getMaxEnergyStored();
        // For 50000 of 100000: 50000 × 68 / 100000 = 34 pixels. A max of zero or less gives an
        // empty bar instead of dividing by zero.
        return max <= 0 ? 0 : (int) Math.min(68, (long) getEnergyStored() * 68 / max);
    }
}
