/*
 * Defines the blight_sorrow WoodType, passed through m_61844_, which BLIGHT_SORROW_FENCE_GATE
 * receives as its second argument.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

public class ModWoodTypes {
    public static final WoodType BLIGHT_SORROW=WoodType.m_61844_(new WoodType("blight_sorrow", BlockSetType.f_271198_));
}
