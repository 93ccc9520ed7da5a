/*
 * Draws a RootsEntity as a RootsModel baked from the ModModelLayers.ROOTS layer. It uses one fixed
 * roots texture with no colour tint and scales the model uniformly by the entity's getScale value
 * inside a pushed pose.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.soldavia.hao111111111.client.ModModelLayers;
import org.soldavia.hao111111111.client.models.RootsModel;
import org.soldavia.hao111111111.entity.custom.RootsEntity;

public class RootsRenderer extends EntityRenderer<RootsEntity> {
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("soldavia", "textures/entity/roots.png");
    private final RootsModel model;
    public RootsRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new RootsModel<>(context.m_174023_(ModModelLayers.ROOTS));
    }

    @Override
    public void m_7392_(RootsEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // The push and the pop below keep the scale from leaking into later entity rendering.
        matrixStack.m_85836_();

        float scale = entity.getScale();
        // The same factor goes to all three axes, so a scale of 0.5 halves the model in every
        // direction.
        matrixStack.m_85841_(scale, scale, scale);

        VertexConsumer vertexConsumer = buffer.m_6299_(model.m_103119_(TEXTURE_LOCATION));
        // Red, green, blue and alpha are all 1.0F, so the texture is drawn unchanged.
        model.m_7695_(matrixStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        matrixStack.m_85849_();

    }

    @Override
    public ResourceLocation m_5478_(RootsEntity entity) {
        return TEXTURE_LOCATION;
    }
}
