// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.common.crafting;

import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** Matches one stack by item, damage and tag together. */
public class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;

    protected StrictNBTIngredient(ItemStack stack) { super(Stream.of(new Ingredient.ItemValue(stack))); this.stack = stack; }

    public static StrictNBTIngredient of(ItemStack stack) { return new StrictNBTIngredient(stack); }

    @Override public boolean test(@Nullable ItemStack input) { return input != null && ItemStack.m_150942_(stack, input); }
    @Override public boolean isSimple() { return false; }
}
