package org.soldavia.hao111111111.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * What infected blocks burn down to: InfectionResistanceData turns blocks below the infection
 * threshold into it, and SmolderingSoilBlock becomes it once no target is left. Plain soil.
 */
public class DeadAshSoil extends Block {
    public DeadAshSoil(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
