/*
 * Chest block entity that overrides nothing from ChestBlockEntity and only ties it to the
 * BLIGHT_SORROW_CHEST type from ModBlockEntities.
 */
package org.soldavia.hao111111111.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlightSorrowChestBlockEntity extends ChestBlockEntity {
    public BlightSorrowChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BLIGHT_SORROW_CHEST.get(), pos, state);
    }
}
