/*
 * Tooltip text for a level-based strengthening. The name shows the stored level, and the detail
 * shows a percentage chance that rises with the level.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class EntangledRootStrengthened extends strengthened {


    public EntangledRootStrengthened(String id) {
        super(id);
    }

    /**
     * A tag that fails the m_128441_ check on "level" falls back to level 0.
     */
    private int getLevel(CompoundTag data) {
        return data.m_128441_("level") ? data.m_128451_("level") : 0;
    }

    @Override
    public Component GetName(CompoundTag data) {
        // 使用 LangKey: tooltip.soldavia.entangled_root
        return Component.m_237110_("tooltip.soldavia.entangled_root", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        int lvl = getLevel(data);
        // Level 0 gives 0.0, and level 50 gives 50/100*50 = 25.0. The value climbs toward 50 but
        // never reaches it for a positive level.
        double prob = ((double) lvl / (lvl + 50) * 50.0);
        // 使用 LangKey: tooltip.soldavia.entangled_root.detail
        // 参数为格式化后的概率百分比
        return Component.m_237110_("tooltip.soldavia.entangled_root.detail", String.format("%.1f", prob))
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
