/*
 * A turtle-egg style block whose hatching is gated by the pollen stored for its chunk. Each
 * m_213898_ call asks shouldHatch, which needs the chunk's PollenData value to be at least 1000
 * and then wins a 1-in-100 roll. A success at stage 0 or 1 moves the HATCH property up one stage
 * with a sound. A success at stage 2 removes the block and lets hatch spawn one frost bee per egg
 * recorded in EGGS.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.TurtleEggBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class FrostBeeEggBlock extends TurtleEggBlock {
    // 固定的方块形状
    private static final VoxelShape SHAPE = m_49796_(3.0, 0.0, 3.0, 12.0, 7.0, 12.0);

    public FrostBeeEggBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    @NotNull
    public VoxelShape m_5940_(@NotNull BlockState state,
                              @NotNull BlockGetter level,
                              @NotNull BlockPos pos,
                              @NotNull CollisionContext context) {
        // The outline ignores state, position and context, so eggs at any count or stage report
        // the same box.
        return SHAPE; // 使用自定义形状
    }

    @Override
    public void m_213898_(@NotNull BlockState state,
                          @NotNull ServerLevel level,
                          @NotNull BlockPos pos,
                          @NotNull RandomSource random) {
        // A failed check leaves the state untouched, so from stage 0 it takes three successful
        // checks to hatch: 0→1, 1→2, then release.
        if (shouldHatch(level, pos)) {
            int currentStage = state.m_61143_(f_57753_); // TurtleEggBlock.f_57753_ = HATCH
            if (currentStage < 2) { // 0→1→2阶段
                // The pitch is 0.9 plus up to 0.2, so it stays within 0.9 to 1.1.
                level.m_5594_(null, pos, SoundEvents.f_12534_,
                        SoundSource.BLOCKS, 0.7F, 0.9F + random.m_188501_() * 0.2F);
                level.m_7731_(pos, state.m_61124_(f_57753_, currentStage + 1), 2);
            } else { // 最终阶段：孵化
                level.m_5594_(null, pos, SoundEvents.f_12535_,
                        SoundSource.BLOCKS, 0.7F, 0.9F + random.m_188501_() * 0.2F);
                level.m_7471_(pos, false);
                // The egg count is read from the state captured before the removal above, so it
                // still holds the original EGGS value.
                hatch(level, pos, state.m_61143_(f_57754_), random); // TurtleEggBlock.f_57754_ = EGGS
            }
        }
    }

    private boolean shouldHatch(ServerLevel level, BlockPos pos) {
        PollenData pollenData = PollenData.get(level);
        ChunkPos chunkPos = new ChunkPos(pos);
        int pollen = (int) pollenData.getPollenValue(chunkPos);
        // The 1000 threshold is fixed here rather than read from ModConfig. The roll uses the
        // level's own random source, not the one passed to m_213898_.
        return pollen >= 1000 && level.f_46441_.m_188503_(100) == 0;
    }

    private void hatch(ServerLevel level, BlockPos pos, int eggCount, RandomSource random) {
        for (int i = 0; i < eggCount; i++) {
            Entity bee = ModEntityTypes.FROST_BEE.get().m_20615_(level);
            // A null result skips that egg, so fewer bees than eggs can appear.
            if (bee != null) {
                // 添加随机偏移（±0.1格）
                double offsetX = (random.m_188500_() - 0.5) * 0.2;
                double offsetZ = (random.m_188500_() - 0.5) * 0.2;
                // The bee is centred on the block in x and z, placed at the block's base height,
                // and given zero for both angle arguments.
                bee.m_7678_(
                        pos.m_123341_() + 0.5 + offsetX,
                        pos.m_123342_(),
                        pos.m_123343_() + 0.5 + offsetZ,
                        0, 0
                );
                level.m_7967_(bee);
            }
        }
    }
}
