/*
 * Defines a chest block that slows and chills living entities inside it and keeps its type SINGLE.
 * Placement sets f_51478_ from the context direction, the type to SINGLE, and f_51480_ from
 * whether f_76193_ fills the position. Neighbour updates return SINGLE beside any ChestBlock and
 * otherwise leave the state unchanged, so no path here joins two chests. Block entities come from
 * BlightSorrowChestBlockEntity, through both the constructor supplier and m_142194_.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

import org.soldavia.hao111111111.blocks.entity.BlightSorrowChestBlockEntity;
import org.soldavia.hao111111111.blocks.entity.ModBlockEntities;

public class BlightSorrowChestBlock extends ChestBlock {

    private static final float HORIZONTAL_SPEED_MULTIPLIER = 0.4f;
    private static final float VERTICAL_SPEED_MULTIPLIER = 0.8f;

    public BlightSorrowChestBlock(BlockBehaviour.Properties properties) {
        super(properties, ModBlockEntities.BLIGHT_SORROW_CHEST::get);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BlightSorrowChestBlockEntity(pos, state);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction direction = context.m_8125_().m_122424_();
        FluidState fluidState = context.m_43725_().m_6425_(context.m_8083_());
        return this.m_49966_()
                .m_61124_(f_51478_, direction)
                .m_61124_(f_51479_, ChestType.SINGLE)
                .m_61124_(f_51480_, fluidState.m_76152_() == Fluids.f_76193_);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        if (state.m_61143_(f_51480_)) level.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));

        // Any ChestBlock neighbour, including another of this type, resets the type to SINGLE.
        // super is never called, so the parent's neighbour handling does not run.
        if (neighborState.m_60734_() instanceof ChestBlock) return state.m_61124_(f_51479_, ChestType.SINGLE);
        return state;
    }

    @Override
    public void m_7892_(BlockState blockState, Level level, BlockPos pos, Entity entity) {
        // Runs only while f_46443_ is false and for living entities; others go straight to super.
        if (!level.f_46443_ && entity instanceof LivingEntity livingEntity) {
            // The factors 0.4 and 0.8 are lower than the fence's 0.7 and 0.9.
            entity.m_7601_(blockState, new Vec3(HORIZONTAL_SPEED_MULTIPLIER, VERTICAL_SPEED_MULTIPLIER, HORIZONTAL_SPEED_MULTIPLIER));
            if (!livingEntity.m_6673_(level.m_269111_().m_269109_())) {
                // Counts as in powder snow, as the fence does.
                livingEntity.m_146924_(true);
                int currentFreezeTicks = livingEntity.m_146888_();
                // Adds 2 per call, twice the fence's step, and compares before adding; for
                // example, from 0 with a cap of 10 it reaches 10 in 5 calls.
                if (currentFreezeTicks < livingEntity.m_146891_()) livingEntity.m_146917_(currentFreezeTicks + 2);
            }
        }
        // super runs for every entity, after the extra effects.
        super.m_7892_(blockState, level, pos, entity);
    }
}
