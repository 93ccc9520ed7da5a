// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.function.Function;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public record Material(ResourceLocation atlas, ResourceLocation texture) {
    /**
     * Minecraft instead uses the atlas and sprite-wraps the buffer.
     */
    public VertexConsumer m_119194_(MultiBufferSource buffers, Function<ResourceLocation, RenderType> type) { return buffers.m_6299_(type.apply(texture)); } // buffer
}
