package org.soldavia.hao111111111.item.item;

import net.minecraft.world.item.Item;

/**
 * Frost dust and its compacted block. The pollen value is what one item burns for: the
 * transmutation furnace lights for 200 ticks per point and the surge generator yields
 * ENERGY_PER_DUST energy per point, and both give the points back to their chunk's pollen.
 */
public class FrostDustItem extends Item {
    private final int pollenValue;

    public FrostDustItem(Properties properties) {
        this(properties, 1);
    }

    public FrostDustItem(Properties properties, int pollenValue) {
        super(properties);
        this.pollenValue = pollenValue;
    }

    public int getPollenValue() {
        return pollenValue;
    }
}
