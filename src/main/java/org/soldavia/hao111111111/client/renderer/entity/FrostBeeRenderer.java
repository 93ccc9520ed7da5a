/*
 * Draws FrostBee entities through MobRenderer using a FrostBeeModel baked from the
 * ModModelLayers.FROST_BEE layer, a shadow radius of 0.5 and a single texture for every bee.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.soldavia.hao111111111.client.ModModelLayers;
import org.soldavia.hao111111111.client.models.FrostBeeModel;
import org.soldavia.hao111111111.entity.custom.FrostBee;

public class FrostBeeRenderer extends MobRenderer<FrostBee, FrostBeeModel<FrostBee>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldavia", "textures/entity/frost_bee.png");
    
    public FrostBeeRenderer(EntityRendererProvider.Context context) {
        super(context, new FrostBeeModel<>(context.m_174023_(ModModelLayers.FROST_BEE)), 0.5f);
    }
    
    @Override
    public ResourceLocation m_5478_(FrostBee entity) {
        return TEXTURE;
    }
}
