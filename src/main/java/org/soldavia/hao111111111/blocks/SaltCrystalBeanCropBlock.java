/*
 * Defines a six-stage crop (AGE 0 to 5) that uses SALT_CRYSTAL_BEAN as its m_6404_ item and
 * accepts only SNOW_ORNAMENTED_FARMLAND as soil. From age 2 up, each m_213898_ call may pick one
 * block in the surrounding 3x3x3 cube and run that block's own BonemealableBlock growth on it. The
 * crop's normal logic runs afterwards. When m_214148_ is applied to this crop and the resulting
 * state passes m_52307_, a 5-in-100 roll lets trySpreadToNeighbors plant one new crop beside it.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;

import org.soldavia.hao111111111.item.ModItem;
import org.jetbrains.annotations.NotNull;

public class SaltCrystalBeanCropBlock extends CropBlock {
    // 最大成熟年龄（0-5，共6个阶段）
    public static final int MAX_AGE = 5;
    // 年龄属性（0-5）
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, MAX_AGE);


    public SaltCrystalBeanCropBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected @NotNull ItemLike m_6404_() {
        return ModItem.SALT_CRYSTAL_BEAN.get();
    }

    @Override
    public IntegerProperty m_7959_() {
        return AGE;
    }
    // 最大年龄设为5 (总共6个阶段，0-5)
    @Override
    public int m_7419_() {
        return MAX_AGE;
    }


    /**
     * 只能种植在霜雪嵌花耕地上
     */
    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        // In trySpreadToNeighbors, the state checked here is the block under the candidate square,
        // not the crop's own position.
        return state.m_60713_(ModBlock.SNOW_ORNAMENTED_FARMLAND.get());
    }
    /**
     * 重写生长方法，添加盐晶豆仔的特殊能力
     */
    @Override
    public void m_213898_(@NotNull BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // 先执行盐晶豆仔的特殊能力（年龄达到2及以上时）
        int age = this.m_52305_(state);
        // The age gate and the m_188503_(10) == 0 roll must both pass. Each offset is m_188503_(3)
        // - 1, so draws 0, 1 and 2 give -1, 0 and +1; the all-1 draw lands on pos itself and does
        // nothing.
        if (age >= 2) {
            if (random.m_188503_(10) == 0) { // 10%概率触发
                // 1. 随机选择一个方块位置（3x3x3范围内，排除中心位置）
                int x = random.m_188503_(3) - 1;
                int y = random.m_188503_(3) - 1;
                int z = random.m_188503_(3) - 1;

                BlockPos targetPos = pos.m_7918_(x, y, z);

                // 2. 如果不是原方块位置，则处理该位置
                if (!targetPos.equals(pos)) {
                    // 获取该位置的方块
                    BlockState targetState = level.m_8055_(targetPos);
                    // Only BonemealableBlock instances are touched. m_7370_ with false and then
                    // m_214167_ must both pass before m_214148_ runs, and the particles (count
                    // 15), game event and sound follow only that success.
                    Block targetBlock = targetState.m_60734_();

                    // 3. 检查方块是否可以施加骨粉
                    if (targetBlock instanceof BonemealableBlock bonemealableBlock) {
                        // 4. 检查是否可以生长且应该生长
                        if (bonemealableBlock.m_7370_(level, targetPos, targetState, false)) {
                            if (bonemealableBlock.m_214167_(level, level.f_46441_, targetPos, targetState)) {
                                // 5. 施加骨粉
                                bonemealableBlock.m_214148_(level, level.f_46441_, targetPos, targetState);

                                // 6. 发送生长事件和粒子效果
                                BoneMealItem.m_40638_(level, targetPos, 15);
                                level.m_220407_(GameEvent.f_157792_, targetPos, GameEvent.Context.m_223722_(targetState));

                                // 7. 播放声音
                                level.m_5594_(null, targetPos, SoundEvents.f_144074_,
                                        net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
                            }
                        }
                    }
                }
            }
        }
        // super runs on every call, after any neighbour boost, so the ability never replaces the
        // crop's own growth.
        super.m_213898_(state, level, pos, random);
    }


    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // super is not called, so AGE is the only property this builder receives here.
        builder.m_61104_(AGE);
    }
    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        super.m_214148_(level, random, pos, state);
        // 只有在成熟时才可能传播
        if (this.m_52307_(level.m_8055_(pos))) {
            // 传播概率（5%）
            int spreadChance = 5;

            // The state at pos is read again after super.m_214148_, so the maturity test sees what
            // that call just wrote. With spreadChance 5, draws 0 to 4 from m_188503_(100) trigger
            // spreading.
            if (random.m_188503_(100) < spreadChance) {
                // 尝试在周围传播
                trySpreadToNeighbors(level, pos, random);
            }
        }

    }

    // 在周围传播盐晶豆仔
    private void trySpreadToNeighbors(ServerLevel level, BlockPos pos, RandomSource random) {
        // Scans the eight horizontal neighbours in x-major order, starting at offset (-1, -1). The
        // first square where m_60795_ holds and the block below passes m_6266_ gets this block's
        // default state with flag 3, and the return limits it to one plant per call.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x == 0 && z == 0) continue;

                BlockPos neighborPos = pos.m_7918_(x, 0, z);
                BlockState belowState = level.m_8055_(neighborPos.m_7495_());
                BlockState neighborState = level.m_8055_(neighborPos);

                // 检查是否可以在邻居位置种植
                if (neighborState.m_60795_() && m_6266_(belowState, level, neighborPos.m_7495_())) {

                    // 在邻居位置种植
                    level.m_7731_(neighborPos, this.m_49966_(), 3);
                    return; // 每次只传播到一个方块
                }
            }
        }
    }
}
