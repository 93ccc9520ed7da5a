/*
 * Tooltip text for a strengthening without a level. The name and the detail are fixed translation
 * keys, and the data tag is never read.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class FrostedItemStrengthened extends strengthened {

    public FrostedItemStrengthened(String id) {
        super(id);
    }


    @Override
    public Component GetName(CompoundTag data) {
        return Component.m_237115_("tooltip.soldavia.frosted_item")
                .m_130940_(ChatFormatting.GRAY);
    }

    /**
     * Uses m_237115_ with no argument, so any tag, including an empty one, gives the same detail.
     */
    @Override
    public Component GetDetail(CompoundTag data) {
        return Component.m_237115_("tooltip.soldavia.frosted_item.detail")
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
