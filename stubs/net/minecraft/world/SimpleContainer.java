// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world;

import java.util.Arrays;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.f_41583_); }
    public SimpleContainer(ItemStack... stacks) { items = stacks.clone(); }

    public int m_6643_() { return items.length; } // getContainerSize
    public boolean isEmpty() { for (ItemStack s : items) if (!s.m_41619_()) return false; return true; }
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; } // getItem
    public ItemStack removeItem(int slot, int count) {
        ItemStack s = m_8020_(slot);
        if (s.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack r = s.m_41620_(count);
        if (s.m_41619_()) items[slot] = ItemStack.f_41583_;
        m_6596_();
        return r;
    }
    public ItemStack removeItemNoUpdate(int slot) { ItemStack s = m_8020_(slot); if (!s.m_41619_()) items[slot] = ItemStack.f_41583_; return s; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; if (!stack.m_41619_() && stack.m_41613_() > getMaxStackSize()) stack.m_41764_(getMaxStackSize()); m_6596_(); } // setItem
    /**
     * Does nothing here, whereas the game's SimpleContainer notifies each listener added to it.
     */
    public void m_6596_() {} // setChanged
    public boolean stillValid(Player player) { return true; }
    public void clearContent() { Arrays.fill(items, ItemStack.f_41583_); m_6596_(); }
}
