// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity, directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing, Vec3 pos) { this.type = type; this.directEntity = direct; this.causingEntity = causing; this.damageSourcePosition = pos; }
    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) { this(type, direct, causing, null); }
    public DamageSource(Holder<DamageType> type, Vec3 pos) { this(type, null, null, pos); }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    public boolean isIndirect() { return causingEntity != directEntity; }
    public Entity getDirectEntity() { return directEntity; }
    public Entity m_7639_() { return causingEntity; } // getEntity
    public Entity getEntity() { return m_7639_(); }
    public String m_19385_() { return type().f_268677_(); } // getMsgId
    public float getFoodExhaustion() { return type().f_268472_(); }
    public Vec3 getSourcePosition() { return damageSourcePosition != null ? damageSourcePosition : directEntity != null ? directEntity.m_20182_() : null; }
    public Vec3 sourcePositionRaw() { return damageSourcePosition; }
    public boolean isCreativePlayer() { return causingEntity instanceof Player p && p.m_150110_().f_35937_; }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); } // is(TagKey)
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203565_(key); } // is(ResourceKey)
    public DamageType type() { return type.m_203334_(); }
    public Holder<DamageType> m_269150_() { return type; } // typeHolder
    public Holder<DamageType> typeHolder() { return m_269150_(); }
    /**
     * Reversed from the game, which uses the plain key when an entity is set (".item" for a
     * renamed held item) and ".player" only when none is set but the victim has a kill credit;
     * here any entity gives ".player".
     */
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String s = "death.attack." + m_19385_();
        return causingEntity == null && directEntity == null ? Component.m_237110_(s, victim.m_5446_()) : Component.m_237110_(s + ".player", victim.m_5446_(), (causingEntity == null ? directEntity : causingEntity).m_5446_());
    }
    public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
