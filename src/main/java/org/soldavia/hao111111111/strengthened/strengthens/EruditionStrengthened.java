/*
 * Tooltip text for a level-based strengthening. The name shows the stored level, and the detail
 * shows a percentage bonus that grows with diminishing returns.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class EruditionStrengthened extends strengthened {


    public EruditionStrengthened(String id) {
        super(id);
    }

    /**
     * The level defaults to 0 when the "level" check fails, giving a bonus of 0.0.
     */
    private int getLevel(CompoundTag data) {
        return data.m_128441_("level") ? data.m_128451_("level") : 0;
    }

    @Override
    public Component GetName(CompoundTag data) {
        // 对应 LangKey: tooltip.soldavia.erudition
        return Component.m_237110_("tooltip.soldavia.erudition", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        int lvl = getLevel(data);
        // Level 20 gives 20/80*100 = 25.0, and level 60 gives 60/120*100 = 50.0. The bonus
        // approaches 100 without reaching it.
        double bonus = (double) lvl / (lvl + 60) * 100.0;

        // 对应 LangKey: tooltip.soldavia.erudition.detail
        return Component.m_237110_("tooltip.soldavia.erudition.detail", String.format("%.1f", bonus))
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
