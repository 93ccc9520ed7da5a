// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TurtleEggBlock extends Block {
    public static final IntegerProperty f_57753_ = BlockStateProperties.HATCH; // HATCH
    public static final IntegerProperty f_57754_ = BlockStateProperties.EGGS; // EGGS
    private static final VoxelShape ONE_EGG = m_49796_(3.0, 0.0, 3.0, 12.0, 7.0, 12.0);
    private static final VoxelShape MULTIPLE_EGGS = m_49796_(1.0, 0.0, 1.0, 15.0, 7.0, 15.0);

    public TurtleEggBlock(Properties p) {
        super(p);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_57753_, 0).m_61124_(f_57754_, 1));
    }

    // ---- trampling ----
    @Override public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        if (!entity.isSteppingCarefully()) destroyEgg(level, state, pos, entity, 100);
        super.m_141947_(level, pos, state, entity);
    }
    @Override public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        // The game skips this for zombies; here every entity falling on eggs may crack one.
        destroyEgg(level, state, pos, entity, 3);
        super.m_142072_(level, state, pos, entity, fallDistance);
    }
    private void destroyEgg(Level level, BlockState state, BlockPos pos, Entity entity, int chance) {
        // The game also spares turtles and bats and, for non-players, needs the mob griefing rule;
        // here any living entity qualifies.
        if (!level.f_46443_ && entity instanceof LivingEntity && level.f_46441_.m_188503_(chance) == 0)
            decreaseEggs(level, pos, level.m_8055_(pos));
    }
    private void decreaseEggs(Level level, BlockPos pos, BlockState state) {
        if (!state.m_60713_(this)) return;
        int eggs = state.m_61143_(f_57754_);
        if (eggs <= 1) level.m_46961_(pos, false);
        else level.m_7731_(pos, state.m_61124_(f_57754_, eggs - 1), 2);
    }

    // ---- hatching ----
    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!shouldUpdateHatchLevel(level) || !level.m_8055_(pos.m_7495_()).m_204336_(BlockTags.SAND)) return;
        int hatch = state.m_61143_(f_57753_);
        if (hatch < 2) {
            level.m_7731_(pos, state.m_61124_(f_57753_, hatch + 1), 2);
            return;
        }
        level.m_7471_(pos, false);
        for (int i = 0; i < state.m_61143_(f_57754_); ++i) {
            Entity turtle = EntityType.byString("minecraft:turtle").map(t -> t.m_20615_(level)).orElse(null);
            if (turtle == null) continue;
            if (turtle instanceof net.minecraft.world.entity.AgeableMob baby) baby.setAge(-24000);
            // The game also gives each hatchling this block as its home position.
            turtle.m_7678_(pos.m_123341_() + 0.3 + i * 0.2, pos.m_123342_(), pos.m_123343_() + 0.3, 0.0F, 0.0F);
            level.m_7967_(turtle);
        }
    }
    private static boolean shouldUpdateHatchLevel(Level level) {
        float time = level.getTimeOfDay(1.0F);
        return time < 0.69 && time > 0.65 || level.f_46441_.m_188503_(500) == 0;
    }

    // ---- stacking ----
    @Override public boolean canBeReplaced(BlockState state, BlockPlaceContext ctx) {
        return !ctx.isSecondaryUseActive() && ctx.m_43722_().m_150930_(this.m_5456_()) && state.m_61143_(f_57754_) < 4 || super.canBeReplaced(state, ctx);
    }
    @Override public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockState here = ctx.m_43725_().m_8055_(ctx.m_8083_());
        return here.m_60713_(this) ? here.m_61124_(f_57754_, Math.min(4, here.m_61143_(f_57754_) + 1)) : super.m_5573_(ctx);
    }
    @Override public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity be, ItemStack tool) {
        super.playerDestroy(level, player, pos, state, be, tool);
        if (state.m_61143_(f_57754_) > 1) level.m_7731_(pos, state.m_61124_(f_57754_, state.m_61143_(f_57754_) - 1), 2);
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return state.m_61143_(f_57754_) > 1 ? MULTIPLE_EGGS : ONE_EGG;
    }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_57753_, f_57754_); }
}
