// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla particle types the mod names, registered under their vanilla ids in the particle_type registry. */
public class ParticleTypes {
    public static final SimpleParticleType f_123745_ = register("soul_fire_flame"); // SOUL_FIRE_FLAME
    public static final SimpleParticleType f_123746_ = register("soul"); // SOUL
    public static final SimpleParticleType f_123750_ = register("heart"); // HEART
    public static final SimpleParticleType f_123754_ = register("item_snowball"); // ITEM_SNOWBALL
    public static final SimpleParticleType f_123759_ = register("poof"); // POOF
    public static final SimpleParticleType f_123792_ = register("angry_villager"); // ANGRY_VILLAGER
    public static final SimpleParticleType f_123796_ = register("cloud"); // CLOUD
    public static final SimpleParticleType f_123810_ = register("end_rod"); // END_ROD
    public static final SimpleParticleType f_123813_ = register("explosion"); // EXPLOSION
    public static final SimpleParticleType f_175821_ = register("snowflake"); // SNOWFLAKE
    public static final SimpleParticleType f_175827_ = register("glow"); // GLOW
    public static final SimpleParticleType ENTITY_EFFECT = register("entity_effect");
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType SOUL = f_123746_;
    public static final SimpleParticleType SNOWFLAKE = f_175821_;

    private static SimpleParticleType register(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, new ResourceLocation(id), new SimpleParticleType(false));
    }
}
