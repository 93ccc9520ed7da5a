// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Damage sources of one level; sources without an entity are shared instances, as in the game. */
public class DamageSources {
    private final RegistryAccess access;
    private final java.util.Map<ResourceKey<DamageType>, DamageSource> shared = new java.util.HashMap<>();

    public DamageSources(RegistryAccess access) { this.access = access; }
    private Registry<DamageType> types() { return access.m_175515_(Registries.f_268580_); }
    public DamageSource source(ResourceKey<DamageType> key) { return shared.computeIfAbsent(key, k -> new DamageSource(types().m_246971_(k))); }
    public DamageSource source(ResourceKey<DamageType> key, Entity e) { return new DamageSource(types().m_246971_(key), e); }
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(types().m_246971_(key), direct, causing); }

    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }
    public DamageSource m_269549_() { return source(DamageTypes.ON_FIRE); } // onFire
    public DamageSource lava() { return source(DamageTypes.LAVA); }
    public DamageSource m_269318_() { return source(DamageTypes.IN_WALL); } // inWall
    public DamageSource m_269063_() { return source(DamageTypes.DROWN); } // drown
    public DamageSource starve() { return source(DamageTypes.STARVE); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource m_268989_() { return fall(); } // fall
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource m_269264_() { return source(DamageTypes.GENERIC); } // generic
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource wither() { return source(DamageTypes.WITHER); }
    public DamageSource m_269109_() { return source(DamageTypes.FREEZE); } // freeze
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); } // mobAttack
    public DamageSource m_269075_(Player p) { return source(DamageTypes.PLAYER_ATTACK, p); } // playerAttack
    public DamageSource m_269374_(Entity e) { return source(DamageTypes.THORNS, e); } // thorns
    public DamageSource m_269525_(Entity trident, Entity owner) { return source(DamageTypes.TRIDENT, trident, owner); } // trident
    public DamageSource m_269418_(Entity arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); } // arrow
    /**
     * Ignores the explosion and always returns the shared plain explosion source; the game takes
     * the explosion's direct and indirect entities and picks the player_explosion type when both
     * are present.
     */
    public DamageSource explosion(net.minecraft.world.level.Explosion e) { return source(DamageTypes.EXPLOSION); }
    public DamageSource thrown(Entity proj, Entity owner) { return source(DamageTypes.THROWN, proj, owner); }
    public DamageSource indirectMagic(Entity direct, Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT); }
}
