/*
 * Tooltip text for a level-based strengthening. The name shows the stored level, and the detail
 * shows a chance with one decimal place.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class SoulCrushingBoneStrengthened extends strengthened {


    public SoulCrushingBoneStrengthened(String id) {
        super(id);
    }

    /**
     * The level defaults to 0 when the "level" check fails, which is the 1.0 case described below.
     */
    private int getLevel(CompoundTag data) {
        return data.m_128441_("level") ? data.m_128451_("level") : 0;
    }

    @Override
    public Component GetName(CompoundTag data) {
        // 使用 LangKey: tooltip.soldavia.soul_crushing_bone
        return Component.m_237110_("tooltip.soldavia.soul_crushing_bone", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        // Level 5 gives 6/15*10 = 4.0, and level 10 gives 11/20*10 = 5.5. The chance climbs toward
        // 10 but stays below it.
        int lvl = getLevel(data);

        // 核心公式：(n+1)/(n+10) * 10
        // 即：当强化等级为 0 时，几率为 (0+1)/(0+10) * 10 = 1.0%
        double prob = ((double)(1 + lvl) / (10 + lvl)) * 10.0;

        // 使用 LangKey: tooltip.soldavia.soul_crushing_bone.detail
        // String.format 确保显示为 1 位小数，如: 1.0
        return Component.m_237110_("tooltip.soldavia.soul_crushing_bone.detail", String.format("%.1f", prob))
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
