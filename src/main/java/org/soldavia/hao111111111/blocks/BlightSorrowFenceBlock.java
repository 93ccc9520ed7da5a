/*
 * Defines a fence that acts on living entities inside it while f_46443_ is false. It scales their
 * movement by 0.7 horizontally and 0.9 vertically. It also adds one freeze tick per call up to the
 * m_146891_ value, skipping entities that pass the m_6673_ check. The parent's handling then runs
 * for every entity.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 接触时使生物减速并累积冻结时间的栅栏
 */
public class BlightSorrowFenceBlock extends FenceBlock {

    private static final float HORIZONTAL_SPEED_MULTIPLIER = 0.7f;
    private static final float VERTICAL_SPEED_MULTIPLIER = 0.9f;

    public BlightSorrowFenceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_7892_(BlockState blockState, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_ && entity instanceof LivingEntity livingEntity) {
            entity.m_7601_(blockState, new Vec3(HORIZONTAL_SPEED_MULTIPLIER, VERTICAL_SPEED_MULTIPLIER, HORIZONTAL_SPEED_MULTIPLIER));
            if (!livingEntity.m_6673_(level.m_269111_().m_269109_())) {
                // Counts as in powder snow, so the entity does not thaw 2 per tick and gains one
                // more freeze tick itself.
                livingEntity.m_146924_(true);
                int currentFreezeTicks = livingEntity.m_146888_();
                // Compared before adding, so the count stops at the cap: from cap minus 1 it
                // reaches the cap, and later calls leave it there.
                if (currentFreezeTicks < livingEntity.m_146891_()) livingEntity.m_146917_(currentFreezeTicks + 1);
            }
        }

        super.m_7892_(blockState, level, pos, entity);
    }
}
