// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private boolean baby;
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    /**
     * Minecraft also adds turtle-egg, village and baby-turtle goals and keeps zombified piglins
     * out of alerts.
     */
    protected void m_8099_() { // registerGoals
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        f_21345_.m_25352_(2, new ZombieAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }
    public static AttributeSupplier.Builder m_34328_() { // createAttributes
        return createMonsterAttributes().m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23F).m_22268_(Attributes.f_22281_, 3.0)
            .m_22268_(Attributes.f_22284_, 2.0).m_22266_(Attributes.f_22287_);
    }
    public boolean m_6162_() { return baby; } // isBaby
    /**
     * Minecraft also changes a baby's speed here; this stub only stores the flag.
     */
    public void m_6863_(boolean b) { baby = b; } // setBaby
    protected boolean m_7593_() { return true; } // convertsInWater
    public boolean m_5884_() { return true; } // isSunSensitive
    public void m_8107_() { // aiStep
        // Minecraft damages a worn helmet instead of setting the zombie on fire.
        if (m_6084_() && m_5884_() && m_21527_()) m_20254_(8);
        super.m_8107_();
    }
    public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("IsBaby", m_6162_()); } // addAdditionalSaveData
    public void m_7378_(CompoundTag tag) { super.m_7378_(tag); m_6863_(tag.m_128471_("IsBaby")); } // readAdditionalSaveData
}
