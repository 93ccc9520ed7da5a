// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Just name and texture here, without Minecraft's shader and buffer state.
 */
public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110452_(ResourceLocation texture) { return new RenderType("entity_cutout", texture); } // entityCutout
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); } // entityCutoutNoCull
    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent", texture); } // entityTranslucent
    public static RenderType m_110504_() { return new RenderType("water_mask", null); } // waterMask
}
