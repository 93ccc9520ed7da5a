// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Counts a plain int age toward zero on each server tick; unlike Minecraft, m_146740_ ignores its
 * forced flag and m_146762_ sets no synced baby flag.
 */
public abstract class AgeableMob extends PathfinderMob {
    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent); // getBreedOffspring
    public int m_146764_() { return age; } // getAge
    public void m_146762_(int age) { this.age = age; } // setAge
    public void setAge(int age) { m_146762_(age); }
    public void m_146740_(int amount, boolean forced) { m_146762_(Math.min(0, age + amount * 20)); } // ageUp
    @Override public boolean m_6162_() { return age < 0; } // isBaby
    @Override public void m_6863_(boolean baby) { m_146762_(baby ? -24000 : 0); } // setBaby
    public boolean canBreed() { return true; }
    @Override public void m_8107_() { // aiStep
        super.m_8107_();
        if (m_6084_() && !m_9236_().f_46443_) { if (age < 0) age++; else if (age > 0) age--; }
    }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Age", age); } // addAdditionalSaveData
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); age = tag.m_128451_("Age"); } // readAdditionalSaveData
}
