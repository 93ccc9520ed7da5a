/*
 * A container menu pairing 18 frost-dust-only slots with the player's 36 inventory slots and
 * exposing two integers: a dust total and a damaged flag. The custom slots use the block entity's
 * item handler when one is given, and a local 18-slot handler otherwise. ContainerData is
 * registered with the menu only when it is non-null. Slot indices follow the order of the three
 * add calls in the constructor: 0–17 custom, 18–44 main inventory, 45–53 hotbar. m_7648_ routes
 * items by these ranges.
 */
package org.soldavia.hao111111111.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.soldavia.hao111111111.blocks.DustAbsorberBlock;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.blocks.entity.DustAbsorberBlockEntity;
import org.soldavia.hao111111111.item.ModItem;
import org.jetbrains.annotations.NotNull;

public class DustAbsorberMenu extends AbstractContainerMenu {
    private final DustAbsorberBlockEntity blockEntity;
    private final ContainerData data;
    private final IItemHandler playerInventory;
    /**
     * Used only when there is no block entity. Its own isItemValid also limits it to FROST_DUST.
     */
    private final ItemStackHandler dummyHandler;

    /**
     * Unbacked menu: no block entity and a fresh two-value data holder, which getTotalDust and
     * isDamaged then read.
     */
    public DustAbsorberMenu(int id, Inventory inv) {
        this(id, inv, null, new SimpleContainerData(2));
    }

    public DustAbsorberMenu(int id, Inventory inv, DustAbsorberBlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.DUST_ABSORBER_MENU.get(), id);
        this.blockEntity = blockEntity;
        this.data = data;
        this.playerInventory = new InvWrapper(inv);
        this.dummyHandler = new ItemStackHandler(18) {
            @Override
            public boolean isItemValid(int slot, @NotNull ItemStack stack) {
                return stack.m_41720_() == ModItem.FROST_DUST.get();
            }
        };

        // This order fixes the slot indices used by m_7648_. Reordering these calls shifts every
        // shift-click range.
        addCustomSlots();
        addPlayerInventory(inv);
        addPlayerHotbar(inv);

        if (data != null) {
            m_38884_(data);
        }
    }

    private void addCustomSlots() {
        IItemHandler targetHandler = blockEntity != null ? blockEntity.getItemHandler() : dummyHandler;

        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 9; col++) {
                // Handler index col + row × 9 spans 0–17, and positions step by 18 from (8, 18).
                // For example, row 1 col 2 is handler slot 11 at (44, 36).
                m_38897_(new SlotItemHandler(targetHandler, col + row * 9, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean m_5857_(@NotNull ItemStack stack) {
                        return stack.m_41720_() == ModItem.FROST_DUST.get();
                    }

                    @Override
                    public boolean m_8010_(Player player) {
                        // Any player may take items out of these slots.
                        return true;
                    }
                });
            }
        }
    }

    private void addPlayerInventory(Inventory inv) {
        for (int i = 0; i < 3; i++) {
            for (int l = 0; l < 9; l++) {
                // Inventory indices 9–35 (l + i × 9 + 9) become menu slots 18–44, with rows
                // starting at y 84.
                m_38897_(new Slot(inv, l + i * 9 + 9, 8 + l * 18, 84 + i * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory inv) {
        for (int i = 0; i < 9; i++) {
            // Inventory indices 0–8 become menu slots 45–53 on the row at y 142.
            m_38897_(new Slot(inv, i, 8 + i * 18, 142));
        }
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int idx) {
        ItemStack returnStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(idx);

        if (slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            returnStack = slotStack.m_41777_();

            // Custom slots move into 18–54, searching from the end. Frost dust from either player
            // section goes only to the custom slots: if none fit, the method returns without
            // trying the other player section. Other items swap between main inventory (18–44) and
            // hotbar (45–53).
            if (idx < 18) {
                if (!this.m_38903_(slotStack, 18, 54, true)) return ItemStack.f_41583_;
            } else if (slotStack.m_41720_() == ModItem.FROST_DUST.get()) {
                if (!this.m_38903_(slotStack, 0, 18, false)) return ItemStack.f_41583_;
            } else if (idx < 45) {
                if (!this.m_38903_(slotStack, 45, 54, false)) return ItemStack.f_41583_;
            } else if (idx < 54) {
                if (!this.m_38903_(slotStack, 18, 45, false)) return ItemStack.f_41583_;
            }

            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, reported as an empty result.
            if (slotStack.m_41613_() == returnStack.m_41613_()) return ItemStack.f_41583_;

            slot.m_142406_(player, slotStack);
        }

        return returnStack;
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // A menu without a block entity, or with one in no level, never closes on its own.
        if (this.blockEntity == null || this.blockEntity.m_58904_() == null) return true;
        // Invalid while the block state's "damaged" property is true, once the absorber is gone, or
        // with the player out of reach.
        return !this.blockEntity.m_58900_().m_61143_(DustAbsorberBlock.DAMAGED)
                && m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()), player, ModBlock.DUST_ABSORBER.get());
    }

    /**
     * Index 0 holds the dust total and index 1 the damaged flag, where 1 means damaged. With null
     * data they read as 0 and false.
     */
    public int getTotalDust() { return this.data != null ? this.data.m_6413_(0) : 0; }
    public boolean isDamaged() { return this.data != null && this.data.m_6413_(1) == 1; }
    /**
     * The InvWrapper around the player's Inventory, built once in the constructor.
     */
    public IItemHandler getPlayerInventory() { return this.playerInventory; }
}
