// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final String name;
    private final List<ModelPart.Cube> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();
    PartDefinition(String name, List<ModelPart.Cube> cubes, PartPose pose) { this.name = name; this.cubes = cubes; this.pose = pose; }
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) { // addOrReplaceChild
        PartDefinition child = new PartDefinition(name, List.copyOf(cubes.cubes), pose);
        children.put(name, child);
        return child;
    }
    /**
     * No texture size is taken here, unlike Minecraft, whose bake gets it to map each cube's UVs.
     */
    public ModelPart bake() {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((n, c) -> baked.put(n, c.bake()));
        return new ModelPart(name, cubes, baked, pose);
    }
}
