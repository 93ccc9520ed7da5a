/*
 * Defines a crop with ages 0 to 3 that accepts only a SNOW_ORNAMENTED_FARMLAND state in m_6266_
 * and returns WINTER_THORN_SEED from m_6404_. It hurts living entities that touch it at the two
 * highest ages. m_7959_, m_7419_ and m_7926_ all refer to its own AGE and MAX_AGE, so the age read
 * on contact falls in this 0 to 3 range.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.item.ModItem;
import org.jetbrains.annotations.NotNull;

public class WinterThornCropBlock extends CropBlock {
    /**
     * MAX_AGE bounds AGE and is the value m_7419_ reports, while the contact code singles out ages
     * 2 and 3 by number.
     */
    public static final int MAX_AGE = 3;
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, MAX_AGE);

    public WinterThornCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull IntegerProperty m_7959_() {
        return AGE;
    }

    @Override
    public int m_7419_() {
        return MAX_AGE;
    }

    @Override
    protected boolean m_6266_(BlockState state, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos) {
        // Only the block is compared, so every state of SNOW_ORNAMENTED_FARMLAND passes.
        return state.m_60713_(ModBlock.SNOW_ORNAMENTED_FARMLAND.get());
    }

    @Override
    public void m_7892_(@NotNull BlockState pState, Level pLevel, @NotNull BlockPos pPos, @NotNull Entity pEntity) {
        // Contact effects apply only when f_46443_ is false, and only to living entities.
        if (!pLevel.f_46443_ && pEntity instanceof LivingEntity living) {
            int currentAge = this.m_52305_(pState);
            // Ages 0 and 1 do nothing. Age 2 deals 1.0 damage and 20 ticks of FROST_POWDER. Age 3
            // deals 2.0 damage, 120 ticks of FROST_POWDER and 60 ticks of FROSTED at amplifier 1.
            // All of this is repeated on every contact call.
            if (currentAge >= 2) {
                if (currentAge == 2) {
                    living.m_6469_(pLevel.m_269111_().m_269109_(), 1.0F);
                    living.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 20));
                } else if (currentAge == 3) {
                    living.m_6469_(pLevel.m_269111_().m_269109_(), 2.0F);
                    living.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 120));
                    living.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 60, 1));
                }
            }
        }
    }

    @Override
    protected @NotNull ItemLike m_6404_() {
        return ModItem.WINTER_THORN_SEED.get();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only this AGE is declared, so the state has no other age property.
        builder.m_61104_(AGE);
    }
}
