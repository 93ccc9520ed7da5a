/*
 * Draws the block entity with the game's chest model parts and one custom texture. The constructor
 * pulls lid, lock and bottom parts out of three chest model layers: one single and two halves of a
 * double chest. Each frame, m_6922_ reads the block state for facing and chest type, turns the
 * pose around the block centre and eases the lid openness. It then hands the matching part set to
 * render, which angles the lid and lock together before drawing all three parts with one vertex
 * consumer.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Calendar;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

import org.soldavia.hao111111111.blocks.entity.BlightSorrowChestBlockEntity;

/**
 * 枯朽宝箱渲染器
 */
public class BlightSorrowChestRenderer implements BlockEntityRenderer<BlightSorrowChestBlockEntity> {
    // 枯朽宝箱材质位置
    public static final Material BLIGHT_SORROW_CHEST_LOCATION = new Material(
            Sheets.f_110740_, 
            new ResourceLocation("soldavia", "entity/chest/blight_sorrow")
    );
    
    // 各个模型部分
    private final ModelPart lid;
    private final ModelPart bottom;
    private final ModelPart lock;
    private final ModelPart doubleLeftLid;
    private final ModelPart doubleLeftBottom;
    private final ModelPart doubleLeftLock;
    private final ModelPart doubleRightLid;
    private final ModelPart doubleRightBottom;
    private final ModelPart doubleRightLock;
    private boolean xmasTextures;
    
    /**
     * 创建渲染器
     */
    public BlightSorrowChestRenderer(BlockEntityRendererProvider.Context context) {
        // 检查当前是否为圣诞节
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.MONTH) + 1 == 12 && 
                calendar.get(Calendar.DATE) >= 24 && 
                calendar.get(Calendar.DATE) <= 26) {
            this.xmasTextures = true;
        }
        
        // 获取单箱体模型部分
        ModelPart singleChest = context.m_173582_(ModelLayers.f_171275_);
        // Parts are looked up by child name; the same three names are read from each of the three
        // layers.
        this.bottom = singleChest.m_171324_("bottom");
        this.lid = singleChest.m_171324_("lid");
        this.lock = singleChest.m_171324_("lock");
        
        // 获取双箱体模型部分
        ModelPart doubleLeftChest = context.m_173582_(ModelLayers.f_171133_);
        this.doubleLeftBottom = doubleLeftChest.m_171324_("bottom");
        this.doubleLeftLid = doubleLeftChest.m_171324_("lid");
        this.doubleLeftLock = doubleLeftChest.m_171324_("lock");
        
        // 获取双箱体右侧模型部分
        ModelPart doubleRightChest = context.m_173582_(ModelLayers.f_171134_);
        this.doubleRightBottom = doubleRightChest.m_171324_("bottom");
        this.doubleRightLid = doubleRightChest.m_171324_("lid");
        this.doubleRightLock = doubleRightChest.m_171324_("lock");
    }
    
    /**
     * 渲染方法
     */
    @Override
    public void m_6922_(BlightSorrowChestBlockEntity chest, float partialTicks, PoseStack poseStack, 
                      MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        // Without a level, a default state of Blocks.f_50087_ with ChestBlock.f_51478_ set to
        // SOUTH is used instead, so facing can still be read below.
        Level level = chest.m_58904_();
        boolean hasLevel = level != null;
        BlockState state = hasLevel ? chest.m_58900_() : 
                Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.SOUTH);
        // A state lacking ChestBlock.f_51479_ is treated as a single chest.
        ChestType chestType = state.m_61138_(ChestBlock.f_51479_) ? 
                state.m_61143_(ChestBlock.f_51479_) : ChestType.SINGLE;
        
        poseStack.m_85836_();
        
        // 根据箱体朝向旋转
        float yRot = state.m_61143_(ChestBlock.f_51478_).m_122435_();
        // Translating to the block centre, rotating, then translating back makes the turn pivot
        // about the middle of the block instead of its corner; changing the order of these three
        // steps would swing the chest out of its cell.
        poseStack.m_252880_(0.5F, 0.5F, 0.5F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRot));
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
        
        // 计算盖子开启程度
        float openness = chest.m_6683_(partialTicks);
        // The raw value v becomes 1 - (1 - v)^3, so the lid moves fast at first and slows near the
        // end: v = 0.5 gives 1 - 0.125 = 0.875.
        openness = 1.0F - openness;
        openness = 1.0F - openness * openness * openness;
        
        // 获取材质
        Material material = getMaterial(chest, chestType);
        // One vertex consumer from the chosen material serves all three parts of the selected set.
        VertexConsumer vertexConsumer = material.m_119194_(bufferSource, RenderType::m_110452_);
        
        // 根据箱体类型渲染
        if (chestType != ChestType.SINGLE) {
            // Any non-single type other than LEFT, which leaves RIGHT, uses the right-half parts.
            if (chestType == ChestType.LEFT) {
                render(poseStack, vertexConsumer, doubleLeftLid, doubleLeftLock, doubleLeftBottom, 
                        openness, combinedLight, combinedOverlay);
            } else {
                render(poseStack, vertexConsumer, doubleRightLid, doubleRightLock, doubleRightBottom, 
                        openness, combinedLight, combinedOverlay);
            }
        } else {
            render(poseStack, vertexConsumer, lid, lock, bottom, openness, 
                    combinedLight, combinedOverlay);
        }
        
        poseStack.m_85849_();
    }
    
    /**
     * 渲染箱体模型
     */
    private void render(PoseStack poseStack, VertexConsumer vertexConsumer, ModelPart lid, 
                       ModelPart lock, ModelPart bottom, float openness, int combinedLight, int combinedOverlay) {
        // The angle is written into the shared part before each draw, so a value left from another
        // chest never carries over; openness 1 gives -π/2, a quarter turn, and 0 gives 0.
        lid.f_104203_ = -(openness * ((float)Math.PI / 2F));
        // The lock copies the lid angle so it swings with the lid.
        lock.f_104203_ = lid.f_104203_;
        
        lid.m_104301_(poseStack, vertexConsumer, combinedLight, combinedOverlay);
        lock.m_104301_(poseStack, vertexConsumer, combinedLight, combinedOverlay);
        bottom.m_104301_(poseStack, vertexConsumer, combinedLight, combinedOverlay);
    }
    
    /**
     * 获取材质
     */
    private Material getMaterial(BlightSorrowChestBlockEntity chest, ChestType chestType) {
        // 目前只使用单一材质
        switch (chestType) {
            // Every chest type falls through to the same material, so single chests and both
            // double halves share one texture.
            default:
                return BLIGHT_SORROW_CHEST_LOCATION;
        }
    }
}
