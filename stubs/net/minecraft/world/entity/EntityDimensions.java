// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float f_20377_, f_20378_; // width, height
    public EntityDimensions(float w, float h) { f_20377_ = w; f_20378_ = h; }
    public net.minecraft.world.phys.AABB makeBoundingBox(double x, double y, double z) { float w = f_20377_ / 2.0F; return new net.minecraft.world.phys.AABB(x - w, y, z - w, x + w, y + f_20378_, z + w); }
    public static EntityDimensions m_20395_(float w, float h) { return new EntityDimensions(w, h); } // scalable
}
