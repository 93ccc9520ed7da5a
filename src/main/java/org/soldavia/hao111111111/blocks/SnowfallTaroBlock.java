/*
 * Defines a crop that accepts six kinds of soil, uses ROOTED_SNOWFALL_TARO as its m_6404_ item,
 * and from age 3 grows or shrinks depending on light. m_7898_ checks only the block below against
 * m_6266_. Each m_213898_ call first calls PlantSpreader.trySpawnIcePetalBloom from age 6 up;
 * then, while the age is below m_7419_(), it rolls for a one-step age change.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.jetbrains.annotations.NotNull;

/**
 * 雪降芋
 */
public class SnowfallTaroBlock extends CropBlock {
    /**
     * Block tag soldavia:stone_snow, one of the accepted soils below the taro.
     */
    public static final TagKey<Block> STONE = BlockTags.create(new ResourceLocation("soldavia", "stone_snow"));
    public SnowfallTaroBlock(Properties properties) {
        super(properties);
        // Sets the m_7959_ property to 0 in the default state, so m_49966_() always yields age 0.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(this.m_7959_(), 0));
    }

    @Override
    protected boolean m_6266_(BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        // Any one of the six checks is enough; STONE adds the soldavia:stone_snow tag alongside
        // the vanilla tags and blocks.
        return state.m_204336_(BlockTags.f_144274_) ||
                state.m_60713_(Blocks.f_50127_) ||
                state.m_60713_(Blocks.f_152499_) ||
                state.m_204336_(STONE) ||
                state.m_60713_(Blocks.f_50080_) ||
                state.m_204336_(BlockTags.f_13047_);
    }

    @Override
    public boolean m_7898_(@NotNull BlockState state, LevelReader level, BlockPos pos) {
        BlockPos belowPos = pos.m_7495_();
        BlockState belowState = level.m_8055_(belowPos);
        return m_6266_(belowState, level, belowPos);
    }

    @Override
    protected @NotNull ItemLike m_6404_() {
        return ModItem.ROOTED_SNOWFALL_TARO.get();
    }

    @Override
    public void m_213898_(@NotNull BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        int currentAge = m_52305_(state);

        // 检查是否达到召唤雀冰攀缘花的条件
        if (currentAge >= 6) {
            // This call sits outside the maturity test, so it runs on every call at age 6 or more,
            // even once growth has stopped.
            PlantSpreader.trySpawnIcePetalBloom(level, pos);
        }
        // 只在未成熟时尝试生长
        if (currentAge < m_7419_()) {
            // 检查光照亮度，亮度不足时倒退一个阶段
            if (currentAge >= 3) {
                // From age 3, an m_45524_(pos, 0) value of 12 or more lets the roll raise the age
                // by one, and any lower value lets the same roll lower it by one. Age 3 can drop
                // to 2, which then grows again through the lower branch.
                if (level.m_45524_(pos, 0) >= 12) {
                    float growthSpeed = m_52272_(this, level, pos);
                    // The bound is (int)(25 / growthSpeed) + 1: growthSpeed 5.0 gives 6 and 1.0
                    // gives 26. The change happens only on a draw of 0, so larger m_52272_ results
                    // change the age more often; flag 2 is used.
                    if (random.m_188503_((int) (25.0F / growthSpeed) + 1) == 0) {
                        level.m_7731_(pos, this.m_52289_(currentAge + 1), 2);
                    }
                } else {
                    float growthSpeed = m_52272_(this, level, pos);
                    if (random.m_188503_((int) (25.0F / growthSpeed) + 1) == 0) {
                        level.m_7731_(pos, this.m_52289_(currentAge - 1), 2);
                    }
                }
            } else {
                // 正常生长逻辑（前3个阶段）
                float growthSpeed = m_52272_(this, level, pos);
                if (random.m_188503_((int) (25.0F / growthSpeed) + 1) == 0) {
                    level.m_7731_(pos, this.m_52289_(currentAge + 1), 2);
                }
            }
        }

    }
}
