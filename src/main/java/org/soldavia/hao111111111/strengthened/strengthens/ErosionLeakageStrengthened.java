/*
 * Tooltip text for a level-based strengthening. The name shows the stored level, and the detail
 * shows a chance computed with the same curve as EntangledRootStrengthened.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ErosionLeakageStrengthened extends strengthened {


    public ErosionLeakageStrengthened(String id) {
        super(id);
    }

    /**
     * The level defaults to 0 when the "level" check fails, which makes the detail chance 0.0.
     */
    private int getLevel(CompoundTag data) {
        return data.m_128441_("level") ? data.m_128451_("level") : 0;
    }

    @Override
    public Component GetName(CompoundTag data) {
        // 使用 LangKey: tooltip.soldavia.erosion_leakage
        return Component.m_237110_("tooltip.soldavia.erosion_leakage", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        int lvl = getLevel(data);
        // Level 10 gives 10/60*50 ≈ 8.3, and level 50 gives 25.0. The chance stays below 50
        // however high the level goes.
        double prob = ((double) lvl / (lvl + 50) * 50.0);
        // 使用 LangKey: tooltip.soldavia.erosion_leakage.detail
        // 参数为格式化后的概率百分比
        return Component.m_237110_("tooltip.soldavia.erosion_leakage.detail", String.format("%.1f", prob))
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
