/*
 * Draws BlindfrostBeast entities through MobRenderer with a BlindfrostBeastModel baked from the
 * ModModelLayers.BLINDFROST_BEAST layer, a shadow radius of 0.7 and one fixed texture returned for
 * every entity whatever its state.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.soldavia.hao111111111.client.ModModelLayers;
import org.soldavia.hao111111111.client.models.BlindfrostBeastModel;
import org.soldavia.hao111111111.entity.custom.BlindfrostBeast;

public class BlindfrostBeastRenderer extends MobRenderer<BlindfrostBeast, BlindfrostBeastModel<BlindfrostBeast>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldavia", "textures/entity/blindfrost_beast.png");

    public BlindfrostBeastRenderer(EntityRendererProvider.Context context) {
        super(context, new BlindfrostBeastModel<>(context.m_174023_(ModModelLayers.BLINDFROST_BEAST)), 0.7f);
    }

    @Override
    public ResourceLocation m_5478_(BlindfrostBeast entity) {
        return TEXTURE;
    }
}
