// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package com.mojang.blaze3d.vertex;

/** Receives model vertices; the recording buffer counts them. */
public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);
    default void endVertex() {}
}
