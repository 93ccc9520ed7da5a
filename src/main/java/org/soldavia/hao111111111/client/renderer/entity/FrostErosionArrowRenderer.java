/*
 * Leaves all drawing of FrostErosionArrow to ArrowRenderer and only supplies the texture: the
 * public TEXTURE constant is what m_5478_ returns for every arrow, whatever its state.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.soldavia.hao111111111.entity.custom.FrostErosionArrow;

public class FrostErosionArrowRenderer extends ArrowRenderer<FrostErosionArrow> {
    public static final ResourceLocation TEXTURE = new ResourceLocation("soldavia", 
                                                                       "textures/entity/projectiles/frost_erosion_arrow.png");
    
    public FrostErosionArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
    
    @Override
    public ResourceLocation m_5478_(FrostErosionArrow entity) {
        return TEXTURE;
    }
}
