/*
 * A bee model built as a tree under the root part "bone": body, stinger and two wings.
 * createBodyLayer defines the geometry, the constructor looks the parts up by name, and each frame
 * the animation method rewrites the wings' z rotation and the bone's height from ageInTicks.
 * Rendering the bone draws the whole tree.
 */
package org.soldavia.hao111111111.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * A bee: body with stinger and two wings under the root part "bone". The wings beat and the body
 * bobs with the entity's age.
 */
public class FrostBeeModel<T extends Entity> extends EntityModel<T> {
    /**
     * Root part; moving its y moves every child, which is how the bob works.
     */
    private final ModelPart bone;
    private final ModelPart body;
    private final ModelPart leftWing;
    private final ModelPart rightWing;

    public FrostBeeModel(ModelPart root) {
        // These names must match those given in createBodyLayer, or the lookup fails.
        this.bone = root.m_171324_("bone");
        this.body = this.bone.m_171324_("body");
        this.leftWing = this.body.m_171324_("left_wing");
        this.rightWing = this.body.m_171324_("right_wing");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root pivot sits at y 19, which the animation then varies around.
        PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 19.0F, 0.0F));
        // Body box is 7 by 7 by 10, centred on x and running from z -5 to 5.
        PartDefinition body = bone.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-3.5F, -4.0F, -5.0F, 7.0F, 7.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Zero width on x, so the stinger is a flat plane behind the body, from z 5 to 7.
        body.m_171599_("stinger", CubeListBuilder.m_171558_().m_171514_(26, 7)
                .m_171488_(0.0F, -1.0F, 5.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each wing is a flat 9 by 6 plane, turned 0.2618 radians (15 degrees) about y. The right
        // wing mirrors the left on x and in angle.
        body.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(0, 18)
                .m_171488_(0.0F, 0.0F, -1.0F, 9.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5F, -4.0F, -3.0F, 0.0F, 0.2618F, 0.0F));
        body.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(0, 18)
                .m_171488_(-9.0F, 0.0F, -1.0F, 9.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, -4.0F, -3.0F, 0.0F, -0.2618F, 0.0F));
        // Texture offsets above assume a 64 by 64 texture.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Wings swing opposite ways, about three beats a second; the body bobs by up to 0.5.
        float beat = Mth.m_14089_(ageInTicks * 2.1F) * (float) Math.PI * 0.15F;
        // cos(2.1 × age) repeats about every 3 ticks, with an amplitude of π × 0.15 ≈ 0.47
        // radians, about 27 degrees. The value replaces the wing's z rotation rather than adding
        // to it.
        this.rightWing.f_104205_ = beat;
        this.leftWing.f_104205_ = -beat;
        // sin(0.18 × age) repeats about every 35 ticks, so y runs from 18.5 to 19.5.
        this.bone.f_104201_ = 19.0F + Mth.m_14031_(ageInTicks * 0.18F) * 0.5F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Drawing the root part draws all its children with the same pose stack.
        bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
