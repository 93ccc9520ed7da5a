// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    /** Counts the vertices pushed per render type. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, Integer> vertices = new LinkedHashMap<>();
        @Override public VertexConsumer m_6299_(RenderType type) {
            return new VertexConsumer() {
                @Override public VertexConsumer vertex(double x, double y, double z) { vertices.merge(type, 1, Integer::sum); return this; }
            };
        }
    }
}
