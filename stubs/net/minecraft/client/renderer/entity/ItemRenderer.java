// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public void m_115189_(BakedModel model, ItemStack stack, int light, int overlay, PoseStack pose, VertexConsumer consumer) { // renderModelLists
        // Only records the stack; Minecraft draws the model's quads here.
        Minecraft.m_91087_().drawn.add("item " + stack);
    }
}
