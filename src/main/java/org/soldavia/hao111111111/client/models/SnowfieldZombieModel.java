/*
 * The stock humanoid mesh and animation of HumanoidModel, with only the texture size set by this
 * class.
 */
package org.soldavia.hao111111111.client.models;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The plain humanoid body on a 64 by 64 texture, so armor layers fit it.
 */
public class SnowfieldZombieModel<T extends LivingEntity> extends HumanoidModel<T> {
    public SnowfieldZombieModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // No cube inflation and no vertical offset, so the geometry matches the plain humanoid
        // body.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(new CubeDeformation(0.0F), 0.0F);
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }
}
