/*
 * A quadruped model under the root part "bone", made of a body, a head and four legs named leg0 to
 * leg3. Each frame the animation method turns the head from the look angles in degrees and swings
 * the legs in diagonal pairs from limbSwing. Rendering the bone draws everything.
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
 * A four-legged beast under the root part "bone": the head follows the look angles and the legs
 * swing in diagonal pairs while walking.
 */
public class SoulDiveBeastModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart bone;
    private final ModelPart head;
    /**
     * Index order comes from createBodyLayer: 0 is at (-4, -7), 1 at (4, -7), 2 at (-4, 7) and 3
     * at (4, 7) on x and z.
     */
    private final ModelPart[] legs = new ModelPart[4];

    public SoulDiveBeastModel(ModelPart root) {
        this.bone = root.m_171324_("bone");
        this.head = this.bone.m_171324_("head");
        for (int i = 0; i < 4; i++) {
            // Built names "leg0" to "leg3" must match the definitions in createBodyLayer.
            this.legs[i] = this.bone.m_171324_("leg" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The pivot at y 24 puts the bone at the model's ground line. The offsets below are
        // relative to it.
        PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The body spans y -16 to -6, resting on the legs' tops.
        bone.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-6.0F, -16.0F, -10.0F, 12.0F, 10.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The head pivot sits at the front edge of the body, at z -10, and the box extends 8
        // further forward.
        bone.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 30)
                .m_171488_(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -14.0F, -10.0F));
        for (int i = 0; i < 4; i++) {
            // Even i gives x -4 and odd i gives x 4, while i below 2 gives z -7. For example, i =
            // 3 gives (4, 7), the leg diagonal to leg 0.
            float x = i % 2 == 0 ? -4.0F : 4.0F;
            float z = i < 2 ? -7.0F : 7.0F;
            // Legs run from y -6 down to 0, so their feet meet the bone's ground line.
            bone.m_171599_("leg" + i, CubeListBuilder.m_171558_().m_171514_(32, 30)
                    .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(x, -6.0F, z));
        }
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Yaw and pitch arrive in degrees and are converted to radians, so 90 degrees becomes
        // about 1.571.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // Legs 0 and 3 swing together, opposite to legs 1 and 2.
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.legs[0].f_104203_ = swing;
        this.legs[3].f_104203_ = swing;
        this.legs[1].f_104203_ = -swing;
        this.legs[2].f_104203_ = -swing;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Drawing the root draws the body, the head and all four legs.
        bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
