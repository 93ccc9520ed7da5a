/*
 * Keeps a translation key and shows it as a gray line in the block item's tooltip.
 */
package org.soldavia.hao111111111.item.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A block item whose tooltip gets one gray line, translated from the key it is given.
 */
public class DescriptiveBlockItem extends BlockItem {
    private final String descriptionKey;

    public DescriptiveBlockItem(Block block, Properties properties, String descriptionKey) {
        super(block, properties);
        this.descriptionKey = descriptionKey;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level level, @NotNull List<Component> list, @NotNull TooltipFlag tooltipFlag) {
        // The line is added before the superclass is called, so it sits above any lines the
        // superclass adds.
        list.add(Component.m_237115_(descriptionKey).m_130940_(ChatFormatting.GRAY));
        super.m_7373_(itemStack, level, list, tooltipFlag);
    }
}
