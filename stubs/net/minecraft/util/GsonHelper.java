// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    /**
     * Any primitive is accepted, so a quoted "1.5" reads as 1.5 and a word throws
     * NumberFormatException. The game's GsonHelper requires a JSON number and throws
     * JsonSyntaxException otherwise.
     */
    private static JsonElement prim(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e != null && !e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + k + " to be a primitive, was " + e);
        return e;
    }
    public static String convertToString(JsonElement e, String name) {
        if (e.isJsonPrimitive()) return e.getAsString();
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + e);
    }
    public static String getAsString(JsonObject o, String k) {
        if (!o.has(k)) throw new JsonSyntaxException("Missing " + k + ", expected to find a string");
        return convertToString(o.get(k), k);
    }
    public static String getAsString(JsonObject o, String k, String def) { return o.has(k) ? convertToString(o.get(k), k) : def; }
    public static float m_13820_(JsonObject o, String k, float def) { JsonElement e = prim(o, k); return e == null ? def : e.getAsFloat(); } // getAsFloat
    public static int m_13824_(JsonObject o, String k, int def) { JsonElement e = prim(o, k); return e == null ? def : e.getAsInt(); } // getAsInt
}
