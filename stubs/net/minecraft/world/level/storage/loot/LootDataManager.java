// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ClassPathResources;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.registries.ForgeRegistries;

/** Loot tables from data/<ns>/loot_tables/**.json on the class path. */
public class LootDataManager {
    private static final Gson GSON = new Gson();
    private static final JsonDeserializationContext CONTEXT = new JsonDeserializationContext() {
        @Override public <T> T deserialize(JsonElement json, Type type) { return GSON.fromJson(json, type); }
    };
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.EMPTY); } // getLootTable

    /** Reads every table; a table that fails to parse is logged and left out, as the game does. */
    public void reload() {
        tables.clear();
        ClassPathResources.json("data", "loot_tables").forEach((id, copies) -> {
            try {
                tables.put(id, table(copies.get(copies.size() - 1).getAsJsonObject()));
            } catch (RuntimeException e) {
                LogUtils.getLogger().error("Couldn't parse loot table {}", id, e);
            }
        });
    }

    private LootTable table(JsonObject json) {
        List<LootTable.Pool> pools = new ArrayList<>();
        for (JsonElement p : array(json, "pools")) {
            JsonObject o = p.getAsJsonObject();
            List<LootTable.Entry> entries = new ArrayList<>();
            for (JsonElement e : array(o, "entries")) entries.add(entry(e.getAsJsonObject()));
            // The game requires rolls in every pool, but a missing one defaults to 1 here.
            pools.add(new LootTable.Pool(number(o.get("rolls"), 1), number(o.get("bonus_rolls"), 0), List.of(conditions(o)), functions(o), entries));
        }
        return new LootTable(pools, functions(json));
    }

    private LootTable.Entry entry(JsonObject o) {
        String type = o.get("type").getAsString().replace("minecraft:", "");
        // The game also knows tag, dynamic, group and sequence entries; a table using them is
        // dropped here.
        if (!List.of("item", "empty", "loot_table", "alternatives").contains(type)) throw new JsonParseException("Unknown loot entry type " + type);
        List<LootTable.Entry> children = new ArrayList<>();
        for (JsonElement e : array(o, "children")) children.add(entry(e.getAsJsonObject()));
        ResourceLocation name = o.has("name") ? new ResourceLocation(o.get("name").getAsString()) : null;
        if (type.equals("item") && !ForgeRegistries.ITEMS.containsKey(name)) throw new JsonParseException("Unknown item " + name);
        return new LootTable.Entry(type, name, o.has("weight") ? o.get("weight").getAsInt() : 1, o.has("quality") ? o.get("quality").getAsInt() : 0,
                List.of(conditions(o)), functions(o), children, this::m_278676_);
    }

    private static List<LootItemFunction> functions(JsonObject o) {
        List<LootItemFunction> out = new ArrayList<>();
        for (JsonElement e : array(o, "functions")) {
            JsonObject f = e.getAsJsonObject();
            ResourceLocation id = new ResourceLocation(f.get("function").getAsString());
            if (id.toString().equals("minecraft:set_count")) { out.add(new SetCount(conditions(f), number(f.get("count"), 1), f.has("add") && f.get("add").getAsBoolean())); continue; }
            LootItemFunctionType type = BuiltInRegistries.LOOT_FUNCTION_TYPE.get(id);
            if (type == null) throw new JsonParseException("Unknown loot function " + id);
            out.add(type.getSerializer().deserialize(f, CONTEXT));
        }
        return out;
    }

    /** The "conditions" of a pool, entry or function. */
    public static LootItemCondition[] conditions(JsonObject o) {
        List<LootItemCondition> out = new ArrayList<>();
        for (JsonElement e : array(o, "conditions")) out.add(condition(e.getAsJsonObject()));
        return out.toArray(new LootItemCondition[0]);
    }

    /** random_chance(_with_looting), survives_explosion, killed_by_player, inverted, any_of/alternative, all_of; others fail the table. */
    private static LootItemCondition condition(JsonObject c) {
        String type = c.get("condition").getAsString().replace("minecraft:", "");
        switch (type) {
            // The looting multiplier is ignored, so random_chance_with_looting behaves like
            // random_chance; the game adds the looting level times that multiplier to the chance.
            case "random_chance", "random_chance_with_looting" -> { float chance = c.get("chance").getAsFloat(); return ctx -> ctx.m_230907_().m_188501_() < chance; }
            case "survives_explosion" -> { return ctx -> { Float r = ctx.getParamOrNull(LootContextParams.EXPLOSION_RADIUS); return r == null || ctx.m_230907_().m_188501_() <= 1.0F / r; }; }
            case "killed_by_player" -> { return ctx -> ctx.hasParam(LootContextParams.LAST_DAMAGE_PLAYER); }
            case "inverted" -> { LootItemCondition inner = condition(c.getAsJsonObject("term")); return ctx -> !inner.test(ctx); }
            case "any_of", "alternative", "all_of" -> {
                List<LootItemCondition> terms = new ArrayList<>();
                for (JsonElement t : array(c, "terms")) terms.add(condition(t.getAsJsonObject()));
                return type.equals("all_of") ? ctx -> terms.stream().allMatch(t -> t.test(ctx)) : ctx -> terms.stream().anyMatch(t -> t.test(ctx));
            }
            // Conditions such as match_tool or table_bonus, which the game loads, end up here and
            // drop the whole table.
            default -> throw new JsonParseException("Unknown loot condition " + type);
        }
    }

    /** A number provider: a constant, {"min","max"} (uniform), or a typed constant/uniform/binomial object. */
    private static LootTable.Num number(JsonElement e, double fallback) {
        if (e == null) return r -> (float) fallback;
        if (e.isJsonPrimitive()) { float v = e.getAsFloat(); return r -> v; }
        JsonObject o = e.getAsJsonObject();
        String type = o.has("type") ? o.get("type").getAsString().replace("minecraft:", "") : "uniform";
        switch (type) {
            case "constant": { float v = o.get("value").getAsFloat(); return r -> v; }
            case "uniform": {
                // A missing min or max counts as 0 here, where the game rejects the provider.
                LootTable.Num min = number(o.get("min"), 0), max = number(o.get("max"), 0);
                return new LootTable.Num() {
                    public float get(RandomSource r) { float a = min.get(r), b = max.get(r); return a >= b ? a : a + r.m_188501_() * (b - a); }
                    public int getInt(RandomSource r) { int a = min.getInt(r), b = max.getInt(r); return a >= b ? a : a + r.m_188503_(b - a + 1); }
                };
            }
            case "binomial": {
                LootTable.Num n = number(o.get("n"), 0), p = number(o.get("p"), 0);
                return r -> { int k = 0, t = n.getInt(r); float q = p.get(r); for (int i = 0; i < t; i++) if (r.m_188501_() < q) k++; return k; };
            }
            // The game's score and storage providers land here too.
            default: throw new JsonParseException("Unknown number provider " + type);
        }
    }

    private static JsonArray array(JsonObject o, String key) { return o.has(key) ? o.getAsJsonArray(key) : new JsonArray(); }

    /** minecraft:set_count. */
    private static class SetCount extends LootItemConditionalFunction {
        private static final LootItemFunctionType TYPE = new LootItemFunctionType(null);
        private final LootTable.Num count;
        private final boolean add;

        SetCount(LootItemCondition[] conditions, LootTable.Num count, boolean add) { super(conditions); this.count = count; this.add = add; }
        @Override public LootItemFunctionType m_7162_() { return TYPE; }
        @Override protected ItemStack m_7372_(ItemStack s, LootContext ctx) {
            int n = count.getInt(ctx.m_230907_());
            // The game clamps the result to 0 through the stack's max size; this stub does not, so
            // adding 70 to a stack of 1 gives 71.
            s.m_41764_(add ? s.m_41613_() + n : n);
            return s;
        }
    }
}
