// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"), LAVA = key("lava"), IN_WALL = key("in_wall"),
        DROWN = key("drown"), STARVE = key("starve"), FALL = key("fall"), FELL_OUT_OF_WORLD = key("out_of_world"), GENERIC = key("generic"),
        MAGIC = key("magic"), WITHER = key("wither"), FREEZE = key("freeze"), MOB_ATTACK = key("mob_attack"), PLAYER_ATTACK = key("player_attack"),
        ARROW = key("arrow"), TRIDENT = key("trident"), THROWN = key("thrown"), MOB_PROJECTILE = key("mob_projectile"), INDIRECT_MAGIC = key("indirect_magic"),
        EXPLOSION = key("explosion"), PLAYER_EXPLOSION = key("player_explosion"), LIGHTNING_BOLT = key("lightning_bolt"), CACTUS = key("cactus"),
        SWEET_BERRY_BUSH = key("sweet_berry_bush"), STING = key("sting"), THORNS = key("thorns"), GENERIC_KILL = key("generic_kill");
    private static ResourceKey<DamageType> key(String id) { return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id)); }
}
