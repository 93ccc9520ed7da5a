/*
 * Defines a block whose state holds a LIT flag and a FACING direction, and which owns a
 * TransmutationFurnaceBlockEntity at its position. On the server side, interaction opens that
 * entity's screen through NetworkHooks. When the block is replaced by a different block, the
 * entity's items are dropped before super runs. While LIT is true, random display calls play a
 * sound and emit particles shifted toward the side FACING names. Ticking goes through
 * TransmutationFurnaceBlockEntity.serverTick, and only when f_46443_ is false.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.soldavia.hao111111111.blocks.entity.ModBlockEntities;
import org.soldavia.hao111111111.blocks.entity.TransmutationFurnaceBlockEntity;
import org.jetbrains.annotations.Nullable;

/**
 * 嬗变熔炉方块类
 * 一个能进行物品转化的熔炉方块
 */
public class TransmutationFurnaceBlock extends BaseEntityBlock {
    
    /**
     * Both properties must be declared in m_7926_ before the constructor or m_5573_ can set them
     * on a state.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    
    /**
     * The default state built here has LIT false and FACING NORTH.
     */
    public TransmutationFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(LIT, false)
            .m_61124_(FACING, Direction.NORTH));
    }
    
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT, FACING);
    }
    
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Only FACING is set here, from the context's direction passed through m_122424_; LIT
        // keeps whatever value m_49966_ carries.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }
    
    @Override
    public RenderShape m_7514_(BlockState state) {
        // MODEL is returned explicitly so that BaseEntityBlock's own choice of shape does not
        // apply.
        return RenderShape.MODEL;
    }
    
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client only reports SUCCESS; the screen is opened on the server, which
        // has the block entity and the ServerPlayer.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        } else {
            // If there is no block entity at pos, or it is some other type, the result is PASS.
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof TransmutationFurnaceBlockEntity furnace) {
                // 服务器端使用NetworkHooks打开GUI
                if (player instanceof ServerPlayer serverPlayer) {
                    // The furnace is the screen provider and pos is sent along to the client. A
                    // player that is not a ServerPlayer gets no screen but still gets CONSUME.
                    NetworkHooks.openScreen(serverPlayer, furnace, pos);
                }
                return InteractionResult.CONSUME;
            }
            return InteractionResult.PASS;
        }
    }
    
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // m_60713_ compares against the new state's block, so a change of LIT or FACING on the
        // same block skips both the drop and the super call.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof TransmutationFurnaceBlockEntity furnaceBlockEntity) {
                // 掉落物品
                furnaceBlockEntity.dropAllItems(level, pos);
            }
            // The items are dropped before this super call, while the block entity can still be
            // read at pos.
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }
    
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Nothing is shown while LIT is false; the base point is the block's horizontal centre at
        // its bottom y.
        if (state.m_61143_(LIT)) {
            // 施法台风格的粒子效果
            double x = pos.m_123341_() + 0.5;
            double y = pos.m_123342_();
            double z = pos.m_123343_() + 0.5;

            // 偶尔播放声音
            if (random.m_188500_() < 0.1) {
                // A roll below 0.1 gives about one call in ten the sound at the base point.
                level.m_7785_(x, y, z, SoundEvents.f_11907_, SoundSource.BLOCKS,
                    1.0F, 1.0F, false);
            }

            // 施法台风格的粒子
            if (random.m_188500_() < 0.3) {
                // About three calls in ten emit this particle; each of the three effects uses its
                // own roll.
                Direction facing = state.m_61143_(FACING);
                double particleX = x;
                double particleZ = z;

                // 根据朝向调整粒子发射位置
                switch (facing) {
                    // Each case moves the particle 0.3 to 0.5 along one axis and up to ±0.3 along
                    // the other. Example: NORTH with rolls 0.5 and 0.5 gives x+0.0 and z+0.4. Any
                    // other FACING value leaves it over the centre.
                    case NORTH -> {
                        particleX += random.m_188500_() * 0.6 - 0.3;
                        particleZ += 0.3 + random.m_188500_() * 0.2;
                    }
                    case SOUTH -> {
                        particleX += random.m_188500_() * 0.6 - 0.3;
                        particleZ -= 0.3 + random.m_188500_() * 0.2;
                    }
                    case WEST -> {
                        particleX += 0.3 + random.m_188500_() * 0.2;
                        particleZ += random.m_188500_() * 0.6 - 0.3;
                    }
                    case EAST -> {
                        particleX -= 0.3 + random.m_188500_() * 0.2;
                        particleZ += random.m_188500_() * 0.6 - 0.3;
                    }
                }

                // The start height is 1.0 to 1.5 above the base, at or above the top face.
                double particleY = y + 1.0 + random.m_188500_() * 0.5;

                // Sideways speed lies within ±0.025 and upward speed within 0.05 to 0.15.
                level.m_7106_(ParticleTypes.f_175821_, particleX, particleY, particleZ,
                    (random.m_188500_() - 0.5) * 0.05,
                    random.m_188500_() * 0.1 + 0.05,
                    (random.m_188500_() - 0.5) * 0.05);
            }

            // 添加少量向上飘散的粒子
            if (random.m_188500_() < 0.2) {
                // This particle ignores FACING: it starts within ±0.2 of the centre at exactly
                // y+1.0, with sideways speed within ±0.01 and upward speed of 0.02 to 0.07.
                double particleX = x + (random.m_188500_() * 0.4 - 0.2);
                double particleY = y + 1.0;
                double particleZ = z + (random.m_188500_() * 0.4 - 0.2);

                level.m_7106_(ParticleTypes.f_175821_, particleX, particleY, particleZ,
                    (random.m_188500_() - 0.5) * 0.02,
                    random.m_188500_() * 0.05 + 0.02,
                    (random.m_188500_() - 0.5) * 0.02);
            }
        }
    }
    
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TransmutationFurnaceBlockEntity(pos, state);
    }
    
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // No ticker when f_46443_ is set; m_152132_ gives one only for the TRANSMUTATION_FURNACE
        // type.
        return level.f_46443_ ? null : m_152132_(blockEntityType, 
            ModBlockEntities.TRANSMUTATION_FURNACE.get(),
            (tickLevel, tickPos, tickState, tickBlockEntity) -> 
                TransmutationFurnaceBlockEntity.serverTick(tickLevel, tickPos, tickState, tickBlockEntity));
    }
}
