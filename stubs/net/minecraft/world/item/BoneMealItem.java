// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.ForgeEventFactory;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties p) { super(p); }

    @Override public InteractionResult m_6225_(UseOnContext ctx) { // useOn
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        if (applyBonemeal(ctx.m_43722_(), level, pos, ctx.m_43723_())) {
            if (!level.f_46443_) level.m_46796_(1505, pos, 0);
            return InteractionResult.m_19078_(level.f_46443_);
        }
        BlockState state = level.m_8055_(pos);
        if (state.m_60783_(level, pos, ctx.m_43719_()) && m_40631_(ctx.m_43722_(), level, pos.m_121945_(ctx.m_43719_()), ctx.m_43719_())) {
            if (!level.f_46443_) level.m_46796_(1505, pos.m_121945_(ctx.m_43719_()), 0);
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    public static boolean applyBonemeal(ItemStack stack, Level level, BlockPos pos, @Nullable Player player) {
        BlockState state = level.m_8055_(pos);
        int hook = ForgeEventFactory.onApplyBonemeal(player, level, pos, state, stack);
        if (hook != 0) return hook > 0;
        if (state.m_60734_() instanceof BonemealableBlock b && b.m_7370_(level, pos, state, level.f_46443_)) {
            if (level instanceof ServerLevel sl) {
                if (b.m_214167_(level, level.f_46441_, pos, state)) b.m_214148_(sl, level.f_46441_, pos, state);
                stack.m_41774_(1);
            }
            return true;
        }
        return false;
    }

    public static boolean m_40631_(ItemStack stack, Level level, BlockPos pos, @Nullable Direction face) { // growWaterPlant
        if (!level.m_8055_(pos).m_60713_(Blocks.f_49990_) || level.m_6425_(pos).m_76186_() != 8) return false;
        if (!(level instanceof ServerLevel)) return true;
        RandomSource r = level.m_213780_();
        attempts:
        for (int i = 0; i < 128; i++) {
            BlockPos p = pos;
            for (int j = 0; j < i / 16; j++) {
                p = p.m_7918_(r.m_188503_(3) - 1, (r.m_188503_(3) - 1) * r.m_188503_(3) / 2, r.m_188503_(3) - 1);
                if (level.m_8055_(p).m_60838_(level, p)) continue attempts;
            }
            // Each attempt here tries only this one state; Minecraft also places corals in
            // coral-producing biomes, wall fans on the first attempt from a side face, and can
            // grow seagrass already there.
            BlockState grass = Blocks.f_50037_.m_49966_();
            if (grass.m_60710_(level, p) && level.m_8055_(p).m_60713_(Blocks.f_49990_) && level.m_6425_(p).m_76186_() == 8) level.m_7731_(p, grass, 3);
        }
        stack.m_41774_(1);
        return true;
    }

    /**
     * A count of 0 gives no particles here; Minecraft treats 0 as 15, skips air, and adjusts count
     * and spread for water and solid blocks.
     */
    public static void m_40638_(LevelAccessor level, BlockPos pos, int count) { // addGrowthParticles
        RandomSource r = level.m_213780_();
        for (int i = 0; i < count; i++)
            level.m_7106_(ParticleTypes.HAPPY_VILLAGER, pos.m_123341_() + r.m_188500_(), pos.m_123342_() + r.m_188500_(), pos.m_123343_() + r.m_188500_(), r.m_188583_() * 0.02D, r.m_188583_() * 0.02D, r.m_188583_() * 0.02D);
    }
}
