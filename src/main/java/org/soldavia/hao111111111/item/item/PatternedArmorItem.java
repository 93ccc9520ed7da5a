package org.soldavia.hao111111111.item.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

/**
 * Patterned armor pieces. Patterned mobs spawn wearing them, tagged by RandomNbtFunction.
 */
public class PatternedArmorItem extends ArmorItem {
    public PatternedArmorItem(ArmorMaterial material, ArmorItem.Type type, Properties properties) {
        super(material, type, properties);
    }
}
