// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

/** Reads SNBT text (as CompoundTag.toString writes it) back into tags. */
public class TagParser {
    private final StringReader reader;

    private TagParser(StringReader reader) { this.reader = reader; }

    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(new StringReader(text));
        CompoundTag tag = p.readCompound();
        p.reader.skipWhitespace();
        if (p.reader.canRead()) throw CommandSyntaxException.create("Unexpected trailing data", p.reader);
        return tag;
    }

    private CompoundTag readCompound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            int start = reader.getCursor();
            String key = readKey();
            if (key.isEmpty()) { reader.setCursor(start); throw CommandSyntaxException.create("Expected key", reader); }
            expect(':');
            tag.put(key, readValue());
            if (!separator()) break;
        }
        expect('}');
        return tag;
    }

    private boolean separator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') { reader.skip(); reader.skipWhitespace(); return true; }
        return false;
    }

    private String readKey() throws CommandSyntaxException {
        reader.skipWhitespace();
        return reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'') ? readQuoted() : reader.readUnquotedString();
    }

    private String readQuoted() throws CommandSyntaxException {
        char q = reader.read();
        StringBuilder b = new StringBuilder();
        while (reader.canRead()) {
            char c = reader.read();
            if (c == '\\' && reader.canRead()) b.append(reader.read());
            else if (c == q) return b.toString();
            else b.append(c);
        }
        throw CommandSyntaxException.create("Unclosed quoted string", reader);
    }

    private Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw CommandSyntaxException.create("Expected value", reader);
        char c = reader.peek();
        if (c == '{') return readCompound();
        if (c == '[') return readList();
        if (c == '"' || c == '\'') return StringTag.m_129297_(readQuoted());
        int start = reader.getCursor();
        String s = reader.readUnquotedString();
        if (s.isEmpty()) { reader.setCursor(start); throw CommandSyntaxException.create("Expected value", reader); }
        return typed(s);
    }

    private static Tag typed(String s) {
        try {
            // Suffixed numbers go through Java's parse methods, so forms the game's patterns keep
            // as strings, such as 007s, NaNd or Infinityf, become numbers here.
            char last = Character.toLowerCase(s.charAt(s.length() - 1));
            String body = s.substring(0, s.length() - 1);
            switch (last) {
                case 'b': return ByteTag.valueOf(Byte.parseByte(body));
                case 's': return ShortTag.valueOf(Short.parseShort(body));
                case 'l': return LongTag.valueOf(Long.parseLong(body));
                case 'f': return FloatTag.m_128566_(Float.parseFloat(body));
                case 'd': return DoubleTag.m_128500_(Double.parseDouble(body));
                default:
            }
            if (s.matches("[-+]?(?:0|[1-9][0-9]*)")) return IntTag.m_128679_(Integer.parseInt(s));
            if (s.matches("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?")) return DoubleTag.m_128500_(Double.parseDouble(s));
        } catch (NumberFormatException ignored) { }
        if (s.equalsIgnoreCase("true")) return ByteTag.valueOf(true);
        if (s.equalsIgnoreCase("false")) return ByteTag.valueOf(false);
        return StringTag.m_129297_(s);
    }

    private Tag readList() throws CommandSyntaxException {
        expect('[');
        // Only int arrays are recognised; the game also reads [B; byte arrays and [L; long arrays,
        // which fail to parse here.
        if (reader.canRead(2) && reader.peek() == 'I' && reader.getString().charAt(reader.getCursor() + 1) == ';') {
            reader.skip(); reader.skip();
            List<Integer> values = new ArrayList<>();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                Tag t = readValue();
                if (!(t instanceof IntTag i)) throw CommandSyntaxException.create("Can't insert a non-int into an int array", reader);
                values.add(i.m_7047_());
                if (!separator()) break;
            }
            expect(']');
            return new IntArrayTag(values.stream().mapToInt(Integer::intValue).toArray());
        }
        ListTag list = new ListTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            int start = reader.getCursor();
            Tag t = readValue();
            try { list.add(t); } catch (UnsupportedOperationException e) { reader.setCursor(start); throw CommandSyntaxException.create("Can't insert a mixed type into a list", reader); }
            if (!separator()) break;
        }
        expect(']');
        return list;
    }

    private void expect(char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        reader.expect(c);
    }
}
