/*
 * Draws an extra layer over a living entity that has the OVER_ROOTING mob effect, using the
 * over_rooting texture. The parent renderer's model is fetched once when the layer is built. On
 * each call it is posed with that call's animation arguments and sent to a buffer made from that
 * texture.
 */
package org.soldavia.hao111111111.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.soldavia.hao111111111.effect.ModEffects;

@OnlyIn(Dist.CLIENT)
public class OverRootingRenderer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /**
     * The namespace is soldavia, so the file must exist at
     * assets/soldavia/textures/entity/over_rooting.png.
     */
    private static final ResourceLocation OVERLAY_TEXTURE = new ResourceLocation("soldavia", "textures/entity/over_rooting.png");
    private final M model; // 存储模型实例

    public OverRootingRenderer(RenderLayerParent<T, M> renderer) {
        super(renderer);
        // The model comes from the parent once, at construction, and the layer never changes which
        // model it uses afterwards.
        this.model = this.m_117386_(); // 获取父模型（如僵尸模型）
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       T entity, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Entities without the effect get nothing from this layer beyond this one check.
        if (entity.m_21023_(ModEffects.OVER_ROOTING.get())) {
            VertexConsumer vertexBuilder = buffer.m_6299_(RenderType.m_110473_(OVERLAY_TEXTURE));

            poseStack.m_85836_();
            // 设置模型动画和渲染
            this.model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // The color arguments 1, 1, 1 leave the texture untinted, and 0.7 as the last value
            // draws it partly see-through over the base model.
            this.model.m_7695_(poseStack, vertexBuilder, packedLight,
                    OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.7F);

            poseStack.m_85849_();
        }
    }
}
