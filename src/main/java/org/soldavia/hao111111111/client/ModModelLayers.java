/*
 * Holds the seven model layer locations, each a soldavia id with the layer name main, so the model
 * code and the layer registration in ClientModEvents share the same keys.
 */
package org.soldavia.hao111111111.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

/**
 * 模型层定义类
 * 存储所有模型的ModelLayerLocation
 */
public class ModModelLayers {

    /**
     * Each location pairs a soldavia model id with layer "main". Every constant here needs
     * a matching registerLayerDefinition call in ClientModEvents.
     */
    public static final ModelLayerLocation FROST_BEE = new ModelLayerLocation(
            new ResourceLocation("soldavia", "frost_bee"),
            "main"
    );

    /**
     * Changing a path changes the key, so the definition and every model that reads it must keep
     * using the same constant rather than a rebuilt location.
     */
    public static final ModelLayerLocation FROST_FALL_TRIDENT = new ModelLayerLocation(
            new ResourceLocation("soldavia", "frost_fall_trident"),
            "main"
    );

    public static final ModelLayerLocation BLINDFROST_BEAST = new ModelLayerLocation(
            new ResourceLocation("soldavia", "blindfrost_beast"),
            "main"
    );

    public static final ModelLayerLocation SOUL_DIVE_BEAST = new ModelLayerLocation(
            new ResourceLocation("soldavia", "soul_dive_beast"),
            "main"
    );

    public static final ModelLayerLocation ROOTS = new ModelLayerLocation(
            new ResourceLocation("soldavia", "roots"),
            "main"
    );

    public static final ModelLayerLocation DIE_CLOUD_SUBSTANCE = new ModelLayerLocation(
            new ResourceLocation("soldavia", "die_cloud_substance"),
            "main"
    );

    public static final ModelLayerLocation SNOWFIELD_ZOMBIE = new ModelLayerLocation(
            new ResourceLocation("soldavia", "snowfield_zombie"),
            "main"
    );

}
