/*
 * A pillar block with an axis property that adds pollen to its chunk on each m_213898_ call and
 * gives entities a conditional collision shape and scaled movement. m_213898_ writes one unit to
 * the shared PollenData for the chunk and reads the total back. Past
 * ModConfig.INFECTION_RESISTANCE_START_THRESHOLD it may queue the position in
 * InfectionResistanceData. In the WHITE_BARRENS biome it may pass each neighbour in a cube to
 * PlantSpreader.convertBlock. m_5939_ picks a shape from the entity's f_19789_, its type and
 * canWalkOnPowderSnow, while m_7892_ scales movement and raises the entity's freeze counter.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class BlightSorrowLog extends RotatedPillarBlock {
    /**
     * Registered in m_7926_ and set in both the constructor and m_5573_, so every state of this
     * block carries an axis value.
     */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61365_;

    // 通用速度乘数常量
    private static final float HORIZONTAL_SPEED_MULTIPLIER = 0.9f;
    /**
     * Used as the Y factor of the Vec3 in m_7892_, while X and Z both take 0.9, so vertical motion
     * is scaled by 1.5 against 0.9 sideways.
     */
    private static final float VERTICAL_SPEED_MULTIPLIER = 1.5f;

    // 碰撞箱常量
    private static final VoxelShape FALLING_COLLISION_SHAPE =
            Shapes.m_83048_(0, 0, 0, 1, 0.9F, 1);
    /**
     * FALLING_COLLISION_SHAPE above is built from bounds 0,0,0 to 1,0.9,1 and is returned only
     * when f_19789_ exceeds 2.5. COLLISION_SHAPE goes to falling blocks and to qualifying walkers.
     */
    private static final VoxelShape COLLISION_SHAPE = Shapes.m_83144_();

    public BlightSorrowLog(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state has axis Y, which is the state used when no placement context sets
        // one.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AXIS, Direction.Axis.Y));
    }

    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS);
    }

    public @NotNull BlockState m_5573_(BlockPlaceContext context) {
        // The axis comes from the Direction returned by context.m_43719_(), so two opposite
        // directions give the same state.
        return this.m_49966_().m_61124_(AXIS, context.m_43719_().m_122434_());
    }

    @Override
    public void m_213898_(@NotNull BlockState blockState, ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource randomSource) {
        PollenData pollenData = PollenData.get(level);
        ChunkPos chunkPos = new ChunkPos(pos);
        // Pollen is added before the read below, so the value compared against the threshold
        // already includes this call's unit.
        pollenData.addPollen(level, chunkPos, 1L);
        // 花粉浓度检查
        int pollenValue = (int)pollenData.getPollenValue(chunkPos);

        // 花粉植物清理检查
        if (pollenValue > ModConfig.INFECTION_RESISTANCE_START_THRESHOLD.get() && randomSource.m_188501_() < 0.1f) {
            // Only when the chunk is above the threshold and the random draw falls under 0.1 does
            // this position get scheduled, so most calls skip it.
            InfectionResistanceData resistanceData = InfectionResistanceData.get(level);
            resistanceData.scheduleBlockCheck(pos);
        }

        // 检查生物群系，如果是白色荒原则转换周围方块
        if (level.m_204166_(pos).m_203565_(ModBiomes.WHITE_BARRENS) && randomSource.m_188501_() < 0.001) {
            // The cube runs from offset -3 to +3 on each axis, 343 positions, of which 342 reach
            // convertBlock after pos itself is skipped. The 0.001 gate keeps this rare.
            BlockPos.m_121990_(
                    pos.m_7918_(-3, -3, -3),
                    pos.m_7918_(3, 3, 3)
            ).forEach(sourcePos -> {
                // 跳过自身
                if (sourcePos.equals(pos)) return;
                // 转换方块
                PlantSpreader.convertBlock(level, sourcePos);
            });
        }
    }

    @Override
    public @NotNull VoxelShape m_5939_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        // Without an entity context, or with a null entity, control falls through to
        // Shapes.m_83040_.
        if (context instanceof EntityCollisionContext entityCollision) {
            Entity entity = entityCollision.m_193113_();
            if (entity != null) {
                // This test comes first, so an entity with f_19789_ above 2.5 gets the 0.9 shape
                // even if it is a falling block. At exactly 2.5 it goes on to the checks below.
                if (entity.f_19789_ > 2.5f) {
                    return FALLING_COLLISION_SHAPE;
                }

                boolean fallingBlock = entity instanceof FallingBlockEntity;
                // && binds tighter than ||, so a FallingBlockEntity gets COLLISION_SHAPE outright.
                // Any other entity needs canWalkOnPowderSnow and both context tests to hold.
                if (fallingBlock || canWalkOnPowderSnow(entity) && context.m_6513_(COLLISION_SHAPE, pos, false) && !context.m_6226_()) {
                    return COLLISION_SHAPE;
                }
            }
        }

        return Shapes.m_83040_();
    }

    /**
     * Returns true for entity types in EntityTypeTags.f_144291_. Otherwise a living entity
     * qualifies if it has ModEffects.FROST_AVOIDANCE or if its FEET item's canWalkOnPowderedSnow
     * returns true. Non-living entities outside the tag always get false.
     */
    private static boolean canWalkOnPowderSnow(Entity entity) {
        if (entity.m_6095_().m_204039_(EntityTypeTags.f_144291_)) {
            return true;
        } else {
            return entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModEffects.FROST_AVOIDANCE.get()) || entity instanceof LivingEntity livingEntity2 && livingEntity2.m_6844_(EquipmentSlot.FEET).canWalkOnPowderedSnow(livingEntity2);
        }
    }

    @Override
    public void m_7892_(@NotNull BlockState state, Level level, @NotNull BlockPos pos, Entity entity) {
        entity.m_7601_(state, new Vec3(
                HORIZONTAL_SPEED_MULTIPLIER, // X轴速度乘数
                VERTICAL_SPEED_MULTIPLIER,   // Y轴速度乘数
                HORIZONTAL_SPEED_MULTIPLIER  // Z轴速度乘数
        ));

        // The counter is raised only when level.f_46443_ is false, by 1 per call, and not for
        // entities that m_6673_ reports as immune to this damage source. Counting as in powder
        // snow stops the thaw of 2 per tick, which adds one more freeze tick instead.
        if (!level.f_46443_ && entity instanceof LivingEntity livingEntity) {
            if (!livingEntity.m_6673_(level.m_269111_().m_269109_())) {
                livingEntity.m_146924_(true);
                int currentFreezeTicks = livingEntity.m_146888_();
                livingEntity.m_146917_(currentFreezeTicks + 1);
            }
        }
        // The parent call runs after the movement scaling and the freeze handling, on both sides.
        super.m_7892_(state, level, pos, entity);
    }

    /**
     * Returns true for every PathComputationType, whatever the state or position.
     */
    public boolean m_7357_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull PathComputationType type) {
        return true;
    }

    public void m_142072_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockPos pos, @NotNull Entity entity, float fallDistance) {
        // Distances below 4 play nothing, 4 up to under 7 play f_196626_, and 7 or more play
        // f_196627_. For example, 5.5 picks f_196626_. Non-living entities never play a sound
        // here.
        if (!(fallDistance < 4.0F) && entity instanceof LivingEntity livingEntity) {
            LivingEntity.Fallsounds fallSounds = livingEntity.m_196493_();
            SoundEvent soundEvent = fallDistance < 7.0F ? fallSounds.f_196626_() : fallSounds.f_196627_();
            entity.m_5496_(soundEvent, 1.0F, 1.0F);
        }
    }
}
