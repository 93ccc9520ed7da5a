// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerBlock extends BushBlock {
    private static final VoxelShape SHAPE = m_49796_(5.0, 0.0, 5.0, 11.0, 10.0, 11.0);
    private final Supplier<MobEffect> suspiciousStewEffect;
    private final int effectDuration;

    public FlowerBlock(Supplier<MobEffect> effect, int seconds, Properties p) {
        super(p);
        this.suspiciousStewEffect = effect;
        // Always seconds times 20 here; the game keeps the plain number of ticks for an instant
        // effect.
        this.effectDuration = seconds * 20;
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }
    public MobEffect getSuspiciousEffect() { return suspiciousStewEffect.get(); }
    public int getEffectDuration() { return effectDuration; }
}
