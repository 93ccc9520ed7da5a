/*
 * A flower that renders as a model and passes ModEffects.FROSTED and 8 to FlowerBlock. It uses the
 * same widened placement rule as FrostGrassBlock. On each m_213898_ call it replaces itself with
 * the snowfall taro block when m_46803_ at its position is below 1. Otherwise it asks
 * PlantSpreader to spawn another bloom and adds 1 to its chunk's pollen.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class IcePetalDryadBloom extends FlowerBlock {
    /**
     * Same tag id as FrostGrassBlock.CAN_PLANT, so both plants accept the same tagged blocks.
     */
    public static final TagKey<Block> CAN_PLANT = BlockTags.create(new ResourceLocation("soldavia", "can_plant"));
    public IcePetalDryadBloom(BlockBehaviour.Properties properties) {
        super(ModEffects.FROSTED, 8, properties.m_60977_());
    }

    @Override
    @NotNull
    public RenderShape m_7514_(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public boolean m_7420_(@NotNull BlockState state, @NotNull BlockGetter reader, @NotNull BlockPos pos) {
        // Returns true for every state and position.
        return true;
    }

    @Override
    protected boolean m_6266_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        // Any one of the ORed checks is enough, with the parent's rule evaluated first.
        return super.m_6266_(state, level, pos) ||
                state.m_60713_(Blocks.f_50354_) ||
                state.m_60713_(Blocks.f_152499_) ||
                state.m_60713_(Blocks.f_50127_) ||
                state.m_204336_(CAN_PLANT);
    }

    @Override
    public void m_213898_(@NotNull BlockState state, ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // 无光照时变为雪落芋头
        if (level.m_46803_(pos) < 1) {
            // The taro's default state replaces the flower, discarding whatever state the flower
            // had.
            level.m_7731_(pos, ModBlock.SNOWFALL_TARO_BLOCK.get().m_49966_(), 3);
            // Returning here means a flower that turns into taro neither spreads nor adds pollen
            // on that call.
            return;
        }
        // Spreading is tried before the pollen update. Unlike the frosted dirt and stone, which
        // add pollen on a coin flip, every lit call here adds exactly 1.
        PlantSpreader.trySpawnIcePetalBloom(level, pos);
        PollenData data = PollenData.get(level);
        ChunkPos chunkPos = new ChunkPos(pos);
        data.addPollen(level, chunkPos, 1L);
    }
}
