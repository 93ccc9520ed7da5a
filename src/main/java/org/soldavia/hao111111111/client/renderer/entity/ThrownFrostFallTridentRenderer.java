/*
 * Draws a thrown ThrownFrostFallTrident with its own FrostFallTridentModel rather than through
 * MobRenderer. The model is baked once in the constructor. Each m_7392_ call derives yaw and pitch
 * from the entity, turns the pose by them and draws the model with the texture from m_5478_. Only
 * after closing its own pose pair does it pass on to the EntityRenderer base call.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.soldavia.hao111111111.client.ModModelLayers;
import org.soldavia.hao111111111.client.models.FrostFallTridentModel;
import org.soldavia.hao111111111.entity.custom.ThrownFrostFallTrident;

public class ThrownFrostFallTridentRenderer extends EntityRenderer<ThrownFrostFallTrident> {
    private final FrostFallTridentModel model;

    public ThrownFrostFallTridentRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FrostFallTridentModel<>(context.m_174023_(ModModelLayers.FROST_FALL_TRIDENT));
    }

    @Override
    public void m_7392_(ThrownFrostFallTrident entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Each angle comes from Mth.m_14179_ given partialTicks, an entity field (f_19859_ or
        // f_19860_) and the matching getter.
        float yRot = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        float xRot = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        // Fixed offsets are added to both angles: yRot 0 gives a turn of -90 about Axis.f_252436_,
        // and xRot 0 gives +90 about Axis.f_252403_; the yaw turn is applied first.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yRot - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(xRot + 90.0F));

        model.m_7695_(poseStack, buffer.m_6299_(model.m_103119_(this.m_5478_(entity))), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();

        // The base call runs after the matching m_85849_, so it receives the pose stack without
        // the trident's rotations.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ThrownFrostFallTrident entity) {
        // A new ResourceLocation is built on each call, always for the same path.
        return new ResourceLocation("soldavia", "textures/entity/frost_fall_trident.png");
    }
}
