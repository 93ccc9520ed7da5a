/*
 * Tooltip text for a strengthening without a level. The name and the detail are fixed translation
 * keys built with m_237115_.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class RootedRepairStrengthened extends strengthened {

    public RootedRepairStrengthened(String id) {
        super(id);
    }


    /**
     * data is ignored here and in GetDetail, so any tag, including an empty one, yields the same
     * two lines.
     */
    @Override
    public Component GetName(CompoundTag data) {
        // 对应 LangKey: tooltip.soldavia.rooted_repair
        return Component.m_237115_("tooltip.soldavia.rooted_repair")
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        // 对应 LangKey: tooltip.soldavia.rooted_repair.detail
        return Component.m_237115_("tooltip.soldavia.rooted_repair.detail")
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
