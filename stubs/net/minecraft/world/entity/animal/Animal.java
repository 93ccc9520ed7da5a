// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public void m_8107_() { // aiStep
        super.m_8107_();
        if (m_146764_() != 0) inLove = 0;
        if (inLove > 0 && --inLove % 10 == 0)
            m_9236_().m_7106_(ParticleTypes.f_123750_, m_20208_(1.0), m_20187_() + 0.5, m_20262_(1.0), 0, 0, 0);
    }
    public boolean m_6469_(DamageSource s, float amount) { // hurt
        if (m_6673_(s)) return false;
        inLove = 0;
        return super.m_6469_(s, amount);
    }
    public boolean m_6898_(ItemStack stack) { return stack.m_150930_(Items.WHEAT); } // isFood
    public InteractionResult m_6071_(Player player, InteractionHand hand) { // mobInteract
        ItemStack stack = player.m_21120_(hand);
        if (m_6898_(stack)) {
            if (!m_9236_().f_46443_ && m_146764_() == 0 && m_5957_()) { usePlayerItem(player, stack); m_27595_(player); return InteractionResult.SUCCESS; }
            if (m_6162_()) { usePlayerItem(player, stack); m_146740_((int) (-m_146764_() / 20 * 0.1F), true); return InteractionResult.m_19078_(m_9236_().f_46443_); }
            if (m_9236_().f_46443_) return InteractionResult.CONSUME;
        }
        return super.m_6071_(player, hand);
    }
    protected void usePlayerItem(Player player, ItemStack stack) { if (!player.m_150110_().f_35937_) stack.m_41774_(1); }
    public boolean m_5957_() { return inLove <= 0; } // canFallInLove
    public void m_27595_(Player player) { // setInLove
        inLove = 600;
        if (player != null) loveCause = player.m_20148_();
        m_9236_().m_7605_(this, (byte) 18);
    }
    public boolean m_27593_() { return inLove > 0; } // isInLove
    public void m_27594_() { inLove = 0; } // resetLove
    public boolean canMate(Animal other) { return other != this && other.getClass() == getClass() && m_27593_() && other.m_27593_(); }
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = m_142606_(level, partner);
        if (child == null) return;
        child.m_6863_(true);
        child.m_7678_(m_20185_(), m_20186_(), m_20189_(), 0.0F, 0.0F);
        m_146762_(6000); partner.m_146762_(6000);
        m_27594_(); partner.m_27594_();
        level.m_7967_(child);
        level.m_7605_(this, (byte) 18);
        // Minecraft drops this orb only when the mob-loot game rule is on; this stub always drops
        // it.
        level.m_7967_(new ExperienceOrb(level, m_20185_(), m_20186_(), m_20189_(), m_217043_().m_188503_(7) + 1));
    }
    public void m_7822_(byte id) { // handleEntityEvent
        if (id != 18) { super.m_7822_(id); return; }
        // Minecraft gives each heart a small random velocity; these hearts spawn still.
        for (int i = 0; i < 7; i++) m_9236_().m_7106_(ParticleTypes.f_123750_, m_20208_(1.0), m_20187_() + 0.5, m_20262_(1.0), 0, 0, 0);
    }
    public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128405_("InLove", inLove);
        if (loveCause != null) tag.m_128362_("LoveCause", loveCause);
    }
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        inLove = tag.m_128451_("InLove");
        loveCause = tag.m_128403_("LoveCause") ? tag.m_128342_("LoveCause") : null;
    }
}
