// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Holds pose matrices only; Minecraft's PoseStack also keeps normal matrices, which scale and
 * rotation update.
 */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();
    public PoseStack() { stack.push(new Matrix4f()); }
    public void m_85836_() { stack.push(new Matrix4f(stack.peek())); } // pushPose
    public void m_85849_() { stack.pop(); } // popPose
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); } // translate
    public void m_252880_(float x, float y, float z) { stack.peek().translate(x, y, z); } // translate
    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y, z); } // scale
    public void m_252781_(Quaternionf q) { stack.peek().rotate(q); } // mulPose
    public Matrix4f pose() { return stack.peek(); }
    public int depth() { return stack.size(); }
}
