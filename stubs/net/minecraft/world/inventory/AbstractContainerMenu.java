// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> f_38839_ = NonNullList.create(); // slots
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final NonNullList<ItemStack> lastSlots = NonNullList.create();
    private final IntList remoteData = new IntArrayList();
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.f_41583_;
    @Nullable private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int id) { menuType = type; containerId = id; }

    public MenuType<?> getType() { if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type"); return menuType; }
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) { // stillValid
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block) && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
    }
    protected Slot m_38897_(Slot slot) { slot.index = f_38839_.size(); f_38839_.add(slot); lastSlots.add(ItemStack.f_41583_); return slot; } // addSlot
    protected DataSlot addDataSlot(DataSlot d) { dataSlots.add(d); remoteData.add(0); return d; }
    protected void m_38884_(ContainerData data) { for (int i = 0; i < data.m_6499_(); i++) addDataSlot(DataSlot.forContainer(data, i)); } // addDataSlots
    public Slot getSlot(int i) { return f_38839_.get(i); }
    public void setItem(int slot, ItemStack stack) { getSlot(slot).m_5852_(stack); }
    public void setData(int id, int value) { dataSlots.get(id).set(value); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack s) { carried = s; }

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack
    public abstract boolean m_6875_(Player player); // stillValid

    /** Sends slot and data changes to the synchronizer (the player's client copy), as the server does each tick. */
    public void setSynchronizer(ContainerSynchronizer s) { synchronizer = s; broadcastFullState(); }
    public void broadcastFullState() { for (int i = 0; i < lastSlots.size(); i++) lastSlots.set(i, ItemStack.f_41583_); for (int i = 0; i < remoteData.size(); i++) remoteData.set(i, Integer.MIN_VALUE); broadcastChanges(); }
    /**
     * This stub sends only slot and data-slot changes, whereas the game also sends changes to the
     * carried stack and notifies any added ContainerListeners.
     */
    public void broadcastChanges() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack s = f_38839_.get(i).m_7993_();
            if (!ItemStack.matches(lastSlots.get(i), s)) { lastSlots.set(i, s.m_41777_()); if (synchronizer != null) synchronizer.sendSlotChange(this, i, s.m_41777_()); }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int v = dataSlots.get(i).get();
            if (remoteData.getInt(i) != v) { remoteData.set(i, v); if (synchronizer != null) synchronizer.sendDataChange(this, i, v); }
        }
    }
    public void slotsChanged(Container c) { broadcastChanges(); }
    public void removed(Player player) {
        if (!carried.m_41619_()) { if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false); carried = ItemStack.f_41583_; }
    }
    protected void clearContainer(Player player, Container c) {
        for (int i = 0; i < c.m_6643_(); i++) { ItemStack s = c.removeItemNoUpdate(i); if (!s.m_41619_() && !player.m_150109_().m_36054_(s)) player.m_36176_(s, false); }
    }

    /**
     * This stub handles only QUICK_MOVE, PICKUP, THROW and SWAP, so CLONE, QUICK_CRAFT and
     * PICKUP_ALL clicks do nothing, whereas the game handles every ClickType.
     */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.QUICK_MOVE) {
            if (slotId < 0) return;
            Slot slot = f_38839_.get(slotId);
            if (!slot.m_8010_(player)) return;
            for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && ItemStack.isSameItem(slot.m_7993_(), moved); moved = m_7648_(player, slotId)) {}
        } else if (type == ClickType.PICKUP) {
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!carried.m_41619_()) player.m_36176_(button == 0 ? carried.m_41620_(carried.m_41613_()) : carried.m_41620_(1), true);
                return;
            }
            if (slotId < 0) return;
            Slot slot = f_38839_.get(slotId);
            ItemStack in = slot.m_7993_();
            if (in.m_41619_()) {
                if (!carried.m_41619_()) carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
            } else if (slot.m_8010_(player)) {
                if (carried.m_41619_()) carried = slot.safeTake(button == 0 ? in.m_41613_() : (in.m_41613_() + 1) / 2, Integer.MAX_VALUE, player);
                else if (slot.m_5857_(carried)) {
                    if (ItemStack.m_150942_(in, carried)) carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
                    else if (carried.m_41613_() <= slot.getMaxStackSize(carried)) { slot.m_5852_(carried); carried = in; slot.m_142406_(player, in); }
                } else if (ItemStack.m_150942_(in, carried)) {
                    ItemStack taken = slot.safeTake(in.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
                    carried.m_41769_(taken.m_41613_());
                }
            }
            slot.m_6654_();
        } else if (type == ClickType.THROW) {
            if (slotId < 0 || !carried.m_41619_()) return;
            Slot slot = f_38839_.get(slotId);
            player.m_36176_(slot.safeTake(button == 0 ? 1 : slot.m_7993_().m_41613_(), Integer.MAX_VALUE, player), true);
        } else if (type == ClickType.SWAP) {
            if (slotId < 0) return;
            Inventory inv = player.m_150109_();
            Slot slot = f_38839_.get(slotId);
            ItemStack hot = inv.m_8020_(button), in = slot.m_7993_();
            if (hot.m_41619_() && in.m_41619_()) return;
            if (hot.m_41619_()) { if (slot.m_8010_(player)) { inv.m_6836_(button, in); slot.m_5852_(ItemStack.f_41583_); slot.m_142406_(player, in); } }
            else if (in.m_41619_()) { if (slot.m_5857_(hot)) { slot.m_5852_(hot.m_41620_(slot.getMaxStackSize(hot))); if (hot.m_41619_()) inv.m_6836_(button, ItemStack.f_41583_); } }
            else if (slot.m_8010_(player) && slot.m_5857_(hot) && hot.m_41613_() <= slot.getMaxStackSize(hot)) { slot.m_5852_(hot); inv.m_6836_(button, in); slot.m_142406_(player, in); }
        }
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { // moveItemStackTo
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack in = slot.m_7993_();
                if (in.m_41619_() || !ItemStack.m_150942_(stack, in)) continue;
                int total = in.m_41613_() + stack.m_41613_(), max = slot.getMaxStackSize(stack);
                if (total <= max) { stack.m_41764_(0); in.m_41764_(total); slot.m_6654_(); moved = true; }
                else if (in.m_41613_() < max) { stack.m_41774_(max - in.m_41613_()); in.m_41764_(max); slot.m_6654_(); moved = true; }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.getMaxStackSize(stack))));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
