// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
        private final FluidState state = new FluidState(this, 0, false);
        @Override public FluidState defaultFluidState() { return state; }
        @Override protected BlockState createLegacyBlock(FluidState s) { return Blocks.f_50016_.m_49966_(); }
    });
    public static final FlowingFluid f_76192_ = register("flowing_water", new FlowingFluid(false, 5, () -> Fluids.f_76193_, () -> Fluids.f_76192_, () -> Blocks.f_49990_)); // FLOWING_WATER
    public static final FlowingFluid f_76193_ = register("water", new FlowingFluid(true, 5, () -> Fluids.f_76193_, () -> Fluids.f_76192_, () -> Blocks.f_49990_)); // WATER
    public static final FlowingFluid f_76194_ = register("flowing_lava", new FlowingFluid(false, 30, () -> Fluids.f_76195_, () -> Fluids.f_76194_, () -> Blocks.LAVA)); // FLOWING_LAVA
    public static final FlowingFluid f_76195_ = register("lava", new FlowingFluid(true, 30, () -> Fluids.f_76195_, () -> Fluids.f_76194_, () -> Blocks.LAVA)); // LAVA

    private static <T extends Fluid> T register(String id, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, new ResourceLocation("minecraft", id), fluid);
    }
}
