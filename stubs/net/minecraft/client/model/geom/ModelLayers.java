// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171275_ = of("chest"); // CHEST
    public static final ModelLayerLocation f_171133_ = of("double_chest_left"); // DOUBLE_CHEST_LEFT
    public static final ModelLayerLocation f_171134_ = of("double_chest_right"); // DOUBLE_CHEST_RIGHT
    public static final ModelLayerLocation f_171164_ = new ModelLayerLocation(new ResourceLocation("player"), "inner_armor"); // PLAYER_INNER_ARMOR
    public static final ModelLayerLocation f_171165_ = new ModelLayerLocation(new ResourceLocation("player"), "outer_armor"); // PLAYER_OUTER_ARMOR
    /**
     * Minecraft records each location and throws on a duplicate; this only builds it.
     */
    private static ModelLayerLocation of(String id) { return new ModelLayerLocation(new ResourceLocation(id), "main"); }
}
