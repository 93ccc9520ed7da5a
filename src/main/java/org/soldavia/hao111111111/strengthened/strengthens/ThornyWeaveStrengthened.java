/*
 * Tooltip text for a level-based strengthening. The name shows the stored level, and the detail
 * shows a thorn damage value with one decimal place.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ThornyWeaveStrengthened extends strengthened {

    public ThornyWeaveStrengthened(String id) {
        super(id);
    }

    /**
     * The level defaults to 0 when the "level" check fails, giving 1/10*10 = 1.0.
     */
    private int getLevel(CompoundTag data) {
        return data.m_128441_("level") ? data.m_128451_("level") : 0;
    }

    @Override
    public Component GetName(CompoundTag data) {
        return Component.m_237110_("tooltip.soldavia.thorny_weave", getLevel(data))
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        // Same curve as the chance in SoulCrushingBoneStrengthened: level 2 gives 3/12*10 = 2.5.
        // The damage stays under 10.
        int lvl = getLevel(data);
        // 荆棘伤害：(n+1)/(n+10) * 10
        double thornyAttack = (1.0 + lvl) / (10 + lvl) * 10.0;

        return Component.m_237110_("tooltip.soldavia.thorny_weave.detail", String.format("%.1f", thornyAttack))
                .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
