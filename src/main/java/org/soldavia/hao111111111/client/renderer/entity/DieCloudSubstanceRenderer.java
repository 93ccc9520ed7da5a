/*
 * Renders DieCloudSubstance entities with MobRenderer, a DieCloudSubstanceModel from the
 * ModModelLayers.DIE_CLOUD_SUBSTANCE layer and a fixed texture. The whole drawing is enlarged by
 * wrapping the inherited render in a uniform 1.5 scale, while the shadow radius of 1.0 is set
 * separately in the constructor.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.soldavia.hao111111111.client.ModModelLayers;
import org.soldavia.hao111111111.client.models.DieCloudSubstanceModel;
import org.soldavia.hao111111111.entity.custom.DieCloudSubstance;

/**
 * 蚀冰迷雾渲染器
 */
public class DieCloudSubstanceRenderer extends MobRenderer<DieCloudSubstance, DieCloudSubstanceModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldavia", "textures/entity/die_cloud_substance.png");
    
    public DieCloudSubstanceRenderer(EntityRendererProvider.Context context) {
        super(context, new DieCloudSubstanceModel(context.m_174023_(ModModelLayers.DIE_CLOUD_SUBSTANCE)), 1.0F);
    }
    
    @Override
    public ResourceLocation m_5478_(DieCloudSubstance entity) {
        return TEXTURE;
    }
    
    @Override
    public void m_7392_(DieCloudSubstance entity, float entityYaw, float partialTicks, PoseStack poseStack, 
                       MultiBufferSource buffer, int packedLight) {
        // 设置渲染尺寸
        poseStack.m_85836_();
        float scale = 1.5F;
        // All three axes use 1.5, so a model part one unit long is drawn 1.5 units long; the scale
        // sits inside the m_85836_/m_85849_ pair that encloses the super call.
        poseStack.m_85841_(scale, scale, scale);
        
        // 调用父类方法进行渲染
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        
        poseStack.m_85849_();
    }
}
