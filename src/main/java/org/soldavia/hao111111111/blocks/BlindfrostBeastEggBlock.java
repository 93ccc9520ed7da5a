/*
 * An egg block with a HATCH counter from 0 to 2 and a FACING property, which advances toward
 * spawning a BLINDFROST_BEAST entity in two ways. It advances on its own in the WHITE_BARRENS
 * biome, or when a player uses BLINDFROST_BEAST_SLIME on it. m_213898_ and m_6227_ both read HATCH
 * and write the incremented value back with flag 2. Past the last stage they destroy the block,
 * play a sound and call hatch to spawn the entity centred on the block. The timed path needs a
 * further success after HATCH reaches 2, while the slime path hatches on the success that moves
 * HATCH to 2.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.world.biome.ModBiomes;

public class BlindfrostBeastEggBlock extends Block {
    /**
     * HATCH never goes above 2, because both writers only increment it when it is below 2.
     */
    public static final IntegerProperty HATCH = IntegerProperty.m_61631_("hatch", 0, 2);
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Bounds 1 to 15 on X and Z and 0 to 16 in Y, so the box is inset on four sides. m_5940_
     * returns it for every HATCH and FACING value.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 16, 15);

    public BlindfrostBeastEggBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(HATCH, 0)
                .m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is derived from context.m_8125_() through m_122424_, and HATCH keeps its default
        // of 0.
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING is rotated, and HATCH passes through unchanged.
        return state.m_61124_(FACING,
                rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring hands m_60717_ the Rotation that mirror.m_54846_ yields for the current
        // FACING.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Each successful shouldHatch check moves the egg one step. From HATCH 0 it takes three
        // successes: 0 to 1, 1 to 2, then removal and spawn.
        if (shouldHatch(level, pos)) {
            int currentHatch = state.m_61143_(HATCH);
            if (currentHatch < 2) {
                level.m_5594_(null, pos, SoundEvents.f_12534_,
                        SoundSource.BLOCKS, 0.7F, 0.9F + random.m_188501_() * 0.2F);
                level.m_7731_(pos, state.m_61124_(HATCH, currentHatch + 1), 2);
            } else {
                // The block is removed before the sound and the spawn, so hatch places the entity
                // on an already cleared position.
                level.m_46961_(pos, false);
                level.m_5594_(null, pos, SoundEvents.f_12535_,
                        SoundSource.BLOCKS, 0.7F, 0.9F + random.m_188501_() * 0.2F);
                hatch(level, pos);
            }
        }
    }

    private boolean shouldHatch(ServerLevel level, BlockPos pos) {
        return level.m_204166_(pos).m_203565_(ModBiomes.WHITE_BARRENS)
                && level.f_46441_.m_188503_(10) == 0;  // 10%
    }

    private void hatch(ServerLevel level, BlockPos pos) {
        Entity entity = ModEntityTypes.BLINDFROST_BEAST.get().m_20615_(level);
        // If creation returns null, nothing is spawned, and the caller has already removed the
        // block.
        if (entity != null) {
            // The +0.5 offsets centre the entity on X and Z at the block's own Y, and the trailing
            // zeros set both angles to 0.
            entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(),
                    pos.m_123343_() + 0.5, 0, 0);
            level.m_7967_(entity);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack itemStack = player.m_21120_(hand);

        // Only the slime item enters this branch. Every other item goes to the parent's handling
        // below.
        if (itemStack.m_41720_() == ModItem.BLINDFROST_BEAST_SLIME.get()) {
            if (!level.f_46443_) {  // 仅在服务器端处理
                level.m_5594_(null, pos,
                        SoundEvents.f_12388_,
                        SoundSource.BLOCKS, 1.0F, 1.0F);

                // 10%概率成功
                if (level.f_46441_.m_188501_() < 0.1F) {
                    // Reached on a 10% success. The attempt sound above has already played whether
                    // or not the attempt succeeds.
                    int currentHatch = state.m_61143_(HATCH);
                    if (currentHatch < 2) {
                        level.m_7731_(pos, state.m_61124_(HATCH, currentHatch + 1), 2);

                        level.m_5594_(null, pos,
                                SoundEvents.f_12534_,
                                SoundSource.BLOCKS, 0.7F, 0.9F + level.f_46441_.m_188501_() * 0.2F);

                        // When this success lifts HATCH from 1 to 2, the state just written is
                        // replaced at once by removal and spawn. From 0, the slime therefore needs
                        // two successes against three for the timed path.
                        if (currentHatch + 1 == 2) {
                            level.m_46961_(pos, false);
                            level.m_5594_(null, pos,
                                    SoundEvents.f_12535_,
                                    SoundSource.BLOCKS, 0.7F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                            // The cast relies on being inside the server-side branch.
                            hatch((ServerLevel) level, pos);
                        }
                    } else {
                        // Reached only if HATCH was already 2 when the slime succeeded, for
                        // example after the timed path advanced it that far.
                        level.m_46961_(pos, false);
                        level.m_5594_(null, pos,
                                SoundEvents.f_12535_,
                                SoundSource.BLOCKS, 0.7F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                        hatch((ServerLevel) level, pos);
                    }
                } else {
                    // On failure a different sound plays, with pitch between 0.8 and 1.2.
                    level.m_5594_(null, pos,
                            SoundEvents.f_12392_,
                            SoundSource.BLOCKS, 0.5F, 0.8F + level.f_46441_.m_188501_() * 0.4F);
                }

                // One slime is used up on both success and failure unless the player's f_35937_
                // flag is set.
                if (!player.m_150110_().f_35937_) {
                    itemStack.m_41774_(1);
                }
            }
            // Returned on both sides, with level.f_46443_ choosing the result, so the slime branch
            // never reaches the parent call.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return super.m_6227_(state, level, pos, player, hand, hit);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HATCH, FACING);
    }
}
