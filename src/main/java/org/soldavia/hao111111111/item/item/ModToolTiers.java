package org.soldavia.hao111111111.item.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

import org.soldavia.hao111111111.item.ModItem;

public class ModToolTiers
{
    /**
     * The arguments are level, uses, speed, attack bonus, enchantability, block tag and repair
     * ingredient. PATTERNED has level 2 and 2350 uses and is repaired with PATTERNED_INGOT.
     */
    public static final Tier PATTERNED = new ForgeTier(2, 2350, 7f, 2.5f, 14,
            BlockTags.f_144285_, () -> Ingredient.m_43929_(ModItem.PATTERNED_INGOT.get()));
    public static final Tier FROSTED_STONE = new ForgeTier(1, 67, 5f, 1.5f, 5,
            BlockTags.f_144286_, () -> Ingredient.m_43929_(ModItem.FROSTED_STONE.get()));
    public static final Tier VANISHING_WOOD = new ForgeTier(0, 15, 7f, 1.5f, 10,
            BlockTags.f_144286_, () -> Ingredient.m_43929_(ModItem.BLIGHT_SORROW_PLANKS.get()));
}
