// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    public float f_114477_; // shadowRadius
    protected EntityRenderer(EntityRendererProvider.Context context) {}
    /**
     * Empty here; Minecraft's draws the name tag when one should show.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {} // render
    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation
}
