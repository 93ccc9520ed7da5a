package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class VanishingBookshelfBlock extends Block {
    public VanishingBookshelfBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_214162_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos,
                            RandomSource random) {
        // 偶尔产生霜冻粒子
        if (random.m_188503_(10) == 0) {
            // The particle lands anywhere over the block's top face, 0.1 above it, and has zero
            // velocity.
            double x = pos.m_123341_() + random.m_188500_();
            double y = pos.m_123342_() + 1.1;
            double z = pos.m_123343_() + random.m_188500_();
            level.m_7106_(ParticleTypes.f_175821_, x, y, z, 0.0, 0.0, 0.0);
        }
    }

    @Override
    public void m_7892_(@NotNull BlockState pState, Level pLevel, @NotNull BlockPos pPos, @NotNull Entity pEntity) {
        // 不免疫冰冻伤害的生物接触本方块时，冻结时间逐刻增加
        if (!pLevel.f_46443_ && pEntity instanceof LivingEntity living
                && !living.m_6673_(pLevel.m_269111_().m_269109_())) {
            // The effect builds up only while contact continues, one tick per call, and only on
            // the server; super still runs for every entity. Counting as in powder
            // snow stops the thaw of 2 per tick, which adds one more freeze tick instead.
            living.m_146924_(true);
            int currentFreezeTicks = living.m_146888_();
            living.m_146917_(currentFreezeTicks + 1);
        }
        super.m_7892_(pState, pLevel, pPos, pEntity);
    }

    @Override
    public float getEnchantPowerBonus(BlockState state, LevelReader world, BlockPos pos) {
        // A constant 2.0 for every state and position.
        return 2.0f;
    }
}
