/*
 * Tooltip text for a level-based strengthening. The name shows the stored level, and the detail
 * shows a chance and an effect level that are both derived from it.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class CloudSoreRushStrengthened extends strengthened {


    public CloudSoreRushStrengthened(String id) {
        super(id);
    }

    /**
     * A tag where the m_128441_ check on "level" fails counts as level 0.
     */
    private int getLevel(CompoundTag data) {
        return data.m_128441_("level") ? data.m_128451_("level") : 0;
    }

    @Override
    public Component GetName(CompoundTag data) {
        return Component.m_237110_("tooltip.soldavia.cloud_sore_rush", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        // Level 0 gives 1/100 → 1.0 and round(0.17)+1 = 1. Level 10 gives 11/110 → 10.0 and
        // round(1.375)+1 = 2. Both ratios stay below 1 for positive levels, so the chance stays
        // under 100 and the effect level never passes 6.
        int lvl = getLevel(data);

        // 核心逻辑：概率 (n+1)/(n+100)
        double prob = ((double)(1 + lvl) / (100 + lvl)) * 100.0;

        // 核心逻辑：效果等级 round((n+1)/(n+30)*5) + 1
        int effectLvl = (int) Math.round(((double)(1 + lvl) / (30 + lvl)) * 5.0) + 1;

        return Component.m_237110_("tooltip.soldavia.cloud_sore_rush.info",
                        String.format("%.1f", prob),
                        effectLvl)
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
