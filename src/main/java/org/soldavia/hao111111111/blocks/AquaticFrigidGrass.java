/*
 * Defines a flower that lives only in water and tracks it with a WATERLOGGED flag. Placement is
 * refused outside f_76193_, and survival needs the flag plus support. A neighbour update that
 * finds the flag cleared breaks the block on the server, while the fluid hooks let that fluid fill
 * a dry state. Entities inside are slowed, marked as in powder snow and given a short FROST_POWDER
 * effect. Collision follows the powder-snow rules.
 */
package org.soldavia.hao111111111.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.soldavia.hao111111111.effect.ModEffects;

public class AquaticFrigidGrass extends FlowerBlock implements LiquidBlockContainer, SimpleWaterloggedBlock {
	 // 只能生长在水中的花，实体穿过时减速并获得霜粉效果，碰撞逻辑参照细雪方块
	private static final float HORIZONTAL_SPEED_MULTIPLIER = 0.9f;
	private static final float VERTICAL_SPEED_MULTIPLIER = 1.5f;
	private static final float HORIZONTAL_PARTICLE_MOMENTUM_FACTOR = 0.083333336f;
	private static final VoxelShape FALLING_COLLISION_SHAPE = Shapes.m_83048_(0.0, 0.0, 0.0, 1.0, 0.9F, 1.0);
	private static final VoxelShape COLLISION_SHAPE = Shapes.m_83144_();
	
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
	public AquaticFrigidGrass(BlockBehaviour.Properties properties) {
		super(ModEffects.FROSTED, 32, properties.m_60977_());
	    // Relies on m_7926_ having added WATERLOGGED to the state definition; the default starts
	    // dry.
	    this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
	}
	@Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Both conditions are required, so a dry state fails even on solid ground. Support means a
        // sturdy upward face below or f_76193_ at the position itself.
        if (state.m_61143_(WATERLOGGED) && this.isSupported(level, pos)) return true;
        else return false;
    }
	private boolean isSupported(LevelReader level, BlockPos pos) {
        return this.m_49863_(level, pos.m_7495_(), Direction.UP) || level.m_6425_(pos).m_192917_(Fluids.f_76193_);
    }
	@Nullable
	public BlockState m_5573_(BlockPlaceContext context) { 
	        BlockPos pos = context.m_8083_();
	        Level level = context.m_43725_();
	        FluidState fluidState = level.m_6425_(pos);
	        // Returning null cancels placement, so the block goes only into that fluid and the
	        // placed state is always waterlogged.
	        if (fluidState.m_76152_() != Fluids.f_76193_) return null;
	        else return this.m_49966_().m_61124_(WATERLOGGED, true);
	        
    }
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
	        // A waterlogged state schedules a tick for the fluid at its own delay; a dry one is
	        // destroyed on the next line when not on the client.
	        if (state.m_61143_(WATERLOGGED)) level.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
	        // 离开水后在服务端直接破坏
	        if (!state.m_61143_(WATERLOGGED) && !level.m_5776_()) level.m_46961_(currentPos, true);
	        return super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	        // WATERLOGGED must be registered here before the constructor sets its default, and
	        // every state read in this class depends on it.
	        builder.m_61104_(WATERLOGGED);
	        super.m_7926_(builder);
    }
	public FluidState m_5888_(BlockState state) {
	        // A waterlogged state reports f_76193_ via m_76068_(false), so the level sees fluid in
	        // the block; a dry one defers to the parent.
	        if (state.m_61143_(WATERLOGGED)) return Fluids.f_76193_.m_76068_(false);
	        else return super.m_5888_(state);
    }
	public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
	        // Only living entities falling 4 or more play a sound. A fall of 5.0 picks the first
	        // fall sound; 8.0 picks the second, since it is not below 7.0. Nothing else is done on
	        // landing.
	        if (fallDistance >= 4.0f && entity instanceof LivingEntity livingEntity) {
	            LivingEntity.Fallsounds fallSounds = livingEntity.m_196493_();
	            SoundEvent soundEvent = fallDistance < 7.0 ? fallSounds.f_196626_() : fallSounds.f_196627_();
	            entity.m_5496_(soundEvent, 1.0f, 1.0f); 
	        }
    }
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
	        entity.m_7601_(state, new Vec3(HORIZONTAL_SPEED_MULTIPLIER, VERTICAL_SPEED_MULTIPLIER, HORIZONTAL_SPEED_MULTIPLIER));
	        entity.m_146924_(true);
	        if(entity instanceof LivingEntity livingEntity) {
	        	// FROST_POWDER lasts 20 ticks at amplifier 0 and is added only when absent, so a
	        	// running effect is not refreshed but is reapplied on the first contact after it
	        	// ends. Entities passing the m_6673_ check get none.
	        	if (!livingEntity.m_6673_(level.m_269111_().m_269109_()) && livingEntity.m_21124_(ModEffects.FROST_POWDER.get()) == null) livingEntity.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 20,0,false,false,true));
	        }
    }
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
	        if (context instanceof EntityCollisionContext entityCollision) {
	            Entity entity = entityCollision.m_193113_();
	            if (entity != null) {
	                // Checked before the walker test, so an entity whose f_19789_ exceeds 2.5 gets
	                // the 0.9-high box even if it could stand on top.
	                if (entity.f_19789_ > 2.5f) return FALLING_COLLISION_SHAPE;
	                boolean fallingBlock = entity instanceof FallingBlockEntity;
	                // Falling blocks always get the full block. Other entities get it only when
	                // they can walk on powder snow, are above the full block and are not
	                // descending.
	                if (fallingBlock || AquaticFrigidGrass.canWalkOnPowderSnow(entity) && context.m_6513_(COLLISION_SHAPE, pos, false) && !context.m_6226_()) return COLLISION_SHAPE;
	            }
	        }
	        // Every other case, including contexts with no entity, gets an empty shape and passes
	        // through.
	        return Shapes.m_83040_();
    }
	private static boolean canWalkOnPowderSnow(Entity entity) {
	        // Types in the f_144291_ tag qualify outright; otherwise the feet item decides. A
	        // non-living entity outside the tag is refused.
	        if (entity.m_6095_().m_204039_(EntityTypeTags.f_144291_)) return true;
	        if (entity instanceof LivingEntity livingEntity) {
	            return livingEntity.m_6844_(EquipmentSlot.FEET).canWalkOnPowderedSnow(livingEntity);
	        }
	        return false;
	}
	public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
	        // Only a dry state accepts f_76193_, so a block that already holds it is not filled
	        // again.
	        return !state.m_61143_(WATERLOGGED) && fluid == Fluids.f_76193_;
    }
	public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
	        if(fluidState.m_76152_() == Fluids.f_76193_ && !state.m_61143_(WATERLOGGED)) {
	            if (!level.m_5776_()) {
	                // State and fluid tick change only on the server with flag 3, but the sound
	                // plays on both sides and true is returned either way.
	                level.m_7731_(pos, state.m_61124_(WATERLOGGED, true), 3);
	                level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
	            }
	            level.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.BLOCKS, 1.0f, 1.0f);
	            return true;
	        }
	        return false;
	}
	@Override
	public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
	    return true;
	}
}
