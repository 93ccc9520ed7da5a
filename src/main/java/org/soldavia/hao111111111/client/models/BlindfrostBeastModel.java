/*
 * Defines and animates a multi-part creature mesh on a 256 by 256 texture. createBodyLayer builds
 * a part tree under "bone", and the constructor fetches the same names from the baked root, so a
 * renamed or moved part must change in both places. m_6973_ turns the head from the given yaw and
 * pitch and sways the two jaws with age. m_7695_ draws from the root "bone", which carries every
 * child part with it.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class BlindfrostBeastModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("soldavia", "bilndfrost_beast"), "main");
	private final ModelPart bone;
	private final ModelPart body;
	private final ModelPart head;
	private final ModelPart mouth_up;
	private final ModelPart mouth_down;
	private final ModelPart body2;
	private final ModelPart bone7;
	private final ModelPart bone8;
	private final ModelPart bone9;

	/**
	 * Each lookup goes one level down the tree, following each part's parent: jaws under head,
	 * head and body2 under body, and bone7 to bone9 under body2.
	 */
	public BlindfrostBeastModel(ModelPart root) {
		this.bone = root.m_171324_("bone");
		this.body = this.bone.m_171324_("body");
		this.head = this.body.m_171324_("head");
		this.mouth_up = this.head.m_171324_("mouth_up");
		this.mouth_down = this.head.m_171324_("mouth_down");
		this.body2 = this.body.m_171324_("body2");
		this.bone7 = this.body2.m_171324_("bone7");
		this.bone8 = this.body2.m_171324_("bone8");
		this.bone9 = this.body2.m_171324_("bone9");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The root carries no cubes and only shifts the whole tree 5 units; body sits a further 19
		// below it, 24 in all.
		PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 5.0F, 0.0F));

		PartDefinition body = bone.m_171599_("body",
				CubeListBuilder.m_171558_().m_171514_(150, 97).m_171488_(-7.0F, -15.0F, 19.0F, 15.0F, 15.0F, 14.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 19.0F, 0.0F));

		// Both head cubes have zero width, so they are flat side plates at x -7.1 and 6.1, each
		// with its own texture area.
		PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(174, 126)
				.m_171488_(-7.1F, -3.0F, -20.0F, 0.0F, 15.0F, 11.0F, new CubeDeformation(0.0F)).m_171514_(174, 152)
				.m_171488_(6.1F, -3.0F, -20.0F, 0.0F, 15.0F, 11.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -13.5F, -19.4F));

		// Both jaws share the pivot (0, 2.5, -12.5), and m_6973_ rewrites the second coordinate
		// around that 2.5.
		head.m_171599_("mouth_up",
				CubeListBuilder.m_171558_().m_171514_(146, 40).m_171488_(-7.0F, 2.0F, -8.1F, 13.0F, 9.0F, 20.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 2.5F, -12.5F));

		head.m_171599_("mouth_down",
				CubeListBuilder.m_171558_().m_171514_(150, 69).m_171488_(-7.0F, -6.0F, -8.1F, 13.0F, 8.0F, 20.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 2.5F, -12.5F));

		// A 23 by 28 by 50 trunk, plus four flat zero-width spikes placed along its top.
		PartDefinition body2 = body.m_171599_("body2",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
						.m_171488_(-12.0F, -28.0F, -30.0F, 23.0F, 28.0F, 50.0F, new CubeDeformation(0.0F))
						.m_171514_(0, -2).m_171488_(1.0F, -38.0F, -1.0F, 0.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
						.m_171514_(0, -2).m_171488_(8.0F, -34.0F, -25.0F, 0.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
						.m_171514_(8, 6).m_171488_(0.0F, -26.0F, 25.0F, 0.0F, 6.0F, -4.0F, new CubeDeformation(0.0F))
						.m_171514_(8, 6).m_171488_(-2.0F, -38.0F, 13.0F, 0.0F, 6.0F, -4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// bone7 and bone8 are holders with no offset. Their children body_r1 and body_r2 tilt
		// 0.4363 rad (about 25 degrees) in opposite directions, giving mirrored side slabs.
		PartDefinition bone7 = body2.m_171599_("bone7",
				CubeListBuilder.m_171558_().m_171514_(0, -2).m_171488_(-19.0F, -27.0F, -1.0F, 0.0F, 6.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		bone7.m_171599_("body_r1",
				CubeListBuilder.m_171558_().m_171514_(146, 0).m_171488_(-13.0F, -28.0F, -17.0F, 11.0F, 10.0F, 30.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.4363F));

		PartDefinition bone8 = body2.m_171599_("bone8", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		bone8.m_171599_("body_r2", CubeListBuilder.m_171558_().m_171514_(92, 139)
				.m_171488_(0.0F, -28.0F, -17.0F, 11.0F, 10.0F, 30.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.4363F));

		// The second cube is inflated by 0.5 on each side, so it draws slightly larger than its 10
		// by 27 by 36 size.
		body2.m_171599_("bone9",
				CubeListBuilder.m_171558_().m_171514_(0, 78)
						.m_171488_(-15.0F, -20.0F, -20.0F, 30.0F, 16.0F, 45.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 139)
						.m_171488_(-5.0F, -32.0F, -19.0F, 10.0F, 27.0F, 36.0F, new CubeDeformation(0.5F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 256, 256);
	}

	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// Converts degrees to radians; a yaw of 90 gives about 1.5708.
		this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
		this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
		// Gives a sine wave between -0.1 and 0.1 with a period of about 31.4 ticks, around the jaws'
		// 2.5 offset from createBodyLayer. The jaws get opposite signs so they part and close
		// symmetrically. Values are assigned fresh on each call, not added up.
		float jawOffset = Mth.m_14031_(ageInTicks * 0.2F) * 0.1F;
		this.mouth_up.f_104201_ = 2.5F + jawOffset;
		this.mouth_down.f_104201_ = 2.5F - jawOffset;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		// Drawing the root also draws the body, head, jaws and every other part nested under it.
		bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
