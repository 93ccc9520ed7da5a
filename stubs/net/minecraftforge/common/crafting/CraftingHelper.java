// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.common.crafting;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class CraftingHelper {
    private static final BiMap<ResourceLocation, IIngredientSerializer<?>> ingredients = HashBiMap.create();

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation key, IIngredientSerializer<T> serializer) {
        if (ingredients.containsKey(key)) throw new IllegalStateException("Duplicate recipe ingredient serializer: " + key);
        if (ingredients.containsValue(serializer)) throw new IllegalStateException("Duplicate recipe ingredient serializer: " + key + " " + serializer);
        ingredients.put(key, serializer);
        return serializer;
    }

    public static ResourceLocation getID(IIngredientSerializer<?> serializer) { return ingredients.inverse().get(serializer); }

    /** An ingredient object with a "type" of a registered serializer. */
    public static Ingredient getIngredient(JsonElement json, boolean allowEmpty) {
        // This stub only takes an object with a registered "type"; Forge also reads an array as a
        // compound ingredient and an object without a type as a vanilla ingredient.
        if (!json.isJsonObject() || !json.getAsJsonObject().has("type")) throw new JsonSyntaxException("Expected an ingredient object with a type");
        JsonObject obj = json.getAsJsonObject();
        ResourceLocation type = new ResourceLocation(GsonHelper.getAsString(obj, "type"));
        IIngredientSerializer<?> serializer = ingredients.get(type);
        if (serializer == null) throw new JsonSyntaxException("Unknown ingredient type: " + type);
        return serializer.parse(obj);
    }

    /** {"item": id, "count": n (1), "nbt": snbt or object (when readNBT)}. */
    public static ItemStack getItemStack(JsonObject json, boolean readNBT) {
        String itemName = GsonHelper.getAsString(json, "item");
        ResourceLocation id = new ResourceLocation(itemName);
        if (!ForgeRegistries.ITEMS.containsKey(id)) throw new JsonSyntaxException("Unknown item '" + itemName + "'");
        Item item = ForgeRegistries.ITEMS.getValue(id);
        ItemStack stack = new ItemStack(item, GsonHelper.m_13824_(json, "count", 1));
        if (readNBT && json.has("nbt")) {
            try {
                JsonElement element = json.get("nbt");
                CompoundTag nbt = TagParser.parseTag(element.isJsonObject() ? element.toString() : GsonHelper.convertToString(element, "nbt"));
                // The whole parsed tag goes onto the stack here, a ForgeCaps entry included; Forge
                // splits ForgeCaps out of the tag and builds the stack with it as capability data.
                stack.m_41751_(nbt);
            } catch (CommandSyntaxException e) {
                throw new JsonSyntaxException("Invalid NBT Entry: " + e);
            }
        }
        return stack;
    }
}
