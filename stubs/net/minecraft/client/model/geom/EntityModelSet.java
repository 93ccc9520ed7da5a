// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Layer definitions by location: the vanilla ones the mod bakes, plus those the mod registers. */
public class EntityModelSet {
    /**
     * Both double-chest halves get the single-chest mesh here, unlike Minecraft, whose
     * double-chest layers have their own wider boxes.
     */
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
    public EntityModelSet() {
        LayerDefinition chest = chest();
        roots.put(ModelLayers.f_171275_, chest);
        roots.put(ModelLayers.f_171133_, chest);
        roots.put(ModelLayers.f_171134_, chest);
        roots.put(ModelLayers.f_171164_, LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0), 64, 32));
        roots.put(ModelLayers.f_171165_, LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0), 64, 32));
    }
    private static LayerDefinition chest() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("bottom", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171481_(1, 0, 1, 14, 10, 14), PartPose.f_171404_);
        root.m_171599_("lid", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(1, 0, 0, 14, 5, 14), PartPose.m_171419_(0, 9, 1));
        root.m_171599_("lock", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(7, -2, 14, 2, 4, 1), PartPose.m_171419_(0, 8, 0));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
    /**
     * Minecraft fills its set from every layer definition on resource reload; this one holds only
     * the five above plus what register adds.
     */
    public void register(ModelLayerLocation location, LayerDefinition definition) { roots.put(location, definition); }
    public ModelPart m_171103_(ModelLayerLocation location) { // bakeLayer
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.m_171564_();
    }
}
