/*
 * Abstract base for strengthening entries. Each entry holds a fixed id, and each subclass turns an
 * entry's data tag into a name line and a detail line.
 */
package org.soldavia.hao111111111.strengthened.strengthens;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public abstract class strengthened {

    public final String id;

    //id: 唯一标识符，用于识别该强化词条
    //ShortName：使用 LangKey: tooltip.soldavia.<id>
    public strengthened(String id)
    {
        this.id = id;
    }
    public abstract Component GetName(CompoundTag data);
    public abstract Component GetDetail(CompoundTag data);
    /**
     * Needs no data tag: an id of "x" yields the gray key tooltip.soldavia.x, so it depends only
     * on the id passed to the constructor.
     */
    public Component GetShortName()
    {
        return Component.m_237115_("tooltip.soldavia." + this.id)
                .m_130940_(ChatFormatting.GRAY);
    }

}
