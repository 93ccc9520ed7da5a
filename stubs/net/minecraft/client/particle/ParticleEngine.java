// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;

/** Particle providers by type, and the live particles they made, ticked by the client frame. */
public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites); // create
    }
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) { // register
        String name = String.valueOf(net.minecraftforge.registries.ForgeRegistries.PARTICLE_TYPES.getKey(type));
        // Sprites here are names of the form type/frame, not atlas sprites loaded for the particle
        // as in Minecraft; age 5 of lifetime 10 gives frame 2.
        providers.put(type, registration.m_107419_(new SpriteSet() {
            @Override public String m_5819_(int age, int lifetime) { return name + "/" + age * 4 / Math.max(1, lifetime); }
            @Override public String m_213979_(RandomSource random) { return name + "/" + random.m_188503_(4); }
        }));
    }
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107344_(T options, double x, double y, double z, double xs, double ys, double zs) { // createParticle
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null) return null;
        Particle particle = provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xs, ys, zs);
        if (particle != null) particles.add(particle);
        return particle;
    }
    public void tick() {
        for (Particle p : List.copyOf(particles)) p.m_5989_();
        particles.removeIf(p -> !p.m_107276_());
    }
}
