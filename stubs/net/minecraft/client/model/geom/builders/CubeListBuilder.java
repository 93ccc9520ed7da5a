// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    final List<ModelPart.Cube> cubes = new ArrayList<>();
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); } // create
    /**
     * Texture offsets and mirroring are dropped here, while Minecraft keeps them for the UVs of
     * later boxes.
     */
    public CubeListBuilder m_171514_(int u, int v) { return this; } // texOffs
    public CubeListBuilder m_171480_() { return this; } // mirror
    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation grow) { // addBox
        cubes.add(new ModelPart.Cube(x, y, z, w, h, d, grow.grow()));
        return this;
    }
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) { return m_171488_(x, y, z, w, h, d, CubeDeformation.f_171458_); } // addBox
}
