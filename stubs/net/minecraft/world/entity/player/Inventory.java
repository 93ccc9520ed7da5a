// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 hotbar), 4 armour slots (100-103 in NBT), 1 off-hand slot (150 in NBT). */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35975_ = NonNullList.withSize(4, ItemStack.f_41583_); // armor
    public final NonNullList<ItemStack> armor = f_35975_;
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.f_41583_); // offhand
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int selected;
    public final Player f_35978_; // player

    public Inventory(Player player) { this.f_35978_ = player; }
    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? f_35974_.get(selected) : ItemStack.f_41583_; }
    public static int getSelectionSize() { return 9; }

    private int getSlotWithRemainingSpace(ItemStack s) {
        if (hasRemainingSpaceForItem(getSelected(), s)) return selected;
        if (hasRemainingSpaceForItem(f_35976_.get(0), s)) return 40;
        for (int i = 0; i < f_35974_.size(); i++) if (hasRemainingSpaceForItem(f_35974_.get(i), s)) return i;
        return -1;
    }
    private boolean hasRemainingSpaceForItem(ItemStack have, ItemStack s) {
        return !have.m_41619_() && ItemStack.m_150942_(have, s) && have.isStackable() && have.m_41613_() < have.m_41741_() && have.m_41613_() < getMaxStackSize();
    }
    public int getFreeSlot() { for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i; return -1; }
    public boolean m_36054_(ItemStack s) { return m_36040_(-1, s); } // add
    /**
     * Unlike Minecraft, which clears the stack and returns true for a creative player when no slot
     * takes it, this stub never does, so a creative add that finds no room returns false.
     */
    public boolean m_36040_(int slot, ItemStack s) { // add(slot, stack)
        if (s.m_41619_()) return false;
        if (s.m_41768_()) {
            if (slot == -1) slot = getFreeSlot();
            if (slot < 0) return false;
            ItemStack c = s.m_41777_(); c.setPopTime(5);
            f_35974_.set(slot, c);
            s.m_41764_(0);
            return true;
        }
        int before;
        do { before = s.m_41613_(); if (slot == -1) s.m_41764_(addResource(s)); else s.m_41764_(addResource(slot, s)); } while (!s.m_41619_() && s.m_41613_() < before);
        return s.m_41613_() < before;
    }
    private int addResource(ItemStack s) {
        int slot = getSlotWithRemainingSpace(s);
        if (slot == -1) slot = getFreeSlot();
        return slot == -1 ? s.m_41613_() : addResource(slot, s);
    }
    private int addResource(int slot, ItemStack s) {
        int count = s.m_41613_();
        ItemStack have = m_8020_(slot);
        if (have.m_41619_()) { have = s.m_41777_(); have.m_41764_(0); m_6836_(slot, have); }
        int add = Math.min(count, Math.min(have.m_41741_(), getMaxStackSize()) - have.m_41613_());
        if (add <= 0) return count;
        have.m_41769_(add);
        have.setPopTime(5);
        return count - add;
    }
    /**
     * Only the one-argument form exists here, and no slot update is sent; Minecraft sends a
     * container slot packet to a server player for each slot it fills.
     */
    public void placeItemBackInInventory(ItemStack s) {
        while (!s.m_41619_()) {
            int slot = getSlotWithRemainingSpace(s);
            if (slot == -1) slot = getFreeSlot();
            if (slot == -1) { f_35978_.m_36176_(s, false); break; }
            int n = s.m_41741_() - m_8020_(slot).m_41613_();
            if (m_36040_(slot, s.m_41620_(n))) continue;
        }
    }
    public void m_36057_(ItemStack s) { // removeItem(stack)
        for (NonNullList<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) if (l.get(i) == s) { l.set(i, ItemStack.f_41583_); return; }
    }
    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> l : compartments) { if (slot[0] < l.size()) return l; slot[0] -= l.size(); }
        return null;
    }
    @Override public ItemStack removeItem(int slot, int count) {
        int[] s = { slot }; NonNullList<ItemStack> l = compartment(s);
        return l != null && !l.get(s[0]).m_41619_() ? l.get(s[0]).m_41620_(count) : ItemStack.f_41583_;
    }
    @Override public ItemStack removeItemNoUpdate(int slot) {
        int[] s = { slot }; NonNullList<ItemStack> l = compartment(s);
        if (l == null || l.get(s[0]).m_41619_()) return ItemStack.f_41583_;
        ItemStack r = l.get(s[0]); l.set(s[0], ItemStack.f_41583_); return r;
    }
    @Override public void m_6836_(int slot, ItemStack st) { int[] s = { slot }; NonNullList<ItemStack> l = compartment(s); if (l != null) l.set(s[0], st); } // setItem
    @Override public ItemStack m_8020_(int slot) { int[] s = { slot }; NonNullList<ItemStack> l = compartment(s); return l == null ? ItemStack.f_41583_ : l.get(s[0]); } // getItem
    @Override public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); } // getContainerSize
    @Override public boolean isEmpty() { for (NonNullList<ItemStack> l : compartments) for (ItemStack s : l) if (!s.m_41619_()) return false; return true; }
    /**
     * Empty in this stub; Minecraft increments the inventory's change counter here.
     */
    @Override public void m_6596_() {} // setChanged
    @Override public boolean stillValid(Player p) { return !f_35978_.m_213877_() && p.m_20280_(f_35978_) <= 64.0D; }
    @Override public void clearContent() { compartments.forEach(NonNullList::clear); }
    public net.minecraft.network.chat.Component m_7755_() { return net.minecraft.network.chat.Component.m_237115_("container.inventory"); } // getName
    public net.minecraft.network.chat.Component m_5446_() { return m_7755_(); } // getDisplayName
    public ItemStack getArmor(int i) { return f_35975_.get(i); }
    public boolean contains(ItemStack s) { for (NonNullList<ItemStack> l : compartments) for (ItemStack h : l) if (!h.m_41619_() && ItemStack.m_150942_(h, s)) return true; return false; }
    /**
     * Each stack is dropped with dropAround false and traceItem true, so items fly out along the
     * look direction; Minecraft's dropAll passes dropAround true and traceItem false, which
     * scatters them around the player.
     */
    public void dropAll() {
        for (NonNullList<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) {
            ItemStack s = l.get(i);
            if (!s.m_41619_()) { f_35978_.m_36176_(s, true); l.set(i, ItemStack.f_41583_); }
        }
    }
    public void tick() {
        for (NonNullList<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++)
            if (!l.get(i).m_41619_()) l.get(i).inventoryTick(f_35978_.m_9236_(), f_35978_, i, selected == i);
    }
    public ListTag save(ListTag list) {
        for (int i = 0; i < f_35974_.size(); i++) saveSlot(list, f_35974_.get(i), i);
        for (int i = 0; i < f_35975_.size(); i++) saveSlot(list, f_35975_.get(i), i + 100);
        for (int i = 0; i < f_35976_.size(); i++) saveSlot(list, f_35976_.get(i), i + 150);
        return list;
    }
    private static void saveSlot(ListTag list, ItemStack s, int slot) { if (!s.m_41619_()) { CompoundTag t = new CompoundTag(); t.m_128344_("Slot", (byte) slot); s.m_41739_(t); list.add(t); } }
    public void load(ListTag list) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128445_("Slot") & 255;
            ItemStack s = ItemStack.m_41712_(t);
            if (s.m_41619_()) continue;
            if (slot < f_35974_.size()) f_35974_.set(slot, s);
            else if (slot >= 100 && slot < 100 + f_35975_.size()) f_35975_.set(slot - 100, s);
            else if (slot >= 150 && slot < 150 + f_35976_.size()) f_35976_.set(slot - 150, s);
        }
    }
}
