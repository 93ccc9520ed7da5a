package org.soldavia.hao111111111.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 自定义物品渲染器，用于在冰封效果物品上额外渲染冰件纹理
 * 
 * 工作原理：
 * 1. 检查物品的 FrostedItem NBT 标签
 * 2. 如果有冰封效果，额外渲染一层冰件纹理
 * 3. 冰件纹理覆盖在物品上方，实现冰封视觉效果
 */
public class FrostedItemRenderer {

    // 冰件效果纹理的资源位置
    public static final ResourceLocation FROSTED_EFFECT_TEXTURE = 
        new ResourceLocation("soldavia", "textures/item/frosted_effect.png");
    
    // 冰件效果使用的渲染类型
    private static final RenderType FROSTED_RENDER_TYPE = RenderType.m_110473_(FROSTED_EFFECT_TEXTURE);
    
    // 深度遮罩渲染类型
    private static final RenderType DEPTH_MASK_RENDER_TYPE = RenderType.m_110504_();
    
    /**
     * 在物品上方渲染冰件效果
     * 
     * @param poseStack 姿态堆栈
     * @param buffer 渲染缓冲区
     * @param stack 物品堆栈
     * @param model 物品模型
     * @param light 光照值
     * @param overlay 覆盖纹理值
     * @param transformType 变换类型
     */
    public static void renderFrostedEffect(
            PoseStack poseStack,
            MultiBufferSource buffer,
            ItemStack stack,
            BakedModel model,
            int light,
            int overlay,
            ItemDisplayContext transformType) {
        
        // 检查物品是否有冰封效果
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("FrostedItem")) {
            // The first check short-circuits, so the tag is read only when it exists. Stacks
            // without the FrostedItem key draw nothing extra. Every path past this point must
            // reach the matching pop below; otherwise the 1.01 scale would leak into whatever
            // renders next.
            return;
        }
        
        // 保存姿态堆栈状态
        poseStack.m_85836_();
        
        // 创建冰件效果渲染缓冲区
        VertexConsumer vertexConsumer = buffer.m_6299_(FROSTED_RENDER_TYPE);
        
        // 稍微放大模型以避免 Z-fighting（深度冲突）
        poseStack.m_85841_(1.01f, 1.01f, 1.01f);
        
        // 渲染冰件效果层
        Minecraft.m_91087_().m_91291_().m_115189_(
            model, stack, light, overlay, poseStack, vertexConsumer);
        
        // 恢复姿态堆栈
        poseStack.m_85849_();
    }
}
