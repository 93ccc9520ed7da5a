/*
 * Declares the mod's two particle types in a DeferredRegister under the soldavia namespace. The
 * entries exist only once PARTICLE_TYPES is registered on an event bus, and nothing in this class
 * performs that step.
 */
package org.soldavia.hao111111111.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The id strings below are the particle names in the soldavia namespace.
 */
public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "soldavia");

    /**
     * The false argument is SimpleParticleType's override-limiter flag, so particles of both types
     * stay under the normal particle limit.
     */
    public static final RegistryObject<SimpleParticleType> FLOATING_ROOTS_PARTICLE =
            PARTICLE_TYPES.register("floating_roots_particle",
                    () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> MAGIC_SNOW_PARTICLE =
            PARTICLE_TYPES.register("magic_snow",
                    () -> new SimpleParticleType(false));
}
