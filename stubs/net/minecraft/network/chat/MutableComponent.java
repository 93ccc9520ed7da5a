// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ClassPathResources;

public class MutableComponent implements Component {
    private static Map<String, String> lang;
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String literal, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, null); }
    static MutableComponent translatable(String key, Object[] args) { return new MutableComponent(null, key, args); }

    public Style getStyle() { return style; }
    public List<Component> getSiblings() { return siblings; }
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(literal, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }
    public MutableComponent m_130940_(ChatFormatting f) { style = style.applyFormat(f); return this; } // withStyle
    public MutableComponent withStyle(ChatFormatting... fs) { for (ChatFormatting f : fs) m_130940_(f); return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.m_237113_(s)); }

    public String contentsString() {
        if (key == null) return literal;
        String[] a = Arrays.stream(args).map(o -> o instanceof Component c ? c.getString() : String.valueOf(o)).toArray(String[]::new);
        String pattern = lang().get(key);
        if (pattern == null) return a.length == 0 ? key : key + " " + Arrays.toString(a);
        StringBuilder b = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int next = 0, last = 0;
        while (m.find()) {
            b.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { b.append('%'); continue; }
            // Any letter is filled in as %s and a missing argument as empty text; the game accepts
            // only s and, on any other letter or a missing argument, shows the whole pattern
            // unformatted.
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            b.append(i >= 0 && i < a.length ? a[i] : "");
        }
        return b.append(pattern.substring(last)).toString();
    }

    /** en_us translations of every namespace found on the class path. */
    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            ClassPathResources.json("assets", "lang").forEach((id, jsons) -> {
                if (id.m_135815_().equals("en_us"))
                    jsons.forEach(j -> j.getAsJsonObject().entrySet().forEach(e -> lang.putIfAbsent(e.getKey(), e.getValue().getAsString())));
            });
        }
        return lang;
    }

    static JsonElement toJsonTree(Component c) {
        JsonObject o = new JsonObject();
        if (c instanceof MutableComponent m && m.key != null) {
            o.addProperty("translate", m.key);
            if (m.args.length > 0) {
                JsonArray with = new JsonArray();
                // Numbers go out as JSON numbers; the game's serializer writes every non-component
                // argument as a string.
                for (Object a : m.args) with.add(a instanceof Component ac ? toJsonTree(ac) : a instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(a)));
                o.add("with", with);
            }
        } else o.addProperty("text", c.contentsString());
        Style s = c.getStyle();
        if (s.getColor() != null) o.addProperty("color", s.getColor().name().toLowerCase(java.util.Locale.ROOT));
        for (ChatFormatting f : new ChatFormatting[]{ChatFormatting.BOLD, ChatFormatting.ITALIC, ChatFormatting.UNDERLINE, ChatFormatting.STRIKETHROUGH, ChatFormatting.OBFUSCATED})
            if (s.has(f)) o.addProperty(f == ChatFormatting.UNDERLINE ? "underlined" : f.name().toLowerCase(java.util.Locale.ROOT), true);
        if (!c.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sibling : c.getSiblings()) extra.add(toJsonTree(sibling));
            o.add("extra", extra);
        }
        return o;
    }

    static MutableComponent fromJsonTree(JsonElement e) {
        if (e.isJsonPrimitive()) return literal(e.getAsString());
        if (e.isJsonArray()) {
            MutableComponent first = null;
            for (JsonElement x : e.getAsJsonArray()) { MutableComponent c = fromJsonTree(x); if (first == null) first = c; else first.append(c); }
            if (first == null) throw new JsonParseException("Unexpected empty array of components");
            return first;
        }
        JsonObject o = e.getAsJsonObject();
        MutableComponent c;
        // Only text and translate objects are read; score, selector, keybind and nbt components,
        // which the game reads, throw here.
        if (o.has("text")) c = literal(o.get("text").getAsString());
        else if (o.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (o.has("with")) for (JsonElement a : o.getAsJsonArray("with")) args.add(a.isJsonPrimitive() ? a.getAsString() : fromJsonTree(a));
            c = translatable(o.get("translate").getAsString(), args.toArray());
        } else throw new JsonParseException("Don't know how to turn " + e + " into a Component");
        // Only named colours parse; a hex colour such as #ff0000, which the game accepts, throws
        // here.
        if (o.has("color")) c.withStyle(ChatFormatting.valueOf(o.get("color").getAsString().toUpperCase(java.util.Locale.ROOT)));
        for (ChatFormatting f : new ChatFormatting[]{ChatFormatting.BOLD, ChatFormatting.ITALIC, ChatFormatting.UNDERLINE, ChatFormatting.STRIKETHROUGH, ChatFormatting.OBFUSCATED}) {
            String k = f == ChatFormatting.UNDERLINE ? "underlined" : f.name().toLowerCase(java.util.Locale.ROOT);
            if (o.has(k) && o.get(k).getAsBoolean()) c.withStyle(f);
        }
        if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.append(fromJsonTree(x));
        return c;
    }

    @Override public String toString() { return getString(); }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && java.util.Objects.equals(c.literal, literal) && java.util.Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return java.util.Objects.hash(literal, key, style, siblings); }
}
