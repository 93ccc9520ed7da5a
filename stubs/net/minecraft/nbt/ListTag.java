// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {}

    public byte m_7060_() { return TAG_LIST; } // getId
    public int getElementType() { return type; }
    public ListTag m_6426_() { // copy
        ListTag t = new ListTag();
        t.type = type;
        for (Tag e : list) t.list.add(e.m_6426_());
        return t;
    }
    public ListTag copy() { return m_6426_(); }

    private Tag at(int i) { return i >= 0 && i < list.size() ? list.get(i) : null; }
    public CompoundTag m_128728_(int i) { return at(i) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound
    public ListTag getList(int i) { return at(i) instanceof ListTag l ? l : new ListTag(); }
    public String m_128778_(int i) { Tag t = at(i); return t == null ? "" : t instanceof StringTag ? t.getAsString() : t.toString(); } // getString
    public int getInt(int i) { return at(i) instanceof IntTag n ? n.m_7047_() : 0; }
    public double m_128772_(int i) { return at(i) instanceof DoubleTag n ? n.getAsDouble() : 0; } // getDouble
    public float m_128775_(int i) { return at(i) instanceof FloatTag n ? n.getAsFloat() : 0; } // getFloat

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }
    @Override public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = TAG_END; return t; }
    @Override public void clear() { list.clear(); type = TAG_END; }

    private void check(Tag t) {
        // Adding an end tag throws with its own message here, unlike Minecraft's ListTag, which
        // rejects it with the same UnsupportedOperationException but with the "Trying to add tag
        // of type 0 to list of ..." message.
        if (t.m_7060_() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (type == TAG_END) type = t.m_7060_();
        else if (type != t.m_7060_()) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
    }

    @Override public String toString() { StringBuilder b = new StringBuilder("["); for (int i = 0; i < list.size(); i++) b.append(i > 0 ? "," : "").append(list.get(i)); return b.append(']').toString(); }
    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
}
