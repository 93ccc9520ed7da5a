// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(Stream.empty());
    private final Value[] values;
    @Nullable private ItemStack[] itemStacks;

    protected Ingredient(Stream<? extends Value> values) { this.values = values.toArray(Value[]::new); }

    public ItemStack[] m_43908_() { // getItems
        if (itemStacks == null) itemStacks = Arrays.stream(values).flatMap(v -> v.getItems().stream()).toArray(ItemStack[]::new);
        return itemStacks;
    }
    @Override public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (ItemStack s : m_43908_()) if (s.m_150930_(stack.m_41720_())) return true;
        return false;
    }
    public boolean m_43947_() { return values.length == 0; } // isEmpty
    /**
     * Always true in this stub; Forge works it out from whether the ingredient's items are
     * damageable.
     */
    public boolean isSimple() { return true; }
    public boolean isVanilla() { return getClass() == Ingredient.class; }
    /**
     * Unlike Forge, this throws even for a plain vanilla ingredient, which Forge serializes with
     * its vanilla serializer.
     */
    public IIngredientSerializer<? extends Ingredient> getSerializer() { throw new IllegalStateException("Ingredient " + getClass().getName() + " has no serializer"); }

    public static Ingredient of() { return EMPTY; }
    public static Ingredient m_43929_(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new)); } // of
    public static Ingredient m_43927_(ItemStack... stacks) { return of(Arrays.stream(stacks)); } // of
    public static Ingredient of(Stream<ItemStack> stacks) { return fromValues(stacks.filter(s -> !s.m_41619_()).map(ItemValue::new)); }
    public static Ingredient of(TagKey<Item> tag) { return fromValues(Stream.of(new TagValue(tag))); }
    public static Ingredient fromValues(Stream<? extends Value> values) { Ingredient i = new Ingredient(values); return i.values.length == 0 ? EMPTY : i; }

    public static Ingredient fromJson(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        if (json.isJsonObject()) {
            JsonObject o = json.getAsJsonObject();
            return o.has("type") ? CraftingHelper.getIngredient(o, false) : fromValues(Stream.of(valueFromJson(o)));
        }
        if (!json.isJsonArray()) throw new JsonSyntaxException("Expected item to be object or array of objects");
        JsonArray a = json.getAsJsonArray();
        if (a.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        List<Value> vs = new ArrayList<>();
        for (JsonElement e : a) vs.add(valueFromJson(e.getAsJsonObject()));
        return fromValues(vs.stream());
    }
    private static Value valueFromJson(JsonObject o) {
        // Unlike Minecraft, an entry with both "item" and "tag" takes the item without error, and
        // air is not rejected.
        if (o.has("item")) {
            ResourceLocation id = new ResourceLocation(o.get("item").getAsString());
            Item item = BuiltInRegistries.ITEM.get(id);
            if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
            return new ItemValue(new ItemStack(item));
        }
        if (o.has("tag")) return new TagValue(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(o.get("tag").getAsString())));
        throw new JsonSyntaxException("Expected either 'item' or 'tag' in an ingredient");
    }

    public interface Value { Collection<ItemStack> getItems(); }
    public record ItemValue(ItemStack item) implements Value { public Collection<ItemStack> getItems() { return List.of(item); } }
    public record TagValue(TagKey<Item> tag) implements Value {
        public Collection<ItemStack> getItems() {
            List<ItemStack> out = new ArrayList<>();
            BuiltInRegistries.ITEM.m_203431_(tag).ifPresent(set -> { for (Holder<Item> h : set) out.add(new ItemStack(h.m_203334_())); });
            // An empty or unbound tag yields no stacks, so the ingredient matches nothing; Forge
            // lists a named barrier item instead.
            return out;
        }
    }
}
