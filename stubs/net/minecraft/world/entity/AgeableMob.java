// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int f_146733_; // age

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent); // getBreedOffspring
    public int m_146764_() { return f_146733_; } // getAge
    public void m_146762_(int age) { f_146733_ = age; } // setAge
    public void setAge(int age) { m_146762_(age); }
    @Override public boolean m_6162_() { return f_146733_ < 0; } // isBaby
    @Override public void m_6863_(boolean baby) { m_146762_(baby ? -24000 : 0); } // setBaby
    public boolean m_146905_() { return true; } // canBreed
    @Override public void m_8107_() { // aiStep
        super.m_8107_();
        if (m_6084_() && !m_9236_().f_46443_) { if (f_146733_ < 0) f_146733_++; else if (f_146733_ > 0) f_146733_--; }
    }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Age", f_146733_); } // addAdditionalSaveData
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); f_146733_ = tag.m_128451_("Age"); } // readAdditionalSaveData
}
