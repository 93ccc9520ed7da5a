// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

/** Draws the item the projectile carries. */
public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private final float scale;
    /**
     * fullBright is ignored here; Minecraft uses it to give the item full block light.
     */
    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) { super(context); this.scale = scale; }
    @Override public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // No turn toward the camera, unlike Minecraft.
        pose.m_85841_(scale, scale, scale);
        Minecraft.m_91087_().m_91291_().m_115189_(null, entity.getItem(), light, OverlayTexture.f_118083_, pose, buffers.m_6299_(net.minecraft.client.renderer.RenderType.m_110458_(m_5478_(entity))));
        pose.m_85849_();
    }
    @Override public ResourceLocation m_5478_(T entity) { return new ResourceLocation("textures/atlas/blocks.png"); }
}
