package org.soldavia.hao111111111.blocks;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;

import org.soldavia.hao111111111.blocks.entity.BloatedSnowfallTaroTuberBlockEntity;
import org.soldavia.hao111111111.effect.ModEffects;
import org.jetbrains.annotations.NotNull;

/**
 * 凝结团块方块（Coagulated Mass Block）
 * 从BloatedSnowfallTaroTuber的面钻出生长的方块
 * 根据BloatedSnowfallTaroTuberBlockEntity的增生状态改变物理特性
 *
 * Coagulated Mass Block
 * Grows from the face of BloatedSnowfallTaroTuber
 * Changes physical properties based on BloatedSnowfallTaroTuberBlockEntity's hyperplasia state
 */
public class CoagulatedMassBlock extends Block implements SimpleWaterloggedBlock {
    // 方向属性（指向生长所在的面）
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    // 含水属性
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * 增生类型枚举
     * Hyperplasia type enum
     */
    public enum HyperplasiaType {
        /**
         * Types are read back by name in getHyperplasiaType, so a stored name that matches no
         * constant falls back to NONE.
         */
        NONE,      // 无增生
        EXPAND,    // 扩张：更容易被挖掘
        DEPOSIT,   // 沉积：爆炸抗性强
        CRYSTAL    // 结晶：被破坏时对附近的实体造成伤害
    }

