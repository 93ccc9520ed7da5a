// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * Applies its effect list every five server ticks to living entities inside its circle, each at
 * most once per reapplicationDelay ticks, and resizes by radiusPerTick and radiusOnUse; unlike
 * Minecraft, it holds no potion or color and syncs no radius, particle or waiting flag to clients.
 */
public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private int duration = 600, waitTime = 20, reapplicationDelay = 20, durationOnUse;
    private float radius = 3.0F, radiusOnUse, radiusPerTick;
    private boolean waiting;
    private ParticleOptions particle = ParticleTypes.ENTITY_EFFECT;
    private LivingEntity owner;
    private UUID ownerUUID;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) { super(type, level); f_19794_ = true; m_6210_(); }
    public AreaEffectCloud(Level level, double x, double y, double z) { this(EntityType.f_20476_, level); m_6034_(x, y, z); }

    public EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20395_(radius * 2.0F, 0.5F); } // getDimensions
    public void m_19712_(float r) { if (!m_9236_().f_46443_) { radius = Mth.m_14036_(r, 0.0F, 32.0F); m_6210_(); } } // setRadius
    public void setRadius(float r) { m_19712_(r); }
    public float m_19743_() { return radius; } // getRadius
    public void m_19732_(float r) { radiusOnUse = r; } // setRadiusOnUse
    public void m_19738_(float r) { radiusPerTick = r; } // setRadiusPerTick
    public void m_19734_(int d) { duration = d; } // setDuration
    public void setDuration(int d) { m_19734_(d); }
    public int m_19748_() { return duration; } // getDuration
    public void m_19740_(int t) { waitTime = t; } // setWaitTime
    public void m_19716_(MobEffectInstance e) { effects.add(e); } // addEffect
    public void addEffect(MobEffectInstance e) { m_19716_(e); }
    public void m_19724_(ParticleOptions p) { particle = p; } // setParticle
    public void setParticle(ParticleOptions p) { m_19724_(p); }
    public void setOwner(LivingEntity o) { owner = o; ownerUUID = o == null ? null : o.m_20148_(); } // setOwner
    public LivingEntity m_19749_() { // getOwner
        if (owner == null && ownerUUID != null && m_9236_() instanceof ServerLevel sl && sl.m_8791_(ownerUUID) instanceof LivingEntity le) owner = le;
        return owner;
    }

    public void m_8119_() { // tick
        super.m_8119_();
        if (m_9236_().f_46443_) {
            if (!waiting) {
                double angle = f_19796_.m_188500_() * Math.PI * 2, distance = Math.sqrt(f_19796_.m_188500_()) * radius;
                // Minecraft draws many particles per client tick, scaled with the circle's area;
                // this stub draws one.
                m_9236_().m_7106_(particle, m_20185_() + Math.cos(angle) * distance, m_20186_(), m_20189_() + Math.sin(angle) * distance, 0, 0, 0);
            }
            return;
        }
        if (f_19797_ >= waitTime + duration) { m_146870_(); return; }
        waiting = f_19797_ < waitTime;
        if (waiting) return;
        if (radiusPerTick != 0.0F) {
            radius += radiusPerTick;
            if (radius < 0.5F) { m_146870_(); return; }
            m_19712_(radius);
        }
        if (f_19797_ % 5 != 0) return;
        victims.entrySet().removeIf(e -> f_19797_ >= e.getValue());
        if (effects.isEmpty()) { victims.clear(); return; }
        // Minecraft also skips entities for which isAffectedByPotions is false; this stub applies
        // effects to every living entity in the box.
        for (LivingEntity le : m_9236_().m_45976_(LivingEntity.class, m_20191_())) {
            if (victims.containsKey(le)) continue;
            double dx = le.m_20185_() - m_20185_(), dz = le.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > radius * radius) continue;
            victims.put(le, f_19797_ + reapplicationDelay);
            for (MobEffectInstance e : effects) {
                if (e.m_19544_().m_8093_()) e.m_19544_().m_19461_(this, m_19749_(), le, e.m_19564_(), 0.5);
                else le.m_147207_(new MobEffectInstance(e), this);
            }
            if (radiusOnUse != 0.0F) { radius += radiusOnUse; if (radius < 0.5F) { m_146870_(); return; } m_19712_(radius); }
            if (durationOnUse != 0) { duration += durationOnUse; if (duration <= 0) { m_146870_(); return; } }
        }
    }
    protected void m_8097_() {} // defineSynchedData
    /**
     * Unlike Minecraft, no Particle, Potion or Color key is written here or read back.
     */
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128405_("Age", f_19797_);
        tag.m_128405_("Duration", duration);
        tag.m_128405_("WaitTime", waitTime);
        tag.m_128405_("ReapplicationDelay", reapplicationDelay);
        tag.m_128405_("DurationOnUse", durationOnUse);
        tag.m_128350_("RadiusOnUse", radiusOnUse);
        tag.m_128350_("RadiusPerTick", radiusPerTick);
        tag.m_128350_("Radius", radius);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        ListTag list = new ListTag();
        for (MobEffectInstance e : effects) list.add(e.m_19555_(new CompoundTag()));
        tag.m_128365_("Effects", list);
    }
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        f_19797_ = tag.m_128451_("Age");
        duration = tag.m_128451_("Duration");
        waitTime = tag.m_128451_("WaitTime");
        reapplicationDelay = tag.m_128451_("ReapplicationDelay");
        durationOnUse = tag.m_128451_("DurationOnUse");
        radiusOnUse = tag.m_128457_("RadiusOnUse");
        radiusPerTick = tag.m_128457_("RadiusPerTick");
        m_19712_(tag.m_128457_("Radius"));
        ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        effects.clear();
        ListTag list = tag.m_128437_("Effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) { MobEffectInstance e = MobEffectInstance.m_19560_(list.m_128728_(i)); if (e != null) effects.add(e); }
    }
}
