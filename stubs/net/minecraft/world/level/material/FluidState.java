// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The amount is a fixed field here, whereas in Minecraft the fluid type computes it from this
 * state's properties.
 */
public final class FluidState {
    private final Fluid type;
    private final int amount;
    private final boolean falling;

    FluidState(Fluid type, int amount, boolean falling) { this.type = type; this.amount = amount; this.falling = falling; }

    public Fluid m_76152_() { return type; } // getType
    public int m_76186_() { return amount; } // getAmount
    public boolean isFalling() { return falling; }
    public boolean m_76178_() { return type == Fluids.EMPTY; } // isEmpty
    public boolean isSource() { return type instanceof FlowingFluid f && f.isSource(); }
    public boolean m_192917_(Fluid fluid) { return type == fluid; } // is
    public boolean m_205070_(TagKey<Fluid> tag) { return BuiltInRegistries.FLUID.wrapAsHolder(type).m_203656_(tag); } // is
    public BlockState createLegacyBlock() { return type.createLegacyBlock(this); }
    @Override public String toString() { return BuiltInRegistries.FLUID.getKey(type) + "{amount=" + amount + (falling ? ",falling" : "") + "}"; }
}
