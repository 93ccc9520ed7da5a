/*
 * Defines a fence gate that applies the fence's slowdown and one-tick freeze build-up to living
 * entities while f_46443_ is false, but only while the state's f_53341_ flag is false. The
 * constructor passes the WoodType unchanged to FenceGateBlock.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.phys.Vec3;

public class BlightSorrowFenceGateBlock extends FenceGateBlock {

    private static final float HORIZONTAL_SPEED_MULTIPLIER = 0.7f;
    private static final float VERTICAL_SPEED_MULTIPLIER = 0.9f;

    public BlightSorrowFenceGateBlock(BlockBehaviour.Properties properties, WoodType woodType) {
        super(properties, woodType);
    }

    @Override
    public void m_7892_(BlockState blockState, Level level, BlockPos pos, Entity entity) {
        // With f_53341_ true the whole branch is skipped and only super runs, so the same gate
        // chills or not depending on its state.
        if (!blockState.m_61143_(f_53341_) && !level.f_46443_ && entity instanceof LivingEntity livingEntity) {
            entity.m_7601_(blockState, new Vec3(HORIZONTAL_SPEED_MULTIPLIER, VERTICAL_SPEED_MULTIPLIER, HORIZONTAL_SPEED_MULTIPLIER));
            if (!livingEntity.m_6673_(level.m_269111_().m_269109_())) {
                // Counts as in powder snow, as the fence does.
                livingEntity.m_146924_(true);
                int currentFreezeTicks = livingEntity.m_146888_();
                // Same step and cap as the fence: one tick per call, held at the m_146891_ value.
                if (currentFreezeTicks < livingEntity.m_146891_()) livingEntity.m_146917_(currentFreezeTicks + 1);
            }
        }

        super.m_7892_(blockState, level, pos, entity);
    }
}
