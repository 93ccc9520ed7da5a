/*
 * Tooltip text for a level-based strengthening. The name shows the stored level, and the detail
 * shows a whole-number effect level derived from it.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class FrostAttachmentStrengthened extends strengthened {

    public FrostAttachmentStrengthened(String id) {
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
        return Component.m_237110_("tooltip.soldavia.frost_attachment", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        // Level 0 gives round(1.0) = 1, level 5 gives round(6/15*10) = 4, and level 8 gives
        // 9/18*10 = 5. The ratio stays below 1, so the result never goes above 10.
        int lvl = getLevel(data);
        // 效果等级：round((n+1)/(n+10) * 10)
        int effectLvl = (int) Math.round(((1.0 + lvl) / (10 + lvl)) * 10.0);

        return Component.m_237110_("tooltip.soldavia.frost_attachment.detail", effectLvl)
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
