// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** Draws the arrow as two crossed quads with its texture. */
public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    public ArrowRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // Ignores pose, light and arrow rotation, and uses no-cull cutout where Minecraft uses
        // entity cutout.
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(m_5478_(entity)));
        for (int i = 0; i < 8; i++) consumer.vertex(i < 4 ? 0 : -0.5 + (i & 1), (i & 2) == 0 ? -0.5 : 0.5, i < 4 ? -0.5 + (i & 1) : 0).endVertex();
        Minecraft.m_91087_().drawn.add("arrow " + m_5478_(entity));
    }
}
