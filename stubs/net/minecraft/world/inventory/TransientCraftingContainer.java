// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> items;
    private final int width, height;
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.items = NonNullList.withSize(width * height, ItemStack.f_41583_); this.menu = menu; this.width = width; this.height = height;
    }

    public int m_6643_() { return items.size(); } // getContainerSize
    public boolean isEmpty() { for (ItemStack s : items) if (!s.m_41619_()) return false; return true; }
    /**
     * A negative index gives the empty stack here, while Minecraft's getItem checks only the upper
     * bound.
     */
    public ItemStack m_8020_(int i) { return i >= 0 && i < items.size() ? items.get(i) : ItemStack.f_41583_; } // getItem
    public ItemStack removeItemNoUpdate(int i) { ItemStack s = m_8020_(i); if (!s.m_41619_()) items.set(i, ItemStack.f_41583_); return s; }
    public ItemStack removeItem(int i, int n) {
        ItemStack s = m_8020_(i);
        if (s.m_41619_() || n <= 0) return ItemStack.f_41583_;
        ItemStack r = s.m_41620_(n);
        if (s.m_41619_()) items.set(i, ItemStack.f_41583_);
        menu.slotsChanged(this);
        return r;
    }
    public void m_6836_(int i, ItemStack s) { items.set(i, s); menu.slotsChanged(this); } // setItem
    public void m_6596_() {} // setChanged
    public boolean stillValid(Player p) { return true; }
    public void clearContent() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_); }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * Returns an unmodifiable copy, so edits to it never reach the grid, unlike Minecraft, which
     * returns the backing list.
     */
    public List<ItemStack> getItems() { return List.copyOf(items); }
}
