// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<Container> {
    protected final RecipeType<?> type;
    protected final ResourceLocation id;
    protected final String group;
    protected final Ingredient ingredient;
    protected final ItemStack result;
    protected final float experience;
    protected final int cookingTime;

    /**
     * Unlike Minecraft, there is no recipe-book category, so the constructor takes none.
     */
    public AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.type = type; this.id = id; this.group = group; this.ingredient = ingredient; this.result = result; this.experience = experience; this.cookingTime = cookingTime;
    }

    public boolean m_5818_(Container c, Level level) { return ingredient.test(c.m_8020_(0)); } // matches
    public ItemStack m_5874_(Container c, RegistryAccess access) { return result.m_41777_(); } // assemble
    public boolean m_8004_(int w, int h) { return true; } // canCraftInDimensions
    public ItemStack m_8043_(RegistryAccess access) { return result; } // getResultItem
    public ResourceLocation m_6423_() { return id; } // getId
    public RecipeType<?> m_6671_() { return type; } // getType
    public int m_43753_() { return cookingTime; } // getCookingTime
    public Ingredient getIngredient() { return ingredient; }

    public interface Factory<T extends AbstractCookingRecipe> { T create(ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float xp, int time); }

    public static class Serializer<T extends AbstractCookingRecipe> implements RecipeSerializer<T> {
        private final Factory<T> factory;
        private final int defaultTime;
        public Serializer(Factory<T> factory, int defaultTime) { this.factory = factory; this.defaultTime = defaultTime; }

        public T m_6729_(ResourceLocation id, JsonObject json) { // fromJson
            Ingredient in = Ingredient.fromJson(json.get("ingredient"));
            ItemStack out = ShapedRecipe.resultFromJson(json.get("result"));
            return factory.create(id, GsonHelper.getAsString(json, "group", ""), in, out, GsonHelper.m_13820_(json, "experience", 0.0F), GsonHelper.m_13824_(json, "cookingtime", defaultTime));
        }
        public T m_8005_(ResourceLocation id, FriendlyByteBuf buf) { // fromNetwork
            String group = buf.m_130277_();
            Ingredient in = ShapedRecipe.ingredientFromNetwork(buf);
            ItemStack out = buf.m_130267_();
            return factory.create(id, group, in, out, buf.readFloat(), buf.m_130242_());
        }
        /**
         * The Serializer's JSON reading and network format carry no category, unlike Minecraft's
         * cooking serializer.
         */
        public void m_6178_(FriendlyByteBuf buf, T r) { // toNetwork
            buf.m_130070_(r.group);
            ShapedRecipe.ingredientToNetwork(buf, r.ingredient);
            buf.m_130055_(r.result);
            buf.writeFloat(r.experience);
            buf.m_130130_(r.cookingTime);
        }
    }
}
