/*
 * A static root model with no animation. Its geometry is a 3 by 10 by 3 base rising from the
 * origin and two bent shoots attached to it. Placement, count and scale come entirely from the
 * pose stack of whoever calls the render method.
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
import net.minecraft.world.entity.Entity;

/**
 * One root: a thick base with two thinner, bent shoots, all under the part "roots".
 * RootsRenderingHandler draws several copies around an over-rooted entity.
 */
public class RootsModel<T extends Entity> extends EntityModel<T> {
    /**
     * Top part; its shoots are children, so rendering it renders all three boxes.
     */
    private final ModelPart roots;

    public RootsModel(ModelPart root) {
        // "roots" must match the name used in createBodyLayer.
        this.roots = root.m_171324_("roots");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // y runs from -10 to 0, so the base rises above its pivot at the origin.
        PartDefinition roots = partdefinition.m_171599_("roots", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-1.5F, -10.0F, -1.5F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Pivot near the base's top, at y -9. It is tilted 0.3491 radians (20 degrees) about x.
        roots.m_171599_("shoot1", CubeListBuilder.m_171558_().m_171514_(12, 0)
                .m_171488_(-1.0F, -8.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -9.0F, 0.0F, 0.3491F, 0.0F, 0.0F));
        // Pivot halfway up, at y -5. It leans -0.5236 radians (-30 degrees) about z, across the
        // first shoot's tilt.
        roots.m_171599_("shoot2", CubeListBuilder.m_171558_().m_171514_(20, 0)
                .m_171488_(-0.5F, -6.0F, -0.5F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.0F, 0.0F, 0.0F, 0.0F, -0.5236F));
        // The texture offsets 0, 12 and 20 sit side by side on a 32 by 32 texture.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Roots hold still; placement comes from the pose stack of whoever draws them.
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // One call draws the base and both shoots.
        roots.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
