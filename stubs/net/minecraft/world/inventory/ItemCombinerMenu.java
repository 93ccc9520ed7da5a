// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ResultContainer resultSlots = new ResultContainer();
    /**
     * This stub has two inputs at fixed positions; Minecraft 1.20.1 takes the input count and
     * positions from the subclass's createInputSlotDefinitions, so the smithing table gets three.
     */
    protected final Container f_39769_ = new SimpleContainer(2) { // inputSlots
        @Override public void m_6596_() { super.m_6596_(); slotsChanged(this); }
    };
    protected final ContainerLevelAccess access;
    protected final Player player;

    public ItemCombinerMenu(MenuType<?> type, int id, Inventory inv, ContainerLevelAccess access) {
        super(type, id);
        this.access = access; this.player = inv.f_35978_;
        m_38897_(new Slot(f_39769_, 0, 27, 47));
        m_38897_(new Slot(f_39769_, 1, 76, 47));
        m_38897_(new Slot(resultSlots, 0, 134, 47) {
            @Override public boolean m_5857_(ItemStack s) { return false; }
            @Override public boolean m_8010_(Player p) { return mayPickup(p, m_6657_()); }
            @Override public void m_142406_(Player p, ItemStack s) { ItemCombinerMenu.this.m_142365_(p, s); }
        });
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c, 8 + c * 18, 142));
    }

    protected abstract boolean mayPickup(Player player, boolean hasItem);
    protected abstract void m_142365_(Player player, ItemStack stack); // onTake
    protected abstract boolean isValidBlock(BlockState state);
    public abstract void m_6640_(); // createResult

    @Override public void slotsChanged(Container c) { super.slotsChanged(c); if (c == f_39769_) m_6640_(); }
    @Override public void removed(Player p) { super.removed(p); access.m_39292_((level, pos) -> clearContainer(p, f_39769_)); }
    @Override public boolean m_6875_(Player p) { // stillValid
        return access.evaluate((level, pos) -> isValidBlock(level.m_8055_(pos)) && p.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
    }
    @Override public ItemStack m_7648_(Player p, int index) { // quickMoveStack
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack s = slot.m_7993_(), copy = s.m_41777_();
        if (index == 2) { if (!m_38903_(s, 3, 39, true)) return ItemStack.f_41583_; }
        else if (index < 2) { if (!m_38903_(s, 3, 39, false)) return ItemStack.f_41583_; }
        else if (!m_38903_(s, 0, 2, false) && (index < 30 ? !m_38903_(s, 30, 39, false) : !m_38903_(s, 3, 30, false))) return ItemStack.f_41583_;
        if (s.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        if (s.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(p, s);
        return copy;
    }
}
