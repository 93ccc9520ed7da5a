// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;
    private StringTag(String data) { this.data = data; }
    public static StringTag m_129297_(String v) { return new StringTag(v); } // valueOf
    public byte m_7060_() { return TAG_STRING; } // getId
    public StringTag m_6426_() { return this; } // copy
    @Override public String getAsString() { return data; }
    @Override public String toString() { return quote(data); }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }

    public static String quote(String s) {
        // With both quote kinds present this picks '"'; the game flips whichever kind appears
        // first.
        char q = s.indexOf('"') >= 0 && s.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder b = new StringBuilder().append(q);
        for (char c : s.toCharArray()) { if (c == '\\' || c == q) b.append('\\'); b.append(c); }
        return b.append(q).toString();
    }
}