    public CoagulatedMassBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state points UP and is not waterlogged; spawnFromTaro sets FACING itself.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.UP)
                .m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, WATERLOGGED);
    }

    /**
     * 获取目标BloatedSnowfallTaroTuberBlockEntity
     * Get target BloatedSnowfallTaroTuberBlockEntity
     */
    @Nullable
    private static BloatedSnowfallTaroTuberBlockEntity getTargetTuber(Level level, BlockPos coagulatedMassPos, BlockState state) {
        // FACING points from this block toward its tuber, so one step along it reaches the tuber
        // position.
        Direction facing = state.m_61143_(FACING);
        BlockPos tuberPos = coagulatedMassPos.m_121945_(facing);
        BlockState tuberState = level.m_8055_(tuberPos);

        // Returns null unless both the block and the block entity at that position are the tuber
        // types.
        if (tuberState.m_60734_() instanceof BloatedSnowfallTaroTuber) {
            BlockEntity be = level.m_7702_(tuberPos);
            if (be instanceof BloatedSnowfallTaroTuberBlockEntity tuber) {
                return tuber;
            }
        }
        return null;
    }

    /**
     * 获取BloatedSnowfallTaroTuberBlockEntity的增生值
     * Get hyperplasia value from BloatedSnowfallTaroTuberBlockEntity
     */
    private static int getHyperplasiaValue(Level level, BlockPos coagulatedMassPos, BlockState state) {
        BloatedSnowfallTaroTuberBlockEntity tuber = getTargetTuber(level, coagulatedMassPos, state);
        // A missing tuber, missing entity data or missing key all read as 0.
        if (tuber != null && tuber.hasEntityData()) {
            CompoundTag data = tuber.getEntityData();
            if (data != null && data.m_128441_("HyperplasiaValue")) {
                return data.m_128451_("HyperplasiaValue");
            }
        }
        return 0;
    }

    /**
     * 获取BloatedSnowfallTaroTuberBlockEntity的增生类型
     * Get hyperplasia type from BloatedSnowfallTaroTuberBlockEntity
     */
    private static HyperplasiaType getHyperplasiaType(Level level, BlockPos coagulatedMassPos, BlockState state) {
        BloatedSnowfallTaroTuberBlockEntity tuber = getTargetTuber(level, coagulatedMassPos, state);
        if (tuber != null && tuber.hasEntityData()) {
            CompoundTag data = tuber.getEntityData();
            if (data != null && data.m_128441_("HyperplasiaType")) {
                String typeName = data.m_128461_("HyperplasiaType");
                try {
                    // Matching ignores case through toUpperCase; an unknown name yields NONE
                    // instead of throwing.
                    return HyperplasiaType.valueOf(typeName.toUpperCase());
                } catch (IllegalArgumentException e) {
                    return HyperplasiaType.NONE;
                }
            }
        }
        return HyperplasiaType.NONE;
    }

    /**
     * 计算结晶值（0-100）
     * Calculate coagulated value (0-100)
     */
    private static float getCoagulatedValue(int hyperplasiaValue) {
        // Zero and negative inputs give 0. Otherwise the result rises toward 100 without reaching
        // it: 500 gives 50 and 1500 gives 75.
        if (hyperplasiaValue <= 0) {
            return 0.0f;
        }
        // 计算：增生值 / (增生值 + 500) * 100，趋近但不超过100
        // Calculation: hyperplasiaValue / (hyperplasiaValue + 500) * 100, approaching but not exceeding 100
        return (float) hyperplasiaValue / (hyperplasiaValue + 500) * 100.0F;
    }

    /**
     * 复写获取挖掘进度方法
     * Override get destroy progress method
     */
    @Override
    public float m_5880_(BlockState state, @NotNull Player player, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        // The bonus applies only to a Level, on either side, and EXPAND type; every other case
        // returns the base progress unchanged. The client reads the tuber's synced data.
        float baseProgress = super.m_5880_(state, player, level, pos);

        if (level instanceof Level world) {
            int hyperplasiaValue = getHyperplasiaValue(world, pos, state);
            HyperplasiaType type = getHyperplasiaType(world, pos, state);
            float coagulatedValue = getCoagulatedValue(hyperplasiaValue);

            if (type == HyperplasiaType.EXPAND && hyperplasiaValue > 0) {
                // 扩张类型：更容易被挖掘
                // Expand type: easier to mine
                float adjustFactor = 1.0F + 5.0F * (coagulatedValue / 100.0F);
                // The factor runs from 1 toward 6. At hyperplasia 500 (coagulated 50) it is 1 + 5
                // * 0.5 = 3.5.
                return baseProgress * adjustFactor;
            }
        }

        return baseProgress;
    }

    /**
     * 复写获取爆炸抗性方法
     * Override get explosion resistance method
     */
    @Override
    public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        // The base of 6 is fixed here and does not come from the block properties.
        float baseResistance = 6.0f;

        if (level instanceof Level world && !world.f_46443_) {
            int hyperplasiaValue = getHyperplasiaValue(world, pos, state);
            HyperplasiaType type = getHyperplasiaType(world, pos, state);
            float coagulatedValue = getCoagulatedValue(hyperplasiaValue);

            // DEPOSIT scales with the 0-100 value directly, not a fraction. At hyperplasia 500 the
            // result is 6 + 50 * 50 = 2506.
            if (type == HyperplasiaType.DEPOSIT && hyperplasiaValue > 0) {
                // 沉积类型：爆炸抗性强大
                // Deposit type: very high explosion resistance
                return baseResistance + 50.0f * coagulatedValue;
            }
        }

        return baseResistance;
    }

    /**
     * 复写方块更新方法
     * Override block update method
     */
    @Override
    public void m_6810_(BlockState state, @NotNull Level level, @NotNull BlockPos pos, BlockState newState, boolean isMoving) {
        // 如果方块被破坏而不是替换为另一个状态
        if (!state.m_60713_(newState.m_60734_())) {
            // This runs before super and finds the tuber through the old state's FACING. A state
            // change that keeps this block type does no damage.
            handleCrystalDamage(state, level, pos);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    /**
     * 处理结晶类型方块的伤害效果
     * Handle crystal type block damage effect
     */
    private void handleCrystalDamage(BlockState state, Level level, BlockPos pos) {
        if (level.f_46443_) {
            return; // 仅在服务端处理
            // Only handle on server side
        }

        int hyperplasiaValue = getHyperplasiaValue(level, pos, state);
        HyperplasiaType type = getHyperplasiaType(level, pos, state);

        // NONE or another type, or a zero value, deals no damage.
        if (type == HyperplasiaType.CRYSTAL && hyperplasiaValue > 0) {
            float coagulatedValue = getCoagulatedValue(hyperplasiaValue);
            // 范围伤害：结晶值的百分之50
            // Area damage: 50% of crystal value
            float damage = 0.5f * coagulatedValue;

            // The damage is half the coagulated value, so it stays below 50. At hyperplasia 500 it
            // is 25.
            if (damage > 0) {
                // 以方块位置为中心，3格范围内的实体受到伤害
                // Entities within 3 blocks range from block position receive damage
                AABB aabb = new AABB(pos).m_82400_(3.0); // 扩展3格 / Expand by 3 blocks
                // The box is the block grown by 3 on every side, a 7x7x7 volume.
                List<LivingEntity> entities = level.m_45976_(LivingEntity.class, aabb);

                // Every LivingEntity in the box takes the same damage plus FROST_POWDER for 200 at
                // amplifier 0; distance does not reduce it.
                for (LivingEntity entity : entities) {
                    // 对每个实体施加伤害
                    // Apply damage to each entity
                    entity.m_6469_(level.m_269111_().m_269109_(), damage);

                    // 施加200tick(10秒)的霜粉效果（等级0）
                    // Apply 200 ticks (10 seconds) of frost powder effect (level 0)
                    entity.m_7292_(new MobEffectInstance(
                            ModEffects.FROST_POWDER.get(),
                            200,  // 持续时间
                            0     // 等级
                    ));
                }
            }
        }
    }

    @Override
    public FluidState m_5888_(@NotNull BlockState state) {
        // Waterlogged states report the fluid from Fluids.f_76193_; other states defer to super.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public BlockState m_7417_(@NotNull BlockState state, @NotNull Direction direction, @NotNull BlockState neighborState, @NotNull LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // While waterlogged, a fluid tick is scheduled at pos on every neighbour update.
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_6807_(BlockState state, @NotNull Level level, BlockPos pos, @NotNull BlockState oldState, boolean isMoving) {
        // Schedules a check with delay 20, so a mass with no tuber behind it is removed in
        // m_213897_.
        if (!level.f_46443_) {
            // 检查目标是否还存在
            level.m_186460_(pos, this, 20);
        }
        super.m_6807_(state, level, pos, oldState, isMoving);
    }

    /**
     * 计划刻更新 - 检查目标BloatedSnowfallTaroTuber是否还存在
     * Scheduled tick update - check if target BloatedSnowfallTaroTuber still exists
     */
    @Override
    public void m_213897_(@NotNull BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // Only the block type at the target is checked; a tuber without its block entity still
        // counts as valid.
        if (!isTargetTuberValid(level, pos, state)) {
            level.m_7471_(pos, false);
        }
    }

    /**
     * 邻居改变通知 - 检查目标BloatedSnowfallTaroTuber是否还存在
     * Neighbor changed notification - check if target BloatedSnowfallTaroTuber still exists
     */
    @Override
    public void m_6861_(@NotNull BlockState state, Level level, @NotNull BlockPos pos, @NotNull Block neighborBlock, @NotNull BlockPos neighborPos, boolean movedByPiston) {
        // Neighbour changes run the same check at once, so losing the tuber removes the mass
        // without waiting for the scheduled check.
        if (!level.f_46443_ && !isTargetTuberValid(level, pos, state)) {
            level.m_7471_(pos, false);
        }
        super.m_6861_(state, level, pos, neighborBlock, neighborPos, movedByPiston);
    }

    /**
     * 验证目标BloatedSnowfallTaroTuber方块是否仍然存在
     * Validate if target BloatedSnowfallTaroTuber block still exists
     */
    private boolean isTargetTuberValid(Level level, BlockPos coagulatedMassPos, BlockState state) {
        Direction facing = state.m_61143_(FACING);
        BlockPos tuberPos = coagulatedMassPos.m_121945_(facing);
        BlockState tuberState = level.m_8055_(tuberPos);

        return tuberState.m_60734_() instanceof BloatedSnowfallTaroTuber;
    }

    /**
     * 凝结团块生成方法 - 在BloatedSnowfallTaroTuber周围生成凝结团块
     * Coagulated Mass spawn method - generate coagulated mass around BloatedSnowfallTaroTuber
     *
     * @param level   世界 / World
     * @param taroPos 芋头方块位置 / Taro block position
     */
    public static void spawnFromTaro(Level level, BlockPos taroPos) {
        if (level.m_5776_()) {
            return; // 仅在服务端执行
            // Only execute on server side
        }

        // 六个方向：上下与四个水平方向（不包括自己的位置）
        Direction[] directions = {
                Direction.UP,
                Direction.DOWN,
                Direction.NORTH,
                Direction.SOUTH,
                Direction.EAST,
                Direction.WEST
        };

        // Each face gets its own mass with FACING reversed, so one step along FACING from massPos
        // leads back to taroPos.
        for (Direction direction : directions) {
            BlockPos massPos = taroPos.m_121945_(direction);
            BlockState existingState = level.m_8055_(massPos);

            // 检查位置是否可替换
            // Check if position is replaceable
            if (level.m_46859_(massPos) || existingState.m_247087_()) {
                // 不要覆盖已存在的凝结团块
                // Do not overwrite existing coagulated mass
                if (!(existingState.m_60734_() instanceof CoagulatedMassBlock)) {
                    // 创建新的凝结团块状态
                    BlockState massState = ModBlock.COAGULATED_MASS_BLOCK.get().m_49966_()
                            .m_61124_(FACING, direction.m_122424_()) // 记录反向，指向目标方块
                                                                      // Record reverse direction, pointing to target block
                            .m_61124_(WATERLOGGED, false);

                    level.m_7731_(massPos, massState, 3);
                }
            }
        }
    }

    /**
     * 移除中心位置附近的凝结团块
     * Remove coagulated mass adjacent to the center position
     *
     * @param level     世界 / World
     * @param centerPos 中心位置 / Center position
     */
    public static void removeNearbyCoagulatedMass(Level level, BlockPos centerPos) {
        if (level.m_5776_()) {
            return; // 仅在服务端执行
            // Only execute on server side
        }

        // 扫描全部六个方向 / Check all six directions
        for (Direction direction : Direction.values()) {
            BlockPos checkPos = centerPos.m_121945_(direction);

            BlockState state = level.m_8055_(checkPos);
            if (state.m_60734_() instanceof CoagulatedMassBlock) {
                // Any adjacent mass is removed, whichever block its FACING points to.
                level.m_7471_(checkPos, false);
            }
        }
    }

    /**
     * 检查该位置的相邻方块中是否有凝结团块
     * Check if any block adjacent to the position is coagulated mass
     *
     * @param level 世界 / World
     * @param pos   检查位置 / Check position
     * @return true如果相邻方块中有凝结团块 / true if coagulated mass is adjacent
     */
    public static boolean hasCoagulatedMassNearby(Level level, BlockPos pos) {
        // 扫描全部六个方向 / Check all six directions
        for (Direction direction : Direction.values()) {
            BlockPos checkPos = pos.m_121945_(direction);
            BlockState state = level.m_8055_(checkPos);
            // FACING is ignored here; any adjacent mass counts.
            if (state.m_60734_() instanceof CoagulatedMassBlock) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查特定方向是否有凝结团块
     * Check if coagulated mass exists in specific direction
     *
     * @param level     世界 / World
     * @param pos       检查位置 / Check position
     * @param direction 检查方向 / Check direction
     * @return true如果该方向有凝结团块 / true if coagulated mass exists in that direction
     */
    public static boolean hasCoagulatedMassInDirection(Level level, BlockPos pos, Direction direction) {
        BlockPos checkPos = pos.m_121945_(direction);
        BlockState state = level.m_8055_(checkPos);
        return state.m_60734_() instanceof CoagulatedMassBlock;
    }
}
