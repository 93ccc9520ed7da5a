// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

/** An IItemHandler view of a vanilla Container. */
public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }
    public Container getInv() { return inv; }

    @Override public int getSlots() { return inv.m_6643_(); }
    @Override public ItemStack getStackInSlot(int slot) { return inv.m_8020_(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack inSlot = inv.m_8020_(slot);
        if (!inSlot.m_41619_()) {
            if (inSlot.m_41613_() >= Math.min(inSlot.m_41741_(), getSlotLimit(slot)) || !ItemStack.m_150942_(stack, inSlot) || !inv.canPlaceItem(slot, stack)) return stack;
            int room = Math.min(stack.m_41741_(), getSlotLimit(slot)) - inSlot.m_41613_();
            int moved = Math.min(room, stack.m_41613_());
            if (!simulate) { ItemStack copy = inSlot.m_41777_(); copy.m_41769_(moved); inv.m_6836_(slot, copy); inv.m_6596_(); }
            return rest(stack, moved);
        }
        if (!inv.canPlaceItem(slot, stack)) return stack;
        int moved = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), getSlotLimit(slot)));
        if (!simulate) { ItemStack copy = stack.m_41777_(); copy.m_41764_(moved); inv.m_6836_(slot, copy); inv.m_6596_(); }
        return rest(stack, moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount == 0) return ItemStack.f_41583_;
        ItemStack inSlot = inv.m_8020_(slot);
        if (inSlot.m_41619_()) return ItemStack.f_41583_;
        if (simulate) { ItemStack c = inSlot.m_41777_(); c.m_41764_(Math.min(amount, inSlot.m_41613_())); return c; }
        ItemStack out = inv.removeItem(slot, Math.min(amount, inSlot.m_41613_()));
        inv.m_6596_();
        return out;
    }

    @Override public void setStackInSlot(int slot, ItemStack stack) { inv.m_6836_(slot, stack); }
    @Override public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return inv.canPlaceItem(slot, stack); }

    private static ItemStack rest(ItemStack stack, int moved) {
        if (moved >= stack.m_41613_()) return ItemStack.f_41583_;
        ItemStack r = stack.m_41777_();
        r.m_41764_(stack.m_41613_() - moved);
        return r;
    }
}
