/*
 * Renders a WinterThornMother through MobRenderer with a WinterThornMotherModel baked from the
 * WINTER_THORN_MOTHER model layer and a shadow radius of 0.7f. All drawing apart from the texture
 * choice is left to MobRenderer.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.soldavia.hao111111111.client.ModModelLayers;
import org.soldavia.hao111111111.client.models.WinterThornMotherModel;
import org.soldavia.hao111111111.entity.custom.WinterThornMother;

public class WinterThornMotherRenderer extends MobRenderer<WinterThornMother, WinterThornMotherModel<WinterThornMother>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldavia", "textures/entity/winter_thorn_mother.png");

    public WinterThornMotherRenderer(EntityRendererProvider.Context context) {
        super(context, new WinterThornMotherModel<>(context.m_174023_(ModModelLayers.WINTER_THORN_MOTHER)), 0.7f);
    }

    /**
     * The same texture is returned for every mother, whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(WinterThornMother entity) {
        return TEXTURE;
    }

}
