/*
 * Client-only snow particle that falls under light gravity, with a randomised lifetime and size
 * and a sideways drift that gets small random nudges. Provider is the factory the particle system
 * calls with a spawn position and speeds. It passes along its SpriteSet, which the particle uses
 * to pick a sprite in the constructor and again on every tick.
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

@OnlyIn(Dist.CLIENT)
public class MagicSnowParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected MagicSnowParticle(ClientLevel level, double x, double y, double z,
                                double xd, double yd, double zd, SpriteSet spriteSet) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = spriteSet;
        this.f_107226_ = 0.08F;
        this.f_107219_ = true;
        this.f_172258_ = 0.98F;
        // Lifetime is 40 plus a random value bounded by 80, and size is 0.12 plus a random share
        // of 0.08.
        this.f_107225_ = 40 + level.f_46441_.m_188503_(80);
        this.f_107663_ = 0.12F + level.f_46441_.m_188501_() * 0.08F;
        // Jitter is added to the spawn speeds: the horizontal terms use (r - 0.5) * 0.04, centred
        // on zero, while the vertical term only adds r * 0.03.
        this.f_107215_ = xd + (level.f_46441_.m_188500_() - 0.5) * 0.04;
        this.f_107216_ = yd + level.f_46441_.m_188500_() * 0.03;
        this.f_107217_ = zd + (level.f_46441_.m_188500_() - 0.5) * 0.04;
        m_108339_(spriteSet);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Every 10 ticks, nudge the horizontal drift slightly and keep it bounded
        if (this.f_107224_ % 10 == 0) {
            this.f_107215_ += (this.f_107208_.f_46441_.m_188500_() - 0.5) * 0.002D;
            this.f_107217_ += (this.f_107208_.f_46441_.m_188500_() - 0.5) * 0.002D;
            // The clamp applies to the whole horizontal speed, including the speed passed in at
            // spawn, so a faster spawn is cut on the next pass through this branch; for example,
            // an x speed of 0.5 becomes 0.2.
            this.f_107215_ = Math.max(-0.2, Math.min(0.2, this.f_107215_));
            this.f_107217_ = Math.max(-0.2, Math.min(0.2, this.f_107217_));
        }
        // Repeats the sprite selection from the constructor on every tick, which is why the
        // SpriteSet is kept in a field.
        m_108339_(sprites);
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        /**
         * Keeps the SpriteSet it is built with and hands that same set to every particle it
         * creates.
         */
        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(@NotNull SimpleParticleType particleType,
                                @NotNull ClientLevel level,
                                double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new MagicSnowParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
