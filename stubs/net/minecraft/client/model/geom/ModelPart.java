// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import org.joml.Vector4f;

public final class ModelPart {
    /** A box: origin and size, grown by its deformation. */
    public record Cube(float x, float y, float z, float w, float h, float d, float grow) {}
    public float f_104200_, f_104201_, f_104202_; // x, y, z
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    public boolean f_104207_ = true; // visible
    private final String name;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    public ModelPart(String name, List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.name = name; this.cubes = cubes; this.children = children;
        f_104200_ = pose.x(); f_104201_ = pose.y(); f_104202_ = pose.z();
        f_104203_ = pose.xRot(); f_104204_ = pose.yRot(); f_104205_ = pose.zRot();
    }
    public ModelPart m_171324_(String child) { // getChild
        ModelPart part = children.get(child);
        if (part == null) throw new java.util.NoSuchElementException("Can't find part " + child);
        return part;
    }
    public void m_104301_(PoseStack pose, VertexConsumer consumer, int light, int overlay) { m_104306_(pose, consumer, light, overlay, 1, 1, 1, 1); } // render
    /** Pushes each cube's eight corners, transformed by the pose and this part's offset and rotation, then the children. */
    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) { // render
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) return;
        pose.m_85836_();
        pose.m_252880_(f_104200_ / 16F, f_104201_ / 16F, f_104202_ / 16F);
        pose.pose().rotateZYX(f_104205_, f_104204_, f_104203_);
        if (!cubes.isEmpty()) Minecraft.m_91087_().drawn.add("part " + name + " cubes=" + cubes.size());
        // Each cube gives its eight corners with position only, and light, overlay and colour go
        // unused, where Minecraft draws six quads of four vertices carrying colour, texture,
        // overlay, light and normal.
        for (Cube c : cubes)
            for (int i = 0; i < 8; i++) {
                Vector4f v = new Vector4f((c.x() - c.grow() + ((i & 1) == 0 ? 0 : c.w() + 2 * c.grow())) / 16F,
                        (c.y() - c.grow() + ((i & 2) == 0 ? 0 : c.h() + 2 * c.grow())) / 16F,
                        (c.z() - c.grow() + ((i & 4) == 0 ? 0 : c.d() + 2 * c.grow())) / 16F, 1F).mul(pose.pose());
                consumer.vertex(v.x, v.y, v.z).endVertex();
            }
        for (ModelPart child : children.values()) child.m_104306_(pose, consumer, light, overlay, r, g, b, a);
        pose.m_85849_();
    }
}
