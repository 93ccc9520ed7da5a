// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot reading and writing an IItemHandler slot instead of a Container. */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override public boolean m_5857_(ItemStack stack) { // mayPlace
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }
    @Override public ItemStack m_7993_() { // getItem
        return itemHandler.getStackInSlot(index);
    }
    @Override public void m_5852_(ItemStack stack) { // set
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        m_6654_();
    }
    @Override public void m_6654_() { // setChanged
    }
    @Override public int getMaxStackSize() { return itemHandler.getSlotLimit(index); }
    @Override public int getMaxStackSize(ItemStack stack) {
        ItemStack max = stack.m_41777_();
        max.m_41764_(stack.m_41741_());
        ItemStack current = itemHandler.getStackInSlot(index);
        // The handler is cast to IItemHandlerModifiable with no check, so a plain IItemHandler
        // throws ClassCastException here. Forge instead simulates the insert on top of the current
        // stack and returns the current count plus what was added.
        IItemHandlerModifiable h = (IItemHandlerModifiable) itemHandler;
        h.setStackInSlot(index, ItemStack.f_41583_);
        ItemStack remainder = h.insertItem(index, max, true);
        h.setStackInSlot(index, current);
        return max.m_41613_() - remainder.m_41613_();
    }
    @Override public boolean m_8010_(Player player) { // mayPickup
        return !itemHandler.extractItem(index, 1, true).m_41619_();
    }
    @Override public ItemStack remove(int amount) { return itemHandler.extractItem(index, amount, false); }

    public IItemHandler getItemHandler() { return itemHandler; }
}
