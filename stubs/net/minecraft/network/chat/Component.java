// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.network.chat;

import java.util.List;

/**
 * Text. getString renders it plainly: a literal as is; a translatable through the en_us lang files found on the class
 * path (assets/<ns>/lang/en_us.json), or, with no entry for the key, as "key [arg1, arg2]" (just "key" without args).
 */
public interface Component extends com.mojang.brigadier.Message {
    Style getStyle();
    List<Component> getSiblings();
    MutableComponent copy();
    /** Just this component's own text, without siblings. */
    String contentsString();

    @Override default String getString() {
        StringBuilder b = new StringBuilder(contentsString());
        for (Component c : getSiblings()) b.append(c.getString());
        return b.toString();
    }

    /** Component JSON as the game writes it ("text" / "translate" + "with", "color", format flags, "extra"). */
    class Serializer {
        public static String toJson(Component c) { return MutableComponent.toJsonTree(c).toString(); }
        public static MutableComponent fromJson(String json) {
            com.google.gson.JsonElement e = com.google.gson.JsonParser.parseString(json);
            return e.isJsonNull() ? null : MutableComponent.fromJsonTree(e);
        }
    }

    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); } // literal
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key, new Object[0]); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.translatable(key, args); } // translatable
    static MutableComponent translatable(String key) { return m_237115_(key); }
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
    static MutableComponent empty() { return m_237113_(""); }
}
