// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x, y;

    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; this.x = x; this.y = y; }

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); } // onTake
    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace
    public ItemStack m_7993_() { return container.m_8020_(slot); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem
    public void m_5852_(ItemStack stack) { container.m_6836_(slot, stack); m_6654_(); } // set
    public void m_6654_() { container.m_6596_(); } // setChanged
    public int getMaxStackSize() { return container.getMaxStackSize(); }
    public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.m_41741_()); }
    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }
    public boolean m_8010_(Player player) { return true; } // mayPickup

    public ItemStack safeTake(int count, int max, Player player) {
        // Only mayPickup is checked here; Minecraft also refuses a partial take when
        // allowModification fails, that is when the slot's current stack may not be placed back.
        if (!m_8010_(player)) return ItemStack.f_41583_;
        ItemStack r = remove(Math.min(count, max));
        if (r.m_41619_()) return r;
        if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
        m_142406_(player, r);
        return r;
    }
    public ItemStack safeInsert(ItemStack stack, int count) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack in = m_7993_();
        int n = Math.min(Math.min(count, stack.m_41613_()), getMaxStackSize(stack) - in.m_41613_());
        if (n <= 0) return stack;
        if (in.m_41619_()) m_5852_(stack.m_41620_(n));
        else if (ItemStack.m_150942_(in, stack)) { stack.m_41774_(n); in.m_41769_(n); m_5852_(in); }
        return stack;
    }
}
