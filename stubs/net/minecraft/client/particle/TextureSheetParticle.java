// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_ = 0.1F; // quadSize
    /**
     * Holds the sprite's name only; Minecraft keeps an atlas sprite here.
     */
    public String sprite;
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) { super(level, x, y, z, xd, yd, zd); }
    public void m_108339_(SpriteSet sprites) { if (!f_107220_) sprite = sprites.m_5819_(f_107224_, f_107225_); } // setSpriteFromAge
}
