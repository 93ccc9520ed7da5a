// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used"); // ITEM_USED
}
