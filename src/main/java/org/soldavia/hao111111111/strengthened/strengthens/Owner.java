/*
 * Tooltip text for a strengthening whose tag stores a name under "Owner" instead of a level. The
 * name line and the detail line both pass that string to their translation keys.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class Owner extends strengthened {

    public Owner(String id) {
        super(id);

    }

    @Override
    public Component GetName(CompoundTag data) {
        String ownerName = data.m_128461_("Owner");
        return Component.m_237110_("tooltip.soldavia.owned_by", ownerName)
                .m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public Component GetDetail(CompoundTag data) {
        // Reads the same "Owner" entry as GetName, so for the same tag both lines show the same
        // name.
        String ownerName = data.m_128461_("Owner");
        return Component.m_237110_("tooltip.soldavia.owned_by.detail", ownerName)
                .m_130940_(ChatFormatting.DARK_GRAY);
    }

}
