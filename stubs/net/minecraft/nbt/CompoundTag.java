// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public byte m_7060_() { return TAG_COMPOUND; } // getId
    public CompoundTag m_6426_() { // copy
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }
    public CompoundTag copy() { return m_6426_(); }

    public Set<String> m_128431_() { return tags.keySet(); } // getAllKeys
    public int m_128440_() { return tags.size(); } // size
    public boolean m_128456_() { return tags.isEmpty(); } // isEmpty
    public Tag m_128423_(String k) { return tags.get(k); } // get
    public byte m_128435_(String k) { Tag t = tags.get(k); return t == null ? TAG_END : t.m_7060_(); } // getTagType
    public boolean m_128441_(String k) { return tags.containsKey(k); } // contains
    public boolean contains(String k) { return m_128441_(k); }
    public boolean m_128425_(String k, int type) { // contains
        int id = m_128435_(k);
        return id == type || (type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE);
    }
    public boolean contains(String k, int type) { return m_128425_(k, type); }
    public void m_128473_(String k) { tags.remove(k); } // remove
    public void remove(String k) { m_128473_(k); }

    /**
     * This stub stores a null value as given, while the game's put throws IllegalArgumentException
     * for a null value.
     */
    public Tag m_128365_(String k, Tag v) { return tags.put(k, v); } // put
    public Tag put(String k, Tag v) { return m_128365_(k, v); }
    public void m_128344_(String k, byte v) { put(k, ByteTag.valueOf(v)); } // putByte
    public void m_128376_(String k, short v) { put(k, ShortTag.valueOf(v)); } // putShort
    public void putShort(String k, short v) { m_128376_(k, v); }
    public void m_128405_(String k, int v) { put(k, IntTag.m_128679_(v)); } // putInt
    public void putInt(String k, int v) { m_128405_(k, v); }
    public void m_128356_(String k, long v) { put(k, LongTag.valueOf(v)); } // putLong
    public void m_128350_(String k, float v) { put(k, FloatTag.m_128566_(v)); } // putFloat
    public void m_128347_(String k, double v) { put(k, DoubleTag.m_128500_(v)); } // putDouble
    public void m_128359_(String k, String v) { put(k, StringTag.m_129297_(v)); } // putString
    public void putString(String k, String v) { m_128359_(k, v); }
    public void m_128379_(String k, boolean v) { put(k, ByteTag.valueOf(v)); } // putBoolean
    public void putBoolean(String k, boolean v) { m_128379_(k, v); }
    public void m_128362_(String k, UUID u) { // putUUID
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        put(k, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }
    public void putUUID(String k, UUID u) { m_128362_(k, u); }

    private NumericTag num(String k) { return tags.get(k) instanceof NumericTag n ? n : null; }
    public byte m_128445_(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsByte(); } // getByte
    public short m_128448_(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsShort(); } // getShort
    public short getShort(String k) { return m_128448_(k); }
    public int m_128451_(String k) { NumericTag n = num(k); return n == null ? 0 : n.m_7047_(); } // getInt
    public int getInt(String k) { return m_128451_(k); }
    public long m_128454_(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsLong(); } // getLong
    public float m_128457_(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsFloat(); } // getFloat
    public double m_128459_(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsDouble(); } // getDouble
    public double getDouble(String k) { return m_128459_(k); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; } // getBoolean
    public boolean getBoolean(String k) { return m_128471_(k); }
    public String m_128461_(String k) { return tags.get(k) instanceof StringTag s ? s.getAsString() : ""; } // getString
    public String getString(String k) { return m_128461_(k); }
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound
    public CompoundTag getCompound(String k) { return m_128469_(k); }
    public ListTag m_128437_(String k, int type) { // getList
        if (tags.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }
    public ListTag getList(String k, int type) { return m_128437_(k, type); }
    public boolean m_128403_(String k) { return tags.get(k) instanceof IntArrayTag a && a.size() == 4; } // hasUUID
    public boolean hasUUID(String k) { return m_128403_(k); }
    /**
     * Here a tag of another type gives ClassCastException, an array shorter than four gives an
     * index error, and a longer one yields a UUID from its first four ints; the game throws
     * IllegalArgumentException unless the tag is an int array of exactly four.
     */
    public UUID m_128342_(String k) { // getUUID
        int[] a = ((IntArrayTag) tags.get(k)).getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public UUID getUUID(String k) { return m_128342_(k); }

    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.merge(c);
            else tags.put(k, v.m_6426_());
        });
        return this;
    }

    @Override public String toString() {
        List<String> keys = new ArrayList<>(tags.keySet());
        Collections.sort(keys);
        StringBuilder b = new StringBuilder("{");
        for (String k : keys) {
            if (b.length() > 1) b.append(',');
            b.append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.quote(k)).append(':').append(tags.get(k));
        }
        return b.append('}').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
