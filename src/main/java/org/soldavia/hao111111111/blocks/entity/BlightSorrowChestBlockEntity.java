/*
 * Chest block entity that acts exactly as the inherited chest does and differs only in being built
 * with the blight sorrow chest type.
 */
package org.soldavia.hao111111111.blocks.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// 凋零之悲箱子方块实体
public class BlightSorrowChestBlockEntity extends ChestBlockEntity {
    public BlightSorrowChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BLIGHT_SORROW_CHEST.get(), pos, state);
    }
}
