package org.soldavia.hao111111111.blocks;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Grows like the blight sorrow sapling, into a stalk of snowfall taro tubers crowned with a root
 * luminance block.
 */
public class SnowfallTaroSapling extends BlightSorrowSapling {
    public SnowfallTaroSapling(SnowfallTaroTreeGrower grower, BlockBehaviour.Properties properties) {
        super(grower, properties);
    }

    public static class SnowfallTaroTreeGrower extends BlightSorrowSapling.BlightSorrowTreeGrower {
        @Override
        protected BlockState blockAt(int index, int height) {
            return index == height - 1 ? ModBlock.ROOT_LUMINANCE_BLOCK.get().m_49966_() : ModBlock.SNOWFALL_TARO_TUBER.get().m_49966_();
        }
    }
}
