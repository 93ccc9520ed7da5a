/*
 * Draws a client-side particle that drifts upward and shrinks to nothing. The constructor halves
 * the given velocity, adds a small upward push and sets the negative gravity and the 0.96 factor.
 * It also picks a random lifetime and base size. Each tick, the superclass tick runs first; the
 * size is then recomputed from age and the sprite set is applied again. Provider builds one
 * particle per spawn, all sharing the sprite set it was given.
 */
package org.soldavia.hao111111111.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * A root fragment that floats slowly upward against a slight negative gravity and shrinks away
 * over its 30 to 69 tick life.
 */
@OnlyIn(Dist.CLIENT)
public class FloatingRootsParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float baseSize;

    protected FloatingRootsParticle(ClientLevel level, double x, double y, double z,
                                    double xd, double yd, double zd, SpriteSet spriteSet) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = spriteSet;
        // The negative value is the slight negative gravity the class comment describes, so the
        // particle keeps rising slowly.
        this.f_107226_ = -0.01F;
        this.f_172258_ = 0.96F;
        this.f_107225_ = 30 + level.f_46441_.m_188503_(40);
        // Base size runs from 0.1 to just under 0.15. It is kept separately because the live size
        // field is overwritten on every tick.
        this.baseSize = 0.1F + level.f_46441_.m_188501_() * 0.05F;
        this.f_107663_ = this.baseSize;
        // Given speeds are halved and 0.01 is added upward, so a particle spawned at rest still
        // rises.
        this.f_107215_ = xd * 0.5;
        this.f_107216_ = yd * 0.5 + 0.01;
        this.f_107217_ = zd * 0.5;
        m_108339_(spriteSet);
    }

    @Override
    public void m_5989_() {
        // Example for the size below: a base of 0.12 at age 15 of a 60-tick life gives 0.12 * (1 -
        // 0.25) = 0.09.
        super.m_5989_();
        // Shrinks linearly from full size at birth to nothing at the end of life.
        this.f_107663_ = this.baseSize * (1.0F - (float) this.f_107224_ / this.f_107225_);
        m_108339_(sprites);
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(@NotNull SimpleParticleType particleType, @NotNull ClientLevel level,
                                double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new FloatingRootsParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
