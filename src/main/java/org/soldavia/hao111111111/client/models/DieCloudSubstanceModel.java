/*
 * Draws a cloud built from three identical inflated cubes under one root part, easing each cube
 * toward target offsets that each DieCloudSubstance supplies. One model instance serves every
 * cloud, so m_6973_ keeps each entity's eased values in a weak map and then writes them into the
 * shared parts. m_7695_ draws whatever m_6973_ last wrote, so the pose for an entity must be set
 * just before that entity is drawn.
 */
package org.soldavia.hao111111111.client.models;

import java.util.Map;
import java.util.WeakHashMap;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

import org.soldavia.hao111111111.entity.custom.DieCloudSubstance;

public class DieCloudSubstanceModel extends EntityModel<DieCloudSubstance> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("soldavia", "die_cloud_substance"), "main");
    private final ModelPart bone;
    private final ModelPart bone2;
    private final ModelPart bone3;
    private final ModelPart bone4;
    /**
     * One renderer's model draws every cloud, so the eased offsets are kept per entity. Each call
     * moves the passed entity's own offsets toward its targets.
     */
    private static class Offsets {
        private float bone2OffsetX, bone2OffsetY, bone2OffsetZ;
        private float bone3OffsetX, bone3OffsetY, bone3OffsetZ;
        private float bone4OffsetX, bone4OffsetY, bone4OffsetZ;
    }
    /**
     * WeakHashMap lets an entry drop once nothing else holds the entity, so removed clouds do not
     * pile up here.
     */
    private final Map<DieCloudSubstance, Offsets> offsets = new WeakHashMap<>();

    public DieCloudSubstanceModel(ModelPart root) {
        this.bone = root.m_171324_("bone");
        this.bone2 = this.bone.m_171324_("bone2");
        this.bone3 = this.bone.m_171324_("bone3");
        this.bone4 = this.bone.m_171324_("bone4");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root pose starts at height 60, while m_6973_ sets the root's second coordinate to 20
        // on every call.
        PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 60.0F, 1.0F));

        // All three pieces are 10 by 8 by 10 cubes inflated by 2 and textured from (0, 0). They
        // differ only in pivot and turn: a quarter turn for bone2, none for bone3 and a half turn
        // for bone4.
        bone.m_171599_("bone2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.0F, -4.0F, -5.0F, 10.0F, 8.0F, 10.0F, new CubeDeformation(2.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        bone.m_171599_("bone3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.0F, -4.0F, -5.0F, 10.0F, 8.0F, 10.0F, new CubeDeformation(2.0F)), PartPose.m_171419_(-4.0F, -2.0F, 4.0F));
        bone.m_171599_("bone4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.0F, -4.0F, -5.0F, 10.0F, 8.0F, 10.0F, new CubeDeformation(2.0F)), PartPose.m_171423_(2.0F, 2.0F, -4.0F, 0.0F, 3.1416F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(DieCloudSubstance entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Smoothly interpolate each piece to its target
        float lerpFactor = 0.1f;
        // A new entry starts every offset at 0, so a newly seen cloud's pieces ease out from 0
        // toward their targets.
        Offsets o = this.offsets.computeIfAbsent(entity, e -> new Offsets());

        // Each call closes 10% of the remaining gap. From 0 toward 10 the value goes 1, 1.9, 2.71,
        // reaching 10 × (1 - 0.9^n) after n calls. The getters are numbered one lower than the
        // parts: Bone1 feeds bone2, Bone2 feeds bone3 and Bone3 feeds bone4.
        o.bone2OffsetX = lerp(o.bone2OffsetX, entity.getBone1OffsetX(), lerpFactor);
        o.bone2OffsetY = lerp(o.bone2OffsetY, entity.getBone1OffsetY(), lerpFactor);
        o.bone2OffsetZ = lerp(o.bone2OffsetZ, entity.getBone1OffsetZ(), lerpFactor);

        o.bone3OffsetX = lerp(o.bone3OffsetX, entity.getBone2OffsetX(), lerpFactor);
        o.bone3OffsetY = lerp(o.bone3OffsetY, entity.getBone2OffsetY(), lerpFactor);
        o.bone3OffsetZ = lerp(o.bone3OffsetZ, entity.getBone2OffsetZ(), lerpFactor);

        o.bone4OffsetX = lerp(o.bone4OffsetX, entity.getBone3OffsetX(), lerpFactor);
        o.bone4OffsetY = lerp(o.bone4OffsetY, entity.getBone3OffsetY(), lerpFactor);
        o.bone4OffsetZ = lerp(o.bone4OffsetZ, entity.getBone3OffsetZ(), lerpFactor);

        // Apply interpolated offsets to bones
        this.bone2.f_104200_ = o.bone2OffsetX;
        // These writes to the shared parts are what m_7695_ draws, so they always hold the values
        // of the entity passed most recently.
        this.bone2.f_104201_ = o.bone2OffsetY;
        this.bone2.f_104202_ = o.bone2OffsetZ;

        this.bone3.f_104200_ = o.bone3OffsetX;
        this.bone3.f_104201_ = o.bone3OffsetY;
        this.bone3.f_104202_ = o.bone3OffsetZ;

        this.bone4.f_104200_ = o.bone4OffsetX;
        this.bone4.f_104201_ = o.bone4OffsetY;
        this.bone4.f_104202_ = o.bone4OffsetZ;

        // A constant, the same for every cloud.
        this.bone.f_104201_ = 20.0F;
    }

    private float lerp(float current, float target, float factor) {
        // A plain linear step: a factor of 1 jumps straight to the target, and 0 never moves.
        return current + (target - current) * factor;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing the root draws all three pieces under it.
        bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
