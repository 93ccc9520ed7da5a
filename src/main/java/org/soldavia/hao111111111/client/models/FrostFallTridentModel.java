/*
 * Builds a static model on a 32 by 32 texture from one part, bb_main. That part holds a long thin
 * column topped by bars and short columns, plus six flat square planes turned about a shared
 * pivot. The constructor fetches bb_main by the name createBodyLayer gives it, m_6973_ leaves the
 * pose as built, and m_7695_ draws bb_main with all its children.
 */
package org.soldavia.hao111111111.client.models;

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
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

public class FrostFallTridentModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("soldavia", "frost_fall_trident"), "main");
	private final ModelPart bb_main;

	public FrostFallTridentModel(ModelPart root) {
		this.bb_main = root.m_171324_("bb_main");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The 1 by 25 by 1 column runs from y -25 to 0. Above it sit a 5-wide bar at -27, a 3-wide
		// bar at -26, two 4-tall columns at x -2 and 2, and a 5-tall centre column reaching -32.
		// The part is placed 24 down, so the column's base sits at 24.
		PartDefinition bb_main = partdefinition.m_171599_("bb_main",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
						.m_171488_(0.0F, -25.0F, -1.0F, 1.0F, 25.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(12, 0)
						.m_171488_(-2.0F, -27.0F, -1.0F, 5.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(12, 10)
						.m_171488_(2.0F, -31.0F, -1.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(12, 15)
						.m_171488_(-2.0F, -31.0F, -1.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(12, 2)
						.m_171488_(-1.0F, -26.0F, -1.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(12, 4)
						.m_171488_(0.0F, -32.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// Each of the six children is a 4 by 4 plane of zero width, textured from (4, 0) and
		// pivoted at (1, -10, 0). Only their turns and cube offsets differ, which spreads them
		// around the column at different heights.
		bb_main.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(4, 0)
				.m_171488_(-1.0F, 10.0F, 0.0F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.0F, -10.0F, 0.0F, 3.1416F, -1.5708F, 0.0F));

		// A half turn about the first axis, combined with 2.618 rad (about 150 degrees) about the
		// second.
		bb_main.m_171599_("cube_r2",
				CubeListBuilder.m_171558_().m_171514_(4, 0).m_171488_(1.0F, 0.0F, 0.0F, 0.0F, 4.0F, 4.0F,
						new CubeDeformation(0.0F)).m_171514_(4, 0).m_171488_(1.0F, 0.0F, 0.0F, 0.0F, 4.0F, 4.0F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.0F, -10.0F, 0.0F, 3.1416F, 2.618F, 0.0F));

		bb_main.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(4, 0)
				.m_171488_(0.0F, -2.0F, 1.0F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.0F, -10.0F, 0.0F, 0.0F, 3.0543F, 0.0F));

		bb_main.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(4, 0)
				.m_171488_(0.0F, 1.0F, 1.0F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.0F, -10.0F, 0.0F, 0.0F, -1.5533F, 0.0F));

		bb_main.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(4, 0)
				.m_171488_(0.0F, -12.0F, 1.0F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.0F, -10.0F, 0.0F, 0.0F, -2.3736F, 0.0F));

		bb_main.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(4, 0)
				.m_171488_(0.0F, -9.0F, 0.0F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.0F, -10.0F, 0.0F, 0.0F, 0.9599F, 0.0F));
		// The texture offsets above, which go up to (12, 15), are laid out on this 32 by 32 sheet.
		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}

	/**
	 * Left empty, so the model keeps the pose from createBodyLayer whatever the entity does.
	 */
	@Override
	public void m_6973_(@NotNull Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer vertexConsumer, int packedLight,
			int packedOverlay, float red, float green, float blue, float alpha) {
		bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
