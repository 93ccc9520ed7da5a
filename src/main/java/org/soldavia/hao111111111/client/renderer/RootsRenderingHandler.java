/*
 * Draws extra root models on living entities that OverRootingClientData reports as affected,
 * hooking the client-side Forge event bus after each living entity is rendered. onRenderLiving
 * filters entities and gathers the pose, buffers, partial tick and light from the event. It then
 * hands them to renderRootsOnEntity, which places one to four copies of a lazily created
 * RootsModel in a ring around the entity, each one higher than the last. The model is built once
 * and kept in a static field for every later frame, while onPlayerLoggedOut drops the stored
 * per-entity data when a player leaves.
 */
package org.soldavia.hao111111111.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.soldavia.hao111111111.client.ModModelLayers;
import org.soldavia.hao111111111.client.OverRootingClientData;
import org.soldavia.hao111111111.client.models.RootsModel;

/**
 * 树根渲染处理器
 */
@Mod.EventBusSubscriber(modid = "soldavia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RootsRenderingHandler {
    // 树根模型
    private static RootsModel<?> rootsModel;
    
    /**
     * 在生物实体渲染后添加树根效果
     */
    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        
        // 检查实体是否有超频束缚效果
        if (!OverRootingClientData.hasOverRooting(entity)) {
            // Entities with no recorded effect are skipped before any pose or buffer work, so
            // unaffected entities only pay for this lookup.
            return;
        }
        
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource bufferSource = event.getMultiBufferSource();
        float partialTicks = event.getPartialTick();
        int packedLight = event.getPackedLight();
        
        // 渲染树根
        renderRootsOnEntity(entity, poseStack, bufferSource, partialTicks, packedLight);
    }
    
    /**
     * 玩家退出时清除数据
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the leaving player's entry, looked up by its m_19879_() value, is removed; entries
        // for other entities stay.
        OverRootingClientData.removeEntityData(event.getEntity().m_19879_());
    }
    
    /**
     * 在实体上渲染树根
     */
    private static void renderRootsOnEntity(LivingEntity entity, PoseStack poseStack, 
                                          MultiBufferSource bufferSource, float partialTicks, int packedLight) {
        // 初始化模型
        if (rootsModel == null) {
            // Built on first use rather than at class load, since it needs the Minecraft
            // instance's model set holding the ModModelLayers.ROOTS layer; every later call reuses
            // this one instance.
            rootsModel = new RootsModel<>(Minecraft.m_91087_().m_167973_()
                    .m_171103_(ModModelLayers.ROOTS));
        }
        
        // 根据等级决定渲染数量
        int amplifier = OverRootingClientData.getAmplifier(entity);
        // Amplifier maps to count: 0 or below gives 1, 1 gives 2, 2 gives 3, and 3 or more is
        // capped at 4.
        int rootsCount = 1;
        if (amplifier >= 3) {
            rootsCount = 4;
        } else if (amplifier >= 2) {
            rootsCount = 3;
        } else if (amplifier >= 1) {
            rootsCount = 2;
        }
        
        if (rootsCount <= 0) {
            return;
        }
        
        poseStack.m_85836_();
        
        poseStack.m_85837_(0, 0.0, 0);
        poseStack.m_85841_(1.0F, 1.0F, 1.0F);
        
        // 渲染树根
        for (int i = 0; i < rootsCount; i++) {
            // Matched with the m_85849_ at the end of the loop body, bracketing this root's own
            // offset and rotation.
            poseStack.m_85836_();
            
            // 旋转以便树根从不同方向生长
            float angle = 360.0F / rootsCount * i;
            // 偏移距离，使树根靠近实体中心
            float offsetDistance = 0.1F;
            // Roots are spaced evenly round a circle of radius 0.1 and each is raised by i/4: with
            // 3 roots the angles are 0, 120 and 240, and the second root sits at x ≈ 0.087, y
            // 0.25, z -0.05. Each is then turned by 180 - angle, so the first turns 180 and the
            // second 60.
            float offsetX = (float) Math.sin(Math.toRadians(angle)) * offsetDistance;
            float offsetZ = (float) Math.cos(Math.toRadians(angle)) * offsetDistance;
            
            // 移动到正确位置
            poseStack.m_252880_(offsetX, i/4.0f, offsetZ);
            
            // 旋转以指向中心
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180 - angle));
            
            // 渲染树根模型
            rootsModel.m_7695_(poseStack, 
                    bufferSource.m_6299_(rootsModel.m_103119_(new ResourceLocation("soldavia",
                            "textures/entity/roots.png"))), 
                    packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            
            poseStack.m_85849_();
        }
        
        // Matches the m_85836_ opened before the loop.
        poseStack.m_85849_();
    }
}
