/*
 * Converts StrengthenedIngredient to and from recipe JSON and the network buffer, both times as an
 * item id plus a list of strengthening ids. write lays out the buffer as the item id, then the id
 * count, then each id. The buffer parse reads those fields in the same order, so a change to one
 * side has to be matched on the other, or every later field is misread.
 */
package org.soldavia.hao111111111.strengthened.ingredient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class StrengthenedIngredientSerializer implements IIngredientSerializer<StrengthenedIngredient> {
    public static final StrengthenedIngredientSerializer INSTANCE = new StrengthenedIngredientSerializer();

    @Override
    public @NotNull StrengthenedIngredient parse(JsonObject json) {
        // A JSON object without "item" fails here with a NullPointerException, because get returns
        // null and getAsString is then called on it.
        ResourceLocation itemId = new ResourceLocation(json.get("item").getAsString());
        Item item = ForgeRegistries.ITEMS.getValue(itemId);

        List<String> requiredStrengthens = new ArrayList<>();
        // Optional field. When "need_strengthened" is absent the array is null and the ingredient
        // matches on the item alone. Example: {"item": "ns:thing", "need_strengthened": ["x",
        // "y"]} requires both x and y.
        JsonArray array = json.getAsJsonArray("need_strengthened");
        if (array != null) {
            for (JsonElement element : array) {
                requiredStrengthens.add(element.getAsString());
            }
        }

        return new StrengthenedIngredient(item, requiredStrengthens);
    }

    @Override
    public @NotNull StrengthenedIngredient parse(FriendlyByteBuf buffer) {
        ResourceLocation itemId = buffer.m_130281_();
        Item item = ForgeRegistries.ITEMS.getValue(itemId);

        // The count comes before the ids, in the order write puts them.
        int size = buffer.m_130242_();
        List<String> requiredStrengthens = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            requiredStrengthens.add(buffer.m_130277_());
        }

        return new StrengthenedIngredient(item, requiredStrengthens);
    }

    @Override
    public void write(FriendlyByteBuf buffer, StrengthenedIngredient ingredient) {
        // requireNonNull makes write throw at once when the item has no registry key, rather than
        // writing a null id.
        buffer.m_130085_(Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(ingredient.getItem())));
        buffer.m_130130_(ingredient.getRequiredStrengthens().size());
        for (String id : ingredient.getRequiredStrengthens()) {
            buffer.m_130070_(id);
        }
    }
}
