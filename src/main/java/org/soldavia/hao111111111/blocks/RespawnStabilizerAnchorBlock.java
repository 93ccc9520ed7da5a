/*
 * Implements an anchor block whose interaction handler does one of two things, depending on the
 * biome at its position. Outside ModBiomes.WHITE_BARRENS, convertArea passes every position in the
 * 5x5x5 cube around the anchor to PlantSpreader.convertBlock, and then m_46961_ is called on the
 * anchor itself. Inside that biome, a player carrying OVER_ROOTING who is not already bound here
 * gets pos.m_7494_() as a respawn position. The static onPlayerRespawn checks the block at
 * respawnPos.m_7495_(). When that block is an anchor, it grants OVER_ROOTING with an
 * Integer.MAX_VALUE duration argument, so a player it handles regains the effect this interaction
 * checks for.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.biome.ModBiomes;

public class RespawnStabilizerAnchorBlock extends Block {

    public RespawnStabilizerAnchorBlock(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // All work happens only when level.f_46443_ is false; otherwise control falls through to
        // the PASS at the end.
        if (!level.f_46443_) {
            // These casts throw ClassCastException if level or player are not of the server types,
            // so they must stay inside this branch.
            ServerLevel serverLevel = (ServerLevel) level;
            ServerPlayer serverPlayer = (ServerPlayer) player;
            // A biome with no key yields null through orElse, and null is treated like any biome
            // other than WHITE_BARRENS, so it also triggers conversion.
            ResourceKey<Biome> currentBiomeKey = serverLevel.m_204166_(pos).m_203543_().orElse(null);
            // 2. 核心逻辑：如果不是雀冰荒原，转换周围区域
            if (currentBiomeKey == null || !currentBiomeKey.equals(ModBiomes.WHITE_BARRENS)) {
                // 转换周围5x5x5区域（除了塔本身）
                convertArea(serverLevel, pos);

                // 转换特效
                for (int i = 0; i < 20; i++) {
                    // For a draw r from m_188500_, each particle is offset horizontally from the
                    // block centre by (r - 0.5) * 2.0; for example, r = 0.75 places it at pos.x +
                    // 1.0.
                    double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 2.0;
                    double y = pos.m_123342_() + 1.0 + level.f_46441_.m_188500_();
                    double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 2.0;


                    serverLevel.m_8767_(ParticleTypes.f_123813_, x, y, z, 1, 0, 0, 0, 0);
                }

                // 破坏方块（不掉落）
                level.m_46961_(pos, false);

                // Returning here means the respawn branch never runs outside WHITE_BARRENS,
                // because m_46961_ has just been called on the anchor's own position.
                return InteractionResult.SUCCESS;
            }
            // 检查玩家的重生点是否尚未设置在此处
            boolean notBoundHere = serverPlayer.m_8961_() == null ||
                    !serverPlayer.m_8961_().equals(pos.m_7494_()) ||
                    !serverPlayer.m_8963_().equals(serverLevel.m_46472_());

            // 检查是否带有过根效果
            if (!player.m_21023_(ModEffects.OVER_ROOTING.get()) || !notBoundHere) {
                // Binding goes ahead only when m_21023_ reports OVER_ROOTING and notBoundHere is
                // true. The null test on m_8961_() comes first so equals is never called on null,
                // and notBoundHere is also true when m_8963_() differs from
                // serverLevel.m_46472_().
                return InteractionResult.PASS;
            }
            // 3. 设置重生点
            serverPlayer.m_9158_(
                    serverLevel.m_46472_(),
                    pos.m_7494_(), // 在塔上方重生
                    0.0F,
                    true,
                    true
            );

            // 播放音效和粒子
            level.m_5594_(null, pos, SoundEvents.f_12326_, SoundSource.BLOCKS, 1.0F, 1.0F);
            // Ten particles, spread by (r - 0.5) * 1.5 (a tighter burst than conversion uses), all
            // at height pos.y + 1.0 and with a small upward argument of 0.1.
            for (int i = 0; i < 10; i++) {
                double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 1.5;
                double y = pos.m_123342_() + 1.0;
                double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 1.5;
                serverLevel.m_8767_(ParticleTypes.f_175827_, x, y, z, 1, 0, 0.1, 0, 0.02);
            }
            // SUCCESS follows only a fresh binding; an already bound player or one without the
            // effect got PASS above.
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    // 转换周围区域
    private void convertArea(ServerLevel level, BlockPos centerPos) {
        // A radius of 2 runs each axis from -2 to 2, giving 125 offsets; skipping the centre
        // leaves 124 convertBlock calls, including layers below and above the anchor.
        int radius = 2; // 影响范围半径

        // 遍历周围5x5x5的方块
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos targetPos = centerPos.m_7918_(x, y, z);


                    // 跳过中心位置
                    if (x == 0 && y == 0 && z == 0) continue;

                    // 使用PlantSpreader的转换方法
                    PlantSpreader.convertBlock(level, targetPos);
                }
            }
        }
    }

    /**
     * Looks up the block at respawnPos.m_7495_(), which pairs with the pos.m_7494_() that the
     * interaction passes to m_9158_; any other block there leaves the player untouched.
     */
    public static void onPlayerRespawn(ServerPlayer player, BlockPos respawnPos, ServerLevel level) {
        BlockState respawnBlockState = level.m_8055_(respawnPos.m_7495_());

        if (respawnBlockState.m_60734_() instanceof RespawnStabilizerAnchorBlock) {
            // 赋予过根效果
            MobEffectInstance overRootingEffect = new MobEffectInstance(
                    ModEffects.OVER_ROOTING.get(),
                    Integer.MAX_VALUE,
                    0,
                    true,
                    true,
                    true
            );

            // The effect is applied before the sound and particles, so those are purely cosmetic
            // and follow the same anchor check.
            player.m_7292_(overRootingEffect);

            // 在重生点创建效果
            level.m_5594_(null, respawnPos, SoundEvents.f_12326_, SoundSource.BLOCKS,
                    1.0F, 0.8F);

            // 重生点粒子效果
            createRespawnParticles(level, respawnPos);
        }
    }

    private static void createRespawnParticles(ServerLevel level, BlockPos pos) {
        // Takes the level's own random source, since this static helper receives none from its
        // caller.
        RandomSource random = level.f_46441_;

        // 重生点特效
        for (int i = 0; i < 20; i++) {
            double x = pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 2.0;
            double y = pos.m_123342_() + 1.0 + random.m_188500_();
            double z = pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 2.0;

            level.m_8767_(ParticleTypes.f_175821_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Emits particles only when m_188503_(10) returns 0, then three particles, each offset by (r -
     * 0.5) * 0.8 horizontally and 0.8 + r * 0.4 vertically; r = 0.5 puts one at the centre,
     * exactly pos.y + 1.0.
     */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (random.m_188503_(10) == 0) {
            // 在方块顶部产生粒子效果
            for (int i = 0; i < 3; i++) {
                double x = pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 0.8;
                double y = pos.m_123342_() + 0.8 + random.m_188500_() * 0.4;
                double z = pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 0.8;

                level.m_7106_(ParticleTypes.f_175821_, x, y, z, 0, 0.01, 0);
            }
        }
    }
}
