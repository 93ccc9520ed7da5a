/*
 * Draws SoulDiveBeast entities through MobRenderer with a SoulDiveBeastModel from the
 * ModModelLayers.SOUL_DIVE_BEAST layer and a 0.7 shadow radius, picking the texture for each
 * entity from its isDiving() state.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.soldavia.hao111111111.client.ModModelLayers;
import org.soldavia.hao111111111.client.models.SoulDiveBeastModel;
import org.soldavia.hao111111111.entity.custom.SoulDiveBeast;

public class SoulDiveBeastRenderer extends MobRenderer<SoulDiveBeast, SoulDiveBeastModel<SoulDiveBeast>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldavia", "textures/entity/soul_dive_beast.png");
    private static final ResourceLocation DIVING_TEXTURE = new ResourceLocation("soldavia", "textures/entity/soul_dive_beast.png");

    public SoulDiveBeastRenderer(EntityRendererProvider.Context context) {
        super(context, new SoulDiveBeastModel<>(context.m_174023_(ModModelLayers.SOUL_DIVE_BEAST)), 0.7f);
    }

    @Override
    public ResourceLocation m_5478_(SoulDiveBeast entity) {
        // isDiving() is read on every call, so the choice follows the entity's current state each
        // time the texture is requested.
        return entity.isDiving() ? DIVING_TEXTURE : TEXTURE;
    }
}
