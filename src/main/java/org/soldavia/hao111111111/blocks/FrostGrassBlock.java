/*
 * A bush plant that renders as a model and takes every state and position for m_7420_. It widens
 * the parent's placement rule with three specific vanilla blocks and anything tagged
 * soldavia:can_plant.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class FrostGrassBlock extends BushBlock {
    /**
     * IcePetalDryadBloom builds a tag key with the same id, so both classes test the same block
     * tag.
     */
    public static final TagKey<Block> CAN_PLANT = BlockTags.create(new ResourceLocation("soldavia", "can_plant"));
    public FrostGrassBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60977_());
    }

    @Override
    @NotNull
    public RenderShape m_7514_(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public boolean m_7420_(@NotNull BlockState state, @NotNull BlockGetter reader, @NotNull BlockPos pos) {
        // Returns true for every state, reader and position.
        return true;
    }

    // 增强存活条件判断
    @Override
    protected boolean m_6266_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        // The checks are ORed with the parent's rule tried first, so any single match allows the
        // plant. Only the state passed in is tested.
        return super.m_6266_(state, level, pos) ||
                state.m_60713_(Blocks.f_50354_) ||
                state.m_60713_(Blocks.f_152499_) ||
                state.m_60713_(Blocks.f_50127_) ||
                state.m_204336_(CAN_PLANT);
    }
}
