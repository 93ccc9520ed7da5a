/*
 * Registers brewing recipes with Forge's BrewingRecipeRegistry. registerRecipes lists base potion,
 * ingredient and result triples, and addPotionRecipe turns each triple into four registry entries.
 * The first entry is an anonymous IBrewingRecipe that accepts any PotionItem holding the input
 * potion and keeps the input's item type in the output. The other three are BrewingRecipe
 * instances, and each fixes one of the three item types (drinkable, splash, lingering) on both
 * sides. PotionIngredient supplies the exact item-and-potion match those BrewingRecipe entries
 * need, and createExactPotionStack builds their result stacks.
 */
package org.soldavia.hao111111111.recipes.brewing;

import java.util.stream.Stream;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.brewing.BrewingRecipe;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.brewing.IBrewingRecipe;

import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.potion.ModPotions;
import org.jetbrains.annotations.NotNull;

public class ModBrewingRecipes {


    /**
     * Each call below adds four registry entries, so these six triples make twenty-four. The frost
     * potion variants all branch from FROST_POTION, which is itself reached from the awkward
     * potion.
     */
    public static void registerRecipes() {
        // Water bottle + possessed snowfall taro gives an awkward potion
        addPotionRecipe(Potions.f_43599_, // Base potion (Water Bottle)
                Ingredient.m_43929_(ModItem.POSSESSED_SNOWFALL_TARO.get()), // Ingredient
                Potions.f_43602_); // Result potion (Awkward Potion)


        // This recipe uses the awkward potion produced by the previous recipe as its base.
        addPotionRecipe(Potions.f_43602_, // Base potion
                Ingredient.m_43929_(ModItem.ICE_PETAL_DRYAD_BLOOM.get()), // Ingredient
                ModPotions.FROST_POTION.get()); // Result potion (custom Frost Potion)

        addPotionRecipe(ModPotions.FROST_POTION.get(), // Base potion
                Ingredient.m_43929_(Items.f_42592_), // Ingredient: Fermented Spider Eye
                ModPotions.FROST_AVOIDANCE_POTION.get()); 

        addPotionRecipe(ModPotions.FROST_POTION.get(), // Base potion
                Ingredient.m_43929_(Items.f_42451_), // Ingredient: Redstone Dust
                ModPotions.LONG_FROST_POTION.get()); 

        addPotionRecipe(ModPotions.FROST_POTION.get(), // Base potion
                Ingredient.m_43929_(Items.f_42525_), // Ingredient: Glowstone Dust
                ModPotions.STRONG_FROST_POTION.get()); 

        // No recipe uses LONG_FROST_POTION as a base, so the long avoidance potion is reachable
        // only from the plain avoidance potion.
        addPotionRecipe(ModPotions.FROST_AVOIDANCE_POTION.get(), // Base potion
                Ingredient.m_43929_(Items.f_42451_), // Ingredient: Redstone Dust
                ModPotions.LONG_FROST_AVOIDANCE_POTION.get()); 


    }

    /**
     * For the three fixed item types, both the anonymous recipe and the matching BrewingRecipe
     * accept the same bottle. Both build a stack of the same item carrying outputPotion, so the
     * overlap does not change the result.
     */
    private static void addPotionRecipe(Potion inputPotion, Ingredient ingredient, Potion outputPotion) {
        // Register the input item type recipe
        BrewingRecipeRegistry.addRecipe(new IBrewingRecipe() {

            // Accepts any PotionItem, so item types other than the three fixed ones below also
            // match when they hold the input potion.
            public boolean isInput(ItemStack stack) {
                return stack.m_41720_() instanceof PotionItem && PotionUtils.m_43579_(stack).equals(inputPotion);
            }

            @Override
            public boolean isIngredient(@NotNull ItemStack stack) {
                // Delegates to the Ingredient given by the caller, so a multi-item ingredient
                // works unchanged.
                return ingredient.test(stack);
            }

            @Override
            public @NotNull ItemStack getOutput(@NotNull ItemStack input, @NotNull ItemStack ingredientStack) {
                // Rechecks both stacks, so a non-matching pair gets the empty stack at the end
                // instead of a potion.
                if (isInput(input) && isIngredient(ingredientStack)) {
                    // The output keeps the input's item type, so a splash bottle of frost potion
                    // brews into a splash bottle of the result. Only the potion is written to the
                    // new stack.
                    ItemStack output = new ItemStack(input.m_41720_());
                    PotionUtils.m_43549_(output, outputPotion);
                    return output;
                }
                // Returns the empty stack rather than null as the no-match value, which keeps the
                // @NotNull return contract.
                return ItemStack.f_41583_;
            }
        });
        //最终输出物品类型配方注册
        BrewingRecipeRegistry.addRecipe(new BrewingRecipe(
                new PotionIngredient(Items.f_42589_, inputPotion), // From drinkable potion
                ingredient,
                createExactPotionStack(Items.f_42589_, outputPotion)
        ));
        // The splash and lingering forms each get their own entry, because PotionIngredient
        // compares item identity and a single entry cannot cover all three forms.
        BrewingRecipeRegistry.addRecipe(new BrewingRecipe(
                new PotionIngredient(Items.f_42736_, inputPotion), // From splash potion
                ingredient,
                createExactPotionStack(Items.f_42736_, outputPotion)
        ));
        BrewingRecipeRegistry.addRecipe(new BrewingRecipe(
                new PotionIngredient(Items.f_42739_, inputPotion), // From lingering potion
                ingredient,
                createExactPotionStack(Items.f_42739_, outputPotion)
        ));
    }

    /**
     * Builds a new stack of the given item that carries only the given potion. Each recipe gets
     * its own stack.
     */
    private static ItemStack createExactPotionStack(Item item, Potion potion) {
        ItemStack stack = new ItemStack(item);
        PotionUtils.m_43549_(stack, potion);
        return stack;
    }

    /**
     * Matches one item type holding one specific potion. The superclass receives an empty stream,
     * so the ingredient relies on the overrides below both for matching and for the stacks it
     * lists.
     */
    private static class PotionIngredient extends Ingredient {
        private final Item item;
        private final Potion potion;
        private ItemStack[] cachedStacks;

        public PotionIngredient(Item item, Potion potion) {
            super(Stream.empty());
            this.item = item;
            this.potion = potion;
        }

        @Override
        public boolean test(ItemStack stack) {
            // Compares the potion by reference (==), unlike the equals used in the anonymous
            // recipe, and rejects null stacks. For example, a splash bottle with the frost potion
            // fails an entry built for the drinkable item because the item check fails first.
            return stack != null && stack.m_41720_() == item && PotionUtils.m_43579_(stack) == potion;
        }

        @Override
        public ItemStack @NotNull [] m_43908_() {
            // Built on the first call and reused afterwards. Every caller gets the same array and
            // stack, so changing them would change what later calls see.
            if (cachedStacks == null) {
                ItemStack stack = new ItemStack(item);
                PotionUtils.m_43549_(stack, potion);
                cachedStacks = new ItemStack[]{stack};
            }
            return cachedStacks;
        }

        @Override
        public boolean m_43947_() {
            // Always false, so this ingredient is never treated as empty even though the
            // superclass got no values.
            return false;
        }
    }


}
