// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class Abilities {
    public boolean invulnerable, flying, mayfly;
    public boolean f_35937_; // instabuild
    public boolean mayBuild = true;

    /**
     * Minecraft also saves and loads flySpeed and walkSpeed, which this stub lacks.
     */
    public void addSaveData(CompoundTag t) {
        CompoundTag a = new CompoundTag();
        a.m_128379_("invulnerable", invulnerable); a.m_128379_("flying", flying); a.m_128379_("mayfly", mayfly);
        a.m_128379_("instabuild", f_35937_); a.m_128379_("mayBuild", mayBuild);
        t.m_128365_("abilities", a);
    }
    public void loadSaveData(CompoundTag t) {
        if (!t.m_128425_("abilities", Tag.TAG_COMPOUND)) return;
        CompoundTag a = t.m_128469_("abilities");
        invulnerable = a.m_128471_("invulnerable"); flying = a.m_128471_("flying"); mayfly = a.m_128471_("mayfly");
        f_35937_ = a.m_128471_("instabuild"); if (a.m_128441_("mayBuild")) mayBuild = a.m_128471_("mayBuild");
    }
}
