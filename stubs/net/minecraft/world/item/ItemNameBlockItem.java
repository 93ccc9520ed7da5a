// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties p) { super(block, p); }
    @Override public String m_5524_() { return getOrCreateDescriptionId(); } // getDescriptionId
}
