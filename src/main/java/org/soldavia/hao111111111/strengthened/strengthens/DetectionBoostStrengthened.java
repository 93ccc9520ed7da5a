/*
 * Tooltip text for a level-based strengthening. The name shows the stored level, and the detail
 * shows a flat boost of ten thousand per level.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class DetectionBoostStrengthened extends strengthened {


    public DetectionBoostStrengthened(String id) {
        super(id);
    }

    /**
     * A tag that fails the "level" check counts as level 0, so the detail then shows a boost of 0.
     */
    private int getLevel(CompoundTag data) {
        return data.m_128441_("level") ? data.m_128451_("level") : 0;
    }

    @Override
    public Component GetName(CompoundTag data) {
        // 使用 LangKey: tooltip.soldavia.detection_boost
        return Component.m_237110_("tooltip.soldavia.detection_boost", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        // The boost is linear in the level: level 3 shows 30000.
        int boost = getLevel(data) * 10000;
        // 使用 LangKey: tooltip.soldavia.detection_boost.detail
        // 参数为提升的数值
        return Component.m_237110_("tooltip.soldavia.detection_boost.detail", boost)
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
