/*
 * Builds the container behind the transmutation furnace screen. Its three furnace slots bind to
 * the block entity's item handler, or to a fresh three-slot handler when there is no block entity.
 * The player's 27 inventory slots and 9 hotbar slots follow, and the four data values are
 * registered with the menu. m_7648_ routes a clicked stack between the furnace slots and the
 * player slots. The two progress getters scale the data values to pixel sizes for drawing.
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

import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.blocks.entity.TransmutationFurnaceBlockEntity;
import org.soldavia.hao111111111.item.item.FrostDustItem;
import org.jetbrains.annotations.NotNull;

/**
 * Slot order: 0 input, 1 fuel (frost dust only), 2 output (take only), 3–29 the main inventory,
 * 30–38 the hotbar. Data, as the block entity writes it: litTime, litDuration, cookingProgress,
 * cookingTotalTime.
 */
public class TransmutationFurnaceMenu extends AbstractContainerMenu {
    /**
     * Null in menus made by the two-argument constructor; m_6875_ then always answers true.
     */
    private final TransmutationFurnaceBlockEntity blockEntity;
    private final ContainerData data;

    public TransmutationFurnaceMenu(int id, Inventory inv) {
        // No block entity: the slots bind to a local three-slot handler.
        this(id, inv, null, new SimpleContainerData(4));
    }

    public TransmutationFurnaceMenu(int id, Inventory inv, TransmutationFurnaceBlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.TRANSMUTATION_FURNACE_MENU.get(), id);
        this.blockEntity = blockEntity;
        this.data = data;
        IItemHandler handler = blockEntity != null ? blockEntity.getItemHandler() : new ItemStackHandler(3);

        // Slot positions are screen pixels, and the order the slots are added fixes the indices
        // that the slot list above and m_7648_ rely on.
        m_38897_(new SlotItemHandler(handler, 0, 56, 17));
        m_38897_(new SlotItemHandler(handler, 1, 56, 53) {
            @Override
            public boolean m_5857_(@NotNull ItemStack stack) {
                // Any FrostDustItem may be placed here as fuel; every other item is refused by
                // this slot.
                return stack.m_41720_() instanceof FrostDustItem;
            }
        });
        m_38897_(new SlotItemHandler(handler, 2, 116, 35) {
            @Override
            public boolean m_5857_(@NotNull ItemStack stack) {
                // Refuses every placement, so items only ever come out of the output.
                return false;
            }
        });
        for (int i = 0; i < 3; i++) {
            for (int l = 0; l < 9; l++) {
                // Inventory index l + i * 9 + 9 skips the hotbar's indices 0 to 8; for example,
                // row 1, column 2 is inventory index 20, drawn at x 44, y 102.
                m_38897_(new Slot(inv, l + i * 9 + 9, 8 + l * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; i++) {
            // The hotbar uses inventory indices 0 to 8, drawn in one row at y 142.
            m_38897_(new Slot(inv, i, 8 + i * 18, 142));
        }
        m_38884_(data);
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int idx) {
        // slotStack is moved in place, so its count drops as items leave; returnStack, taken
        // before the move, keeps the original count for the check at the end.
        Slot slot = this.f_38839_.get(idx);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack slotStack = slot.m_7993_();
        ItemStack returnStack = slotStack.m_41777_();

        if (idx < 3) {
            // Furnace slots empty into the player's slots, hotbar last.
            if (!this.m_38903_(slotStack, 3, 39, true)) return ItemStack.f_41583_;
        } else if (slotStack.m_41720_() instanceof FrostDustItem) {
            // Frost dust only tries the fuel slot; if it cannot fit there, nothing moves, and it
            // does not fall back to the input slot.
            if (!this.m_38903_(slotStack, 1, 2, false)) return ItemStack.f_41583_;
        } else if (!this.m_38903_(slotStack, 0, 1, false)) {
            // Anything else goes to the input, or else between inventory and hotbar.
            if (idx < 30) {
                // From the main inventory (3 to 29) the stack goes to the hotbar (30 to 38), and
                // from the hotbar it goes to the main inventory.
                if (!this.m_38903_(slotStack, 30, 39, false)) return ItemStack.f_41583_;
            } else if (!this.m_38903_(slotStack, 3, 30, false)) {
                return ItemStack.f_41583_;
            }
        }

        // A stack drained to nothing is put back into the slot as the empty stack.
        if (slotStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Equal counts mean nothing moved, so the empty stack is returned and the take call below
        // is skipped.
        if (slotStack.m_41613_() == returnStack.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, slotStack);
        return returnStack;
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // Without a block entity or its level there is no place to check against, so the menu
        // stays valid.
        if (blockEntity == null || blockEntity.m_58904_() == null) return true;
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()), player, ModBlock.TRANSMUTATION_FURNACE.get());
    }

    public boolean isLit() {
        // Data 0 is the fuel time left, and any positive value counts as lit.
        return data.m_6413_(0) > 0;
    }

    /**
     * Height of the flame, 0 to 13 pixels, from the fuel time left.
     */
    public int getBurnProgress() {
        int duration = data.m_6413_(1);
        // Example: 100 ticks left of a 200-tick duration gives 100 * 13 / 200 = 6 pixels after
        // integer division. A duration of 0 or less returns 0 instead of dividing, and min caps
        // the result at 13.
        return duration <= 0 ? 0 : Math.min(13, data.m_6413_(0) * 13 / duration);
    }

    /**
     * Width of the cooking arrow, 0 to 24 pixels.
     */
    public int getCookProgress() {
        int total = data.m_6413_(3);
        // Example: progress 150 of a total of 200 gives 150 * 24 / 200 = 18 pixels; a total of 0
        // or less gives 0.
        return total <= 0 ? 0 : Math.min(24, data.m_6413_(2) * 24 / total);
    }
}
