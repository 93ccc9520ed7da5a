package org.soldavia.hao111111111.item.item;

import net.minecraft.world.item.ShieldItem;

/**
 * A shield; its durability comes from the item properties.
 */
public class CorrosiveShieldItem extends ShieldItem {
    public CorrosiveShieldItem(Properties properties) {
        super(properties);
    }
}
