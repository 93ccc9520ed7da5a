// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class MobEffectEvent extends LivingEvent {
    protected final MobEffectInstance effectInstance;
    protected MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance) { super(living); this.effectInstance = effectInstance; }
    public MobEffectInstance getEffectInstance() { return effectInstance; }

    /** Explicit removal (not expiry); cancel to keep the effect. */
    public static class Remove extends MobEffectEvent {
        private final MobEffect effect;
        public Remove(LivingEntity living, MobEffect effect) { super(living, living.m_21124_(effect)); this.effect = effect; }
        public Remove(LivingEntity living, MobEffectInstance instance) { super(living, instance); this.effect = instance.m_19544_(); }
        @Override public boolean isCancelable() { return true; }
        public MobEffect getEffect() { return effect; }
    }

    /** Result DENY keeps the effect off, ALLOW forces it on, DEFAULT leaves it to MobEffect / LivingEntity.canBeAffected. */
    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity living, MobEffectInstance instance) { super(living, instance); }
        @Override public boolean hasResult() { return true; }
    }

    public static class Added extends MobEffectEvent {
        private final MobEffectInstance oldEffectInstance;
        private final Entity source;
        public Added(LivingEntity living, MobEffectInstance oldEffectInstance, MobEffectInstance newEffectInstance, Entity source) {
            super(living, newEffectInstance); this.oldEffectInstance = oldEffectInstance; this.source = source;
        }
        public MobEffectInstance getOldEffectInstance() { return oldEffectInstance; }
        public Entity getEffectSource() { return source; }
    }

    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance instance) { super(living, instance); }
    }
}
