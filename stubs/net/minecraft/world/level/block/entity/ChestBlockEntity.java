// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** 27 slots, saved as the vanilla "Items" list of slot-tagged stacks. */
public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.f_41583_);
    private int openCount;

    protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public ChestBlockEntity(BlockPos pos, BlockState state) { this(BlockEntityType.CHEST, pos, state); }

    @Override public int m_6643_() { return 27; } // getContainerSize
    @Override protected NonNullList<ItemStack> getItems() { return items; }
    @Override protected Component getDefaultName() { return Component.m_237115_("container.chest"); }
    @Override protected AbstractContainerMenu createMenu(int id, Inventory inventory) { return ChestMenu.threeRows(id, inventory, this); }

    /**
     * Only the viewer count changes: unlike vanilla, opening or closing here plays no sound, sends
     * no lid block event and does not skip a removed chest.
     */
    @Override public void startOpen(net.minecraft.world.entity.player.Player player) { if (!player.m_5833_()) openCount++; }
    @Override public void stopOpen(net.minecraft.world.entity.player.Player player) { if (!player.m_5833_() && openCount > 0) openCount--; }
    /** How far the lid is open: fully while anyone has the chest open (the stand-in does not animate it). */
    public float m_6683_(float partialTicks) { return openCount > 0 ? 1.0F : 0.0F; } // getOpenNess

    @Override public void m_142466_(CompoundTag tag) { // load
        super.m_142466_(tag);
        items = NonNullList.withSize(this.m_6643_(), ItemStack.f_41583_);
        if (this.tryLoadLootTable(tag)) return;
        ListTag list = tag.m_128437_("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128445_("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.m_41712_(t));
        }
    }
    @Override protected void m_183515_(CompoundTag tag) { // saveAdditional
        super.m_183515_(tag);
        if (this.trySaveLootTable(tag)) return;
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) i);
            items.get(i).m_41739_(t);
            list.add(t);
        }
        tag.m_128365_("Items", list);
    }
}
