/*
 * Defines a block whose AGE state rises or falls on random ticks, depending on whether
 * getMotherEntity can find a living mother from the UUID kept by its WinterThornBlockEntity. The
 * same lookup supplies the freeze damage that m_7892_ deals to living entities once AGE exceeds 1,
 * and FROSTED is added at MAX_AGE. Placement is decided by mayPlaceOn on the state under the
 * position, and m_214162_ emits particles from grown plants.
 */
package org.soldavia.hao111111111.blocks;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.soldavia.hao111111111.blockentity.WinterThornBlockEntity;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.jetbrains.annotations.NotNull;

public class WinterThornBlock extends BaseEntityBlock implements BonemealableBlock {
    public static final int MAX_AGE = 3;
    public static final IntegerProperty AGE = BlockStateProperties.f_61407_;

    public WinterThornBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_7892_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Entity entity) {
        // Ages 0 and 1 are harmless; damage starts at age 2, and FROSTED is added only at age 3.
        if (entity instanceof LivingEntity livingEntity && state.m_61143_(AGE) > 1) {
            // Entities for which m_21023_ reports OVER_ROOTING escape both the damage and the
            // effect.
            if (livingEntity.m_21023_(ModEffects.OVER_ROOTING.get())) {
                return;
            }
            // The freeze source is built from the mother only when one is alive on a ServerLevel;
            // otherwise, including on the client, it gets null. The amount is 1.0F either way.
            LivingEntity motherEntity = getMotherEntity(level, pos);
            if (motherEntity != null) {
                livingEntity.m_6469_(DamageSourceUtil.getFreezeDamage(level, motherEntity), 1.0F);
            } else {
                livingEntity.m_6469_(DamageSourceUtil.getFreezeDamage(level, null), 1.0F);
            }
            if (state.m_61143_(AGE) == MAX_AGE) {
                // 200 ticks at amplifier 0, applied again on every call.
                livingEntity.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 200, 0));
            }
        }
    }

    @Override
    public void m_213898_(BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        int age = state.m_61143_(AGE);
        // Growth also needs a value of at least 9 from m_45524_ at pos and random.m_188503_(5)
        // returning 0; otherwise the state is left unchanged.
        if (age < MAX_AGE && level.m_45524_(pos, 0) >= 9 && random.m_188503_(5) == 0) {
            LivingEntity mother = getMotherEntity(level, pos);
            // Only ages 0 to 2 get here. A live mother raises age by one (2 becomes 3); without
            // one, age 2 drops to 1 and ages 0 and 1 stay put, so a plant at MAX_AGE never withers
            // on this path.
            if (mother != null && mother.m_6084_()) {
                level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
            } else if (age > 1) {
                level.m_7731_(pos, state.m_61124_(AGE, age - 1), 2);
            }
        }
    }

    public void m_214162_(BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // Ages above 1 spawn a particle when random.m_188503_(10) returns 0, offset from the block
        // corner by m_188500_ on x and z and 1.1 up.
        if (state.m_61143_(AGE) > 1 && random.m_188503_(10) == 0) {
            double x = pos.m_123341_() + random.m_188500_();
            double y = pos.m_123342_() + 1.1D;
            double z = pos.m_123343_() + random.m_188500_();

            level.m_7106_(ParticleTypes.f_175821_, x, y, z, 0.0D, 0.0D, 0.0D);
        }
    }
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_204336_(BlockTags.f_144274_) ||
                state.m_60713_(Blocks.f_50127_) ||
                state.m_60713_(Blocks.f_152499_) ||
                state.m_204336_(SnowfallTaroBlock.STONE) ||
                state.m_60713_(Blocks.f_50080_) ||
                state.m_204336_(BlockTags.f_13047_);
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WinterThornBlockEntity(pos, state);
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public boolean m_7898_(@NotNull BlockState state, @NotNull LevelReader level, @NotNull BlockPos pos) {
        // A LevelReader that is not a Level is always refused; otherwise the state at
        // pos.m_7495_() must pass mayPlaceOn.
        if (!(level instanceof Level)) return false;
        BlockPos belowPos = pos.m_7495_();
        BlockState belowState = level.m_8055_(belowPos);
        return mayPlaceOn(belowState, level, belowPos);
    }

    @Nullable
    private LivingEntity getMotherEntity(Level level, BlockPos pos) {
        // Returns null if the block entity is absent or of another type, its UUID is null, the
        // level is not a ServerLevel, or the entity found is not a LivingEntity with m_6084_ true.
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof WinterThornBlockEntity winterThornBE) {
            UUID motherUUID = winterThornBE.getMotherUUID();
            if (motherUUID != null && level instanceof ServerLevel serverLevel) {
                Entity entity = serverLevel.m_8791_(motherUUID);
                if (entity instanceof LivingEntity livingEntity && livingEntity.m_6084_()) {
                    return livingEntity;
                }
            }
        }
        return null;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return false;
    }

    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return false;
    }

    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {

    }
}
