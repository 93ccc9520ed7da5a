// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    final String group;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.id = id; this.group = group; this.result = result; this.ingredients = ingredients;
    }

    public boolean m_5818_(CraftingContainer c, Level level) { // matches
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_()) stacks.add(c.m_8020_(i));
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[ingredients.size()]);
    }
    private boolean assign(List<ItemStack> stacks, int i, boolean[] used) {
        if (i == stacks.size()) return true;
        for (int j = 0; j < used.length; j++)
            if (!used[j] && ingredients.get(j).test(stacks.get(i))) {
                used[j] = true;
                if (assign(stacks, i + 1, used)) return true;
                used[j] = false;
            }
        return false;
    }
    public ItemStack m_5874_(CraftingContainer c, RegistryAccess access) { return result.m_41777_(); } // assemble
    public boolean m_8004_(int w, int h) { return w * h >= ingredients.size(); } // canCraftInDimensions
    public ItemStack m_8043_(RegistryAccess access) { return result; } // getResultItem
    public ResourceLocation m_6423_() { return id; } // getId
    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.SHAPELESS_RECIPE; } // getSerializer
    public NonNullList<Ingredient> getIngredients() { return ingredients; }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) { // fromJson
            // The game rejects a shapeless recipe with no ingredients or with more ingredients
            // than the crafting grid holds; this stub accepts both.
            NonNullList<Ingredient> list = NonNullList.create();
            for (JsonElement e : json.getAsJsonArray("ingredients")) list.add(Ingredient.fromJson(e)); // Forge keeps custom ingredients that report empty
            return new ShapelessRecipe(id, GsonHelper.getAsString(json, "group", ""), ShapedRecipe.resultFromJson(json.get("result")), list);
        }
        public ShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) { // fromNetwork
            String group = buf.m_130277_();
            int n = buf.m_130242_();
            NonNullList<Ingredient> list = NonNullList.withSize(n, Ingredient.EMPTY);
            for (int i = 0; i < n; i++) list.set(i, ShapedRecipe.ingredientFromNetwork(buf));
            return new ShapelessRecipe(id, group, buf.m_130267_(), list);
        }
        /**
         * The game's packet also carries the crafting book category after the group; this stub
         * leaves it out.
         */
        public void m_6178_(FriendlyByteBuf buf, ShapelessRecipe r) { // toNetwork
            buf.m_130070_(r.group);
            buf.m_130130_(r.ingredients.size());
            for (Ingredient i : r.ingredients) ShapedRecipe.ingredientToNetwork(buf, i);
            buf.m_130055_(r.result);
        }
    }
}
