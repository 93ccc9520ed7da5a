// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_(); // asItem
}
