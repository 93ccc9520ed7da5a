/*
 * A dirt block that turns into snow-ornamented farmland under a hoe and drives pollen-based spread
 * on each m_213898_ call. That call may add 1 to its chunk's PollenData total, then reads the
 * total to decide three things. It may schedule an InfectionResistanceData check, force the area
 * into White Barrens, and, inside White Barrens, rarely convert the surrounding 7x7x7 cube through
 * PlantSpreader. The pollen and resistance stores are fetched per level, so every block that
 * writes to them shares the same counts.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class FrostedDirt extends Block {
    public FrostedDirt(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(@NotNull BlockState state,
                                     @NotNull Level level,
                                     @NotNull BlockPos pos,
                                     Player player,
                                     @NotNull InteractionHand hand,
                                     @NotNull BlockHitResult hit) {
        ItemStack itemStack = player.m_21120_(hand);
        // 使用 m_204117_ 检查物品是否属于 HOES 标签
        if (itemStack.m_204117_(ItemTags.f_271298_)) {
            // The farmland's default state is checked at this position first; if that check fails,
            // the hoe does nothing and the method falls through to PASS.
            if (ModBlock.SNOW_ORNAMENTED_FARMLAND.get().m_49966_().m_60710_(level, pos)) {
                // 转换方块
                level.m_7731_(pos, ModBlock.SNOW_ORNAMENTED_FARMLAND.get().m_49966_(), 3);
                // Durability is only spent when m_7500_ returns false for the player, and then by
                // 1 per conversion.
                if (!player.m_7500_()) {
                    itemStack.m_41622_(1, player, p -> p.m_21190_(hand));
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        // Any item outside the hoe tag, or a failed placement check, passes the interaction on
        // unchanged.
        return InteractionResult.PASS;
    }

    @Override
    public void m_213898_(@NotNull BlockState state,
                          @NotNull ServerLevel level,
                          @NotNull BlockPos pos,
                          @NotNull RandomSource random) {
        PollenData pollenData = PollenData.get(level);
        ChunkPos chunkPos = new ChunkPos(pos);

        // Pollen grows by 1 only when the random boolean comes up true, not on every call.
        if (random.m_188499_()) {
            pollenData.addPollen(level, chunkPos, 1L);
        }

        // Read after the add, so this call's increment already counts toward the thresholds below.
        int pollen = (int) pollenData.getPollenValue(chunkPos);

        // 高花粉量时安排感染抗性检查
        if (pollen > ModConfig.INFECTION_RESISTANCE_START_THRESHOLD.get() && random.m_188501_() < 0.01f) {
            InfectionResistanceData resistanceData = InfectionResistanceData.get(level);
            resistanceData.scheduleBlockCheck(pos);
        }

        // Conversion is forced only outside White Barrens; once the biome matches, this branch
        // stops firing even though pollen stays high.
        if (pollen >= ModConfig.POLLEN_BIOME_CONVERSION_THRESHOLD.get() && !level.m_204166_(pos).m_203565_(ModBiomes.WHITE_BARRENS)) {
            pollenData.forceConvertToWhiteBarrens(level, pos);
        }
        // 位于白色荒原时，0.1%概率转换周围7x7x7范围内的方块
        if (level.m_204166_(pos).m_203565_(ModBiomes.WHITE_BARRENS) && random.m_188501_() < 0.001) {
            // 7x7x7 范围内的转换
            BlockPos startPos = pos.m_7918_(-3, -3, -3);
            // Offsets of -3 to +3 give 7 positions per axis, so 343 in all.
            BlockPos endPos = pos.m_7918_(3, 3, 3);
            BlockPos.m_121990_(startPos, endPos).forEach(blockPos -> {
                // Skipping the block's own position leaves 342 convertBlock calls, so the frosted
                // block itself is never passed to PlantSpreader.
                if (blockPos.equals(pos)) {
                    return;
                }
                PlantSpreader.convertBlock(level, blockPos);
            });
        }
    }
}
