// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize
    boolean isEmpty();
    ItemStack m_8020_(int slot); // getItem
    ItemStack removeItem(int slot, int count);
    ItemStack removeItemNoUpdate(int slot);
    void m_6836_(int slot, ItemStack stack); // setItem
    void m_6596_(); // setChanged
    boolean stillValid(Player player);
    void clearContent();
    default int getContainerSize() { return m_6643_(); }
    default ItemStack getItem(int slot) { return m_8020_(slot); }
    default void setItem(int slot, ItemStack stack) { m_6836_(slot, stack); }
    default int getMaxStackSize() { return 64; }
    default void startOpen(Player player) {}
    default void stopOpen(Player player) {}
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
}
