// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.CraftingHelper;

public class ShapedRecipe implements CraftingRecipe {
    final int width, height;
    final NonNullList<Ingredient> recipeItems;
    final ItemStack result;
    private final ResourceLocation id;
    final String group;

    public ShapedRecipe(ResourceLocation id, String group, int width, int height, NonNullList<Ingredient> items, ItemStack result) {
        this.id = id; this.group = group; this.width = width; this.height = height; this.recipeItems = items; this.result = result;
    }

    public boolean m_5818_(CraftingContainer c, Level level) { // matches
        for (int x = 0; x <= c.getWidth() - width; x++)
            for (int y = 0; y <= c.getHeight() - height; y++)
                if (matches(c, x, y, true) || matches(c, x, y, false)) return true;
        return false;
    }
    private boolean matches(CraftingContainer c, int ox, int oy, boolean mirror) {
        for (int i = 0; i < c.getWidth(); i++)
            for (int j = 0; j < c.getHeight(); j++) {
                int k = i - ox, l = j - oy;
                Ingredient ing = Ingredient.EMPTY;
                if (k >= 0 && l >= 0 && k < width && l < height) ing = recipeItems.get(mirror ? width - k - 1 + l * width : k + l * width);
                if (!ing.test(c.m_8020_(i + j * c.getWidth()))) return false;
            }
        return true;
    }
    public ItemStack m_5874_(CraftingContainer c, RegistryAccess access) { return result.m_41777_(); } // assemble
    public boolean m_8004_(int w, int h) { return w >= width && h >= height; } // canCraftInDimensions
    public ItemStack m_8043_(RegistryAccess access) { return result; } // getResultItem
    public ResourceLocation m_6423_() { return id; } // getId
    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.SHAPED_RECIPE; } // getSerializer
    public NonNullList<Ingredient> getIngredients() { return recipeItems; }

    static ItemStack resultFromJson(JsonElement e) {
        if (e.isJsonObject()) return CraftingHelper.getItemStack(e.getAsJsonObject(), true);
        Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(e.getAsString()));
        if (item == null) throw new JsonSyntaxException("Unknown item '" + e.getAsString() + "'");
        return new ItemStack(item);
    }
    static Ingredient ingredientFromNetwork(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        ItemStack[] items = new ItemStack[n];
        for (int i = 0; i < n; i++) items[i] = buf.m_130267_();
        return Ingredient.m_43927_(items);
    }
    static void ingredientToNetwork(FriendlyByteBuf buf, Ingredient ing) {
        ItemStack[] items = ing.m_43908_();
        buf.m_130130_(items.length);
        for (ItemStack s : items) buf.m_130055_(s);
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) { // fromJson
            Map<String, Ingredient> key = new HashMap<>();
            key.put(" ", Ingredient.EMPTY);
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("key").entrySet()) key.put(e.getKey(), Ingredient.fromJson(e.getValue()));
            var pattern = json.getAsJsonArray("pattern");
            // Unlike the game, this stub does not trim blank outer rows and columns from the
            // pattern. It also does not reject key symbols the pattern never uses, rows of unequal
            // length, or a pattern larger than the crafting grid limit.
            int h = pattern.size(), w = pattern.get(0).getAsString().length();
            NonNullList<Ingredient> items = NonNullList.withSize(w * h, Ingredient.EMPTY);
            for (int y = 0; y < h; y++) {
                String row = pattern.get(y).getAsString();
                for (int x = 0; x < w; x++) {
                    Ingredient ing = key.get(String.valueOf(row.charAt(x)));
                    if (ing == null) throw new JsonSyntaxException("Pattern references symbol '" + row.charAt(x) + "' but it's not defined in the key");
                    items.set(x + y * w, ing);
                }
            }
            return new ShapedRecipe(id, GsonHelper.getAsString(json, "group", ""), w, h, items, resultFromJson(json.get("result")));
        }
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) { // fromNetwork
            int w = buf.m_130242_(), h = buf.m_130242_();
            String group = buf.m_130277_();
            NonNullList<Ingredient> items = NonNullList.withSize(w * h, Ingredient.EMPTY);
            for (int i = 0; i < items.size(); i++) items.set(i, ingredientFromNetwork(buf));
            return new ShapedRecipe(id, group, w, h, items, buf.m_130267_());
        }
        /**
         * The game's packet also carries the crafting book category and the show-notification
         * flag; this stub writes only size, group, ingredients and result, so only its own
         * fromNetwork can read it.
         */
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe r) { // toNetwork
            buf.m_130130_(r.width);
            buf.m_130130_(r.height);
            buf.m_130070_(r.group);
            for (Ingredient i : r.recipeItems) ingredientToNetwork(buf, i);
            buf.m_130055_(r.result);
        }
    }
}
