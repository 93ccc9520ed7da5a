/*
 * Tooltip text for a level-based strengthening. The name and the detail both pass the raw stored
 * level to their translation keys, with no formula applied.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ResidualMagicStrengthened extends strengthened {


    public ResidualMagicStrengthened(String id) {
        super(id);
    }

    /**
     * The level defaults to 0 when the m_128441_ check on "level" fails.
     */
    private int getLevel(CompoundTag data) {
        return data.m_128441_("level") ? data.m_128451_("level") : 0;
    }

    @Override
    public Component GetName(CompoundTag data) {
        return Component.m_237110_("tooltip.soldavia.residual_magic", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        return Component.m_237110_("tooltip.soldavia.residual_magic.detail", getLevel(data))
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
