/*
 * Defines every custom anvil combination in this mod and adds each to AnvilRecipeRegistry in a
 * fixed order, which also decides precedence. Each recipe tests the right-hand item and the
 * strengthening tags on the left stack through StrengthenedHelper. Its apply builds an output from
 * the left stack with m_41777_, writes one tag and sets that output on the event. The frosted_item
 * tag gates every later step, the owner tag ties a stack to a player UUID that isOwner checks, and
 * levelled tags keep a level int that each use raises by one.
 */
package org.soldavia.hao111111111.recipes.anvil;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;

import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;

public class ModAnvilRecipes {
    public static void registerRecipes() {
        // First step: an ice petal dryad bloom gives a stack without frosted_item an empty
        // frosted_item marker tag, at the default cost of 1 level and 1 item, with no owner check.
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                return right.m_41720_() == ModItem.ICE_PETAL_DRYAD_BLOOM.get()
                        && !StrengthenedHelper.hasStrengthened(left, "frosted_item");
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                // Only the stack from m_41777_ receives the new tag; the left input is read and
                // never written.
                ItemStack output = left.m_41777_();
                StrengthenedHelper.setStrengthened(output, "frosted_item", new CompoundTag());
                event.setOutput(output);
            }
        });
        // Binding requires frosted_item and must pass isOwner, so anyone can bind an unowned stack
        // but only the stored owner can rebind an owned one.
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                return right.m_41720_() == ModItem.BLINDFROST_BEAST_SLIME.get()
                        && StrengthenedHelper.hasStrengthened(left, "frosted_item")
                        && isOwner(left, player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                Player player = event.getPlayer();
                ItemStack output = left.m_41777_();
                CompoundTag ownerData = new CompoundTag();
                // With a null player an empty owner tag is still written; isOwner treats it as
                // unowned because it has no OwnerUUID.
                if (player != null) {
                    // Owner holds the string from m_7755_, and OwnerUUID holds the value from
                    // m_20148_, the same call that isOwner compares against.
                    ownerData.m_128359_("Owner", player.m_7755_().getString());
                    ownerData.m_128362_("OwnerUUID", player.m_20148_());
                }
                StrengthenedHelper.setStrengthened(output, "owner", ownerData);
                event.setOutput(output);
            }
        });
        // Desert book: each use raises residual_magic by one at a cost of 5 levels, for example
        // from 2 to 3, and no upper limit is checked here.
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                return right.m_41720_() == ModItem.DESERT_BOOK.get()
                        && StrengthenedHelper.hasStrengthened(left, "frosted_item")
                        && isOwner(left, player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                int current = StrengthenedHelper.getLevel(output, "residual_magic");
                CompoundTag data = new CompoundTag();
                data.m_128405_("level", current + 1);
                StrengthenedHelper.setStrengthened(output, "residual_magic", data);
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                return 5;
            }
        });
        // Rooted repair is a one-time marker: it needs residual_magic of at least 5, is refused
        // once rooted_repair is present, and costs 10 levels.
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                return right.m_41720_() == ModItem.OVER_FASCIATED_SPECIMEN.get()
                        && StrengthenedHelper.hasStrengthened(left, "frosted_item")
                        && isOwner(left, player)
                        && StrengthenedHelper.getLevel(left, "residual_magic") >= 5
                        && !StrengthenedHelper.hasStrengthened(left, "rooted_repair");
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                StrengthenedHelper.setStrengthened(output, "rooted_repair", new CompoundTag());
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                return 10;
            }
        });
        // Detection boost is the only recipe that refuses stacks carrying an owner tag, so it
        // applies only before binding; no level cap is checked, and each use adds one level for 5
        // levels.
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                return right.m_41720_() == ModItem.FROST_DUST_DETECTOR.get()
                        && StrengthenedHelper.hasStrengthened(left, "frosted_item")
                        && !StrengthenedHelper.hasStrengthened(left, "owner")
                        && isOwner(left, player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                int current = StrengthenedHelper.getLevel(output, "detection_boost");
                CompoundTag data = new CompoundTag();
                data.m_128405_("level", current + 1);
                StrengthenedHelper.setStrengthened(output, "detection_boost", data);
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                return 5;
            }
        });
        // Patterned recoating: each use adds one level for 5 levels and then rewrites the damage
        // through the ratio below.
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                return right.m_41720_() == ModItem.PATTERNED_INGOT.get()
                        && StrengthenedHelper.hasStrengthened(left, "frosted_item")
                        && isOwner(left, player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                int current = StrengthenedHelper.getLevel(output, "patterned_recoating");
                int newLevel = current + 1;
                CompoundTag data = new CompoundTag();
                data.m_128405_("level", newLevel);
                StrengthenedHelper.setStrengthened(output, "patterned_recoating", data);
                // Rescale the damage so the remaining durability ratio is kept against the item's
                // maximum, m_41776_(), which the recoating level does not raise
                float durabilityRatio = 1.0f - (float) (output.m_41773_()) / output.m_41776_();
                int newDamage = Math.round(output.m_41776_() * (1.0f - durabilityRatio));
                output.m_41721_(newDamage);
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                return 5;
            }
        });
        // Soul crushing bone needs residual_magic above 0, and its level may rise only while it is
        // below residual_magic.
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                return right.m_41720_() == ModItem.SOUL_CRYSTAL.get()
                        && StrengthenedHelper.hasStrengthened(left, "frosted_item")
                        && StrengthenedHelper.getLevel(left, "residual_magic") > 0
                        && isOwner(left, player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                int residualMagic = StrengthenedHelper.getLevel(left, "residual_magic");
                ItemStack output = left.m_41777_();
                int current = StrengthenedHelper.getLevel(output, "soul_crushing_bone");
                // For example, with residual_magic 3 and a current level of 3 the test fails and
                // no output is set; because matches already returned true, the registry still sets
                // cost 5 and stops searching, so no later recipe handles that pair.
                if (current < residualMagic) {
                    CompoundTag data = new CompoundTag();
                    data.m_128405_("level", current + 1);
                    StrengthenedHelper.setStrengthened(output, "soul_crushing_bone", data);
                    event.setOutput(output);
                }
            }

            @Override
            public int getCost() {
                return 5;
            }
        });
        // Cloud sore rush needs the right stack's m_41613_() to be at least 5, which equals its
        // material cost of 5, and it keeps the default cost of 1 level.
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                boolean rightMatch = right.m_41720_() == ModItem.SORE_CLOUD_SUBSTANCE.get() && right.m_41613_() >= 5;
                boolean leftMatch = StrengthenedHelper.hasStrengthened(left, "frosted_item")
                        && StrengthenedHelper.getLevel(left, "frost_attachment") > 0;
                boolean ownerMatch = isOwner(left, player);
                // Both levels are read only after the item, tag and owner checks pass.
                // cloud_sore_rush may rise only while frost_attachment >= current + 1, so a
                // frost_attachment of 2 allows levels 1 and 2 and then rejects further uses.
                if (rightMatch && leftMatch && ownerMatch) {
                    int frostAttachment = StrengthenedHelper.getLevel(left, "frost_attachment");
                    int currentLevel = StrengthenedHelper.getLevel(left, "cloud_sore_rush");
                    return frostAttachment >= currentLevel + 1;
                }
                return false;
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                int current = StrengthenedHelper.getLevel(output, "cloud_sore_rush");
                CompoundTag data = new CompoundTag();
                data.m_128405_("level", current + 1);
                StrengthenedHelper.setStrengthened(output, "cloud_sore_rush", data);
                event.setOutput(output);
            }

            @Override
            public int getMaterialCost() {
                return 5;
            }
        });
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                // Erosion leakage needs entangled_root at 1 or more and a non-null player whose
                // f_36078_ is at least 1; that null check follows isOwner, which itself accepts
                // null. It uses the default costs and has no level cap.
                return right.m_41720_() == ModItem.CLOUD_SUBSTANCE_BLOCK.get()
                        && StrengthenedHelper.hasStrengthened(left, "frosted_item")
                        && StrengthenedHelper.getLevel(left, "entangled_root") >= 1
                        && isOwner(left, player)
                        && player != null
                        && player.f_36078_ >= 1;
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                int current = StrengthenedHelper.getLevel(output, "erosion_leakage");
                CompoundTag data = new CompoundTag();
                data.m_128405_("level", current + 1);
                StrengthenedHelper.setStrengthened(output, "erosion_leakage", data);
                event.setOutput(output);
            }
        });
    }

    /**
     * Returns true unless owner data with an OwnerUUID exists and a player is given, so a missing
     * owner tag, a tag without OwnerUUID or a null player all count as ownership. Only when all
     * three are present does it compare the stored UUID with the player's m_20148_.
     */
    private static boolean isOwner(ItemStack stack, Player player) {
        CompoundTag ownerData = StrengthenedHelper.getData(stack, "owner");
        if (ownerData != null && ownerData.m_128441_("OwnerUUID") && player != null) {
            UUID ownerUUID = ownerData.m_128342_("OwnerUUID");
            return ownerUUID.equals(player.m_20148_());
        }
        return true;
    }
}
