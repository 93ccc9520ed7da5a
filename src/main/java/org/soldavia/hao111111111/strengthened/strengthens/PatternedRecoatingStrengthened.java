/*
 * Tooltip text for a level-based strengthening. The name shows the stored level, and the detail
 * shows a bonus of fifty per level.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class PatternedRecoatingStrengthened extends strengthened {

    public PatternedRecoatingStrengthened(String id) {
        super(id);
    }

    /**
     * The level defaults to 0 when the "level" check fails.
     */
    private int getLevel(CompoundTag data) {
        return data.m_128441_("level") ? data.m_128451_("level") : 0;
    }

    @Override
    public Component GetName(CompoundTag data) {
        return Component.m_237110_("tooltip.soldavia.patterned_recoating", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        // The bonus is linear: level 4 shows 200, and a missing level shows 0.
        int bonus = getLevel(data) * 50;
        return Component.m_237110_("tooltip.soldavia.patterned_recoating.detail", bonus)
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
