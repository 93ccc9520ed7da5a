package org.soldavia.hao111111111.item.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

/**
 * Leather armor carved for snowfields: like leather boots, the boots carry their wearer over
 * powder snow (which PlantSpreader leaves behind).
 */
public class SnowCarvedLeatherArmorItem extends ArmorItem {
    private final boolean boots;

    public SnowCarvedLeatherArmorItem(ArmorMaterial material, ArmorItem.Type type, Properties properties) {
        super(material, type, properties);
        this.boots = type == ArmorItem.Type.BOOTS;
    }

    @Override
    public boolean canWalkOnPowderedSnow(ItemStack stack, LivingEntity wearer) {
        return boots;
    }
}
