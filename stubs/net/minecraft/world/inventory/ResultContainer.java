// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class ResultContainer implements Container {
    private ItemStack item = ItemStack.f_41583_;
    @Nullable private Recipe<?> recipeUsed;

    public int m_6643_() { return 1; } // getContainerSize
    public boolean isEmpty() { return item.m_41619_(); }
    /**
     * A nonzero index gives an empty stack here; Minecraft's ResultContainer ignores the index and
     * returns its one stack.
     */
    public ItemStack m_8020_(int i) { return i == 0 ? item : ItemStack.f_41583_; } // getItem
    public ItemStack removeItem(int i, int n) { return removeItemNoUpdate(i); }
    public ItemStack removeItemNoUpdate(int i) { ItemStack s = item; item = ItemStack.f_41583_; return s; }
    public void m_6836_(int i, ItemStack s) { item = s; } // setItem
    public void m_6596_() {} // setChanged
    public boolean stillValid(Player p) { return true; }
    public void clearContent() { item = ItemStack.f_41583_; }
    public void setRecipeUsed(@Nullable Recipe<?> r) { recipeUsed = r; }
    @Nullable public Recipe<?> getRecipeUsed() { return recipeUsed; }
}
