/*
 * Defines a data-driven recipe that converts an entity's main-hand item by chance, gated by a
 * pollen value at the entity's position. The Serializer reads recipes from JSON, where chance
 * defaults to 1.0 and pollen_threshold defaults to 0. It also writes and reads the same four
 * fields over the network in a fixed order. processRecipes is the entry point: it wraps a copy of
 * the main-hand stack in a one-slot container and tries each registered recipe of this type. The
 * first recipe that passes matching, the pollen check and a random roll consumes the input and
 * hands out the output. A recipe's fields do not change after construction.
 */
package org.soldavia.hao111111111.recipes.new_recipes;

import com.google.gson.JsonObject;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.CraftingHelper;

import org.soldavia.hao111111111.recipes.ModRecipeTypes;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class OverRootingRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final ItemStack input;
    private final ItemStack output;
    /**
     * Base probability for each processRecipes call; processRecipes scales it by amplifier + 1 and
     * caps the result at 1.
     */
    private final float chance;
    /**
     * Minimum pollen value, compared after the pollen reading is truncated to int; with 0, any
     * non-negative reading passes.
     */
    private final int pollenThreshold;

    public OverRootingRecipe(ResourceLocation id, ItemStack input, ItemStack output, float chance, int pollenThreshold) {
        this.id = id;
        this.input = input;
        this.output = output;
        this.chance = chance;
        this.pollenThreshold = pollenThreshold;
    }

    @Override
    public boolean m_5818_(@NotNull Container container, @NotNull Level level) {
        // Match only if the input slot contains the same item (and amount >= input.count)
        ItemStack stack = container.m_8020_(0);
        // Only slot 0 is read. Item and count are compared but other stack data is not, so an
        // input of count 3 matches a held stack of 5 but not one of 2.
        if (stack.m_41619_()) return false;
        if (stack.m_41720_() != input.m_41720_()) return false;
        return stack.m_41613_() >= input.m_41613_();
    }

    @Override
    public @NotNull ItemStack m_5874_(@NotNull Container container, @NotNull RegistryAccess registryAccess) {
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Always true, because matching looks only at slot 0 and grid size never matters.
        return true;
    }

    @Override
    public @NotNull ItemStack m_8043_(@NotNull RegistryAccess registryAccess) {
        return output.m_41777_();
    }

    @Override
    public @NotNull ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public @NotNull RecipeSerializer<?> m_7707_() {
        return ModRecipeTypes.OVER_ROOTING_SERIALIZER.get();
    }

    @Override
    public @NotNull RecipeType<?> m_6671_() {
        // Ties the recipe to the type registered in ModRecipeTypes, and processRecipes finds
        // recipes by that same type.
        return ModRecipeTypes.OVER_ROOTING_TYPE.get();
    }

    // Serializer implementation
    public static class Serializer implements RecipeSerializer<OverRootingRecipe> {
        @Override
        public @NotNull OverRootingRecipe m_6729_(@NotNull ResourceLocation id, @NotNull JsonObject json) {
            // Use Forge CraftingHelper to parse input/output
            ItemStack input = CraftingHelper.getItemStack(json.getAsJsonObject("input"), false);
            ItemStack output = CraftingHelper.getItemStack(json.getAsJsonObject("output"), false);
            // A missing chance means 1.0 and a missing pollen_threshold means 0. A value of the
            // wrong JSON kind makes getAsFloat or getAsInt throw.
            float chance = json.has("chance") ? json.get("chance").getAsFloat() : 1.0f;
            int pollenThreshold = json.has("pollen_threshold") ? json.get("pollen_threshold").getAsInt() : 0;
            return new OverRootingRecipe(id, input, output, chance, pollenThreshold);
        }

        @Override
        public @Nullable OverRootingRecipe m_8005_(@NotNull ResourceLocation id, @NotNull FriendlyByteBuf buffer) {
            // Reads input, output, chance and threshold in exactly the order the write method
            // below writes them. If either side changes order, every field after the change is
            // misread.
            ItemStack input = buffer.m_130267_();
            ItemStack output = buffer.m_130267_();
            float chance = buffer.readFloat();
            int pollenThreshold = buffer.readInt();
            return new OverRootingRecipe(id, input, output, chance, pollenThreshold);
        }

        @Override
        public void m_6178_(@NotNull FriendlyByteBuf buffer, @NotNull OverRootingRecipe recipe) {
            buffer.m_130055_(recipe.input);
            buffer.m_130055_(recipe.output);
            buffer.writeFloat(recipe.chance);
            buffer.writeInt(recipe.pollenThreshold);
        }
    }

    // Getters
    public ItemStack getInput() {
        return input;
    }

    public ItemStack getOutput() {
        return output;
    }

    public float getChance() {
        return chance;
    }

    public int getPollenThreshold() {
        return pollenThreshold;
    }

    // Static helper that applies the first matching recipe to the entity's main hand item
    public static void processRecipes(ServerLevel level, @NotNull LivingEntity entity, int amplifier) {
        ItemStack mainHand = entity.m_21205_();
        // An empty main hand ends the call before any recipe lookup.
        if (mainHand.m_41619_()) return;

        // Prepare an inventory container with main hand
        SimpleContainer inv = new SimpleContainer(mainHand.m_41777_());
        // Gets every recipe of this type from the level. List order decides which recipe wins when
        // several match.
        List<OverRootingRecipe> recipes = level.m_7465_().m_44013_(ModRecipeTypes.OVER_ROOTING_TYPE.get());
        for (OverRootingRecipe recipe : recipes) {
            if (!recipe.m_5818_(inv, level)) continue;

            // Check pollen value at entity position
            PollenData pollenData = PollenData.get(level);
            // Pollen is read only after a recipe matches, and again for each matching recipe.
            // Truncation toward zero means a reading of 4.9 fails a threshold of 5.
            int pollen = (int) pollenData.getPollenValueAtWithExtra(entity.m_20183_(), entity);
            if (pollen < recipe.getPollenThreshold()) continue;

            // Example: chance 0.25 with amplifier 1 gives 0.5, amplifier 3 gives 1.0, and
            // amplifier 5 would give 1.5, which the cap cuts to 1.0.
            float effectiveChance = recipe.getChance() * (amplifier + 1);
            if (effectiveChance > 1.0F) {
                effectiveChance = 1.0F;
            }
            // The roll passes only when the entity's random value is below effectiveChance. A
            // failed roll moves on to the next recipe, so several recipes can each get a roll in
            // one call.
            if (entity.m_217043_().m_188501_() >= effectiveChance) continue;

            // Removes the whole input count in one step. For example, input count 3 on a stack of
            // 5 leaves 2, which sends the result to the non-empty branch below.
            int consumeCount = recipe.getInput().m_41613_();
            // Repeats the count check from m_5818_, this time against the live held stack rather
            // than the container copy.
            if (mainHand.m_41613_() < consumeCount) continue;

            // Consume items
            mainHand.m_41774_(consumeCount);
            // Use recipe output
            ItemStack result = recipe.m_5874_(inv, level.m_9598_());
            // carry over the held stack's NBT
            result.m_41751_(mainHand.m_41783_() == null ? null : mainHand.m_41783_().m_6426_());

            // If consuming emptied the hand, the result goes straight into the main hand. A player
            // receives it through the inventory call, with the second player call used when that
            // call returns false. Any other entity goes through m_19983_.
            if (mainHand.m_41619_()) {
                entity.m_21008_(InteractionHand.MAIN_HAND, result);
            } else if (entity instanceof Player player) {
                if (!player.m_150109_().m_36054_(result)) {
                    player.m_36176_(result, false);
                }
            } else {
                entity.m_19983_(result);
            }

            // Stops after the first recipe that completes, so there is at most one conversion per
            // call even if the remaining stack still matches.
            break; // only one recipe per call
        }
    }
}
