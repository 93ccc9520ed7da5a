package org.soldavia.hao111111111.item.item;

import net.minecraft.world.item.Item;

/**
 * Slime dropped by blindfrost beasts. It is their breeding food, hatches their eggs, repairs the
 * frost fall trident and binds an owner in the anvil; all of that is done by those classes.
 */
public class BlindfrostBeastSlimeItem extends Item {
    public BlindfrostBeastSlimeItem(Properties properties) {
        super(properties);
    }
}
