/*
 * A block backed by a BloatedSnowfallTaroTuberBlockEntity that holds entity data. On each
 * m_213898_ call it spreads plants, shows particles, gives nearby living entities FROST_POWDER,
 * converts surrounding blocks and tries to bring back the stored entity. The block entity is the
 * shared state. m_6402_ fills it from the item's BlockEntityTag, and successful conversions raise
 * an ExtraPollen count inside its entity data. That count is added to the PollenData value at the
 * position before the resurrection roll. Resurrection can come from a RespawnStabilizerAnchorBlock
 * in WHITE_BARRENS within the cube, or from pollen above 10000. On success, nearby
 * CoagulatedMassBlock pieces and this block are removed.
 */
package org.soldavia.hao111111111.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.soldavia.hao111111111.blocks.entity.BloatedSnowfallTaroTuberBlockEntity;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.particle.ModParticles;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class BloatedSnowfallTaroTuber extends BaseEntityBlock {

    public BloatedSnowfallTaroTuber(BlockBehaviour.Properties properties) {
        super(properties.m_60977_()); // 启用随机刻
    }

    @Override
    public void m_6402_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, @Nullable LivingEntity placer, @NotNull ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);

        // Items without a tag stop here, after the parent call above has already run.
        if (stack.m_41783_() == null) return;

        // Only the BlockEntityTag sub-compound is handed to m_142466_, and only when the block
        // entity at pos has the expected type.
        if (stack.m_41783_().m_128441_("BlockEntityTag")) {
            CompoundTag blockEntityTag = stack.m_41783_().m_128469_("BlockEntityTag");
            if (level.m_7702_(pos) instanceof BloatedSnowfallTaroTuberBlockEntity blockEntity) {
                blockEntity.m_142466_(blockEntityTag);
            }
        }
    }

    @Override
    public void m_213898_(@NotNull BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // 尝试生成冰瓣花
        PlantSpreader.trySpawnIcePetalBloom(level,pos);

        // 生成粒子效果
        spawnFloatingRootsParticles(level, pos, random);

        // 给予附近实体粉雪效果
        BlockPos minPos = pos.m_7918_(-3, -3, -3);
        // The same -3 to +3 corners serve both the entity box and the block loop below.
        BlockPos maxPos = pos.m_7918_(3, 3, 3);
        AABB effectArea = new AABB(minPos, maxPos);
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, effectArea)) {
            // A 3600-length effect at amplifier 0 is applied to each entity found on every call,
            // whether or not it already has the effect.
            entity.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 3600, 0));
        }

        // 检查重生稳定器锚，如果位于白色荒原则尝试复活实体
        BlockPos.m_121990_(
                minPos,
                maxPos
        ).forEach(nearbyPos -> {
            // 跳过源方块本身
            if (nearbyPos.equals(pos)) return;

            // 检查方块是否为重生稳定器锚
            if (level.m_8055_(nearbyPos).m_60734_() instanceof RespawnStabilizerAnchorBlock) {
                // The biome is read at the anchor's position, not at the tuber's.
                ResourceKey<Biome> currentBiomeKey = level.m_204166_(nearbyPos)
                        .m_203543_()
                        .orElse(null);

                if (currentBiomeKey != null && currentBiomeKey.equals(ModBiomes.WHITE_BARRENS)) {
                    // The block entity is read at pos, the tuber. Later loop passes read it again,
                    // so they only act while it is still there.
                    BlockEntity blockEntityAtPos = level.m_7702_(pos);
                    if (blockEntityAtPos instanceof BloatedSnowfallTaroTuberBlockEntity blockEntity) {
                        if (blockEntity.hasEntityData()) {
                            LivingEntity resurrected = blockEntity.tryResurrectEntity(level, pos);
                            if (resurrected != null) {
                                // 生成成功后移除周围CoagulatedMassBlock
                                CoagulatedMassBlock.removeNearbyCoagulatedMass(level, pos);
                                // 销毁当前方块
                                level.m_7471_(pos, false);
                            }
                        }
                    }
                }
            }

            // 随机将周围方块转换为对应类型
            if (random.m_188501_() < 0.1f) {
                // Each of the 342 neighbours is tried with chance 0.1 per call, about 34 attempts
                // on average, and each success adds one to ExtraPollen.
                boolean conversionSuccess = PlantSpreader.convertBlock(level, nearbyPos);

                // 如果成功转化，增加额外花粉
                if (conversionSuccess) {
                    BlockEntity blockEntityAtPos = level.m_7702_(pos);
                    if (blockEntityAtPos instanceof BloatedSnowfallTaroTuberBlockEntity blockEntity) {
                        if (blockEntity.hasEntityData()) {
                            CompoundTag entityTag = blockEntity.getEntityData();
                            if (entityTag != null) {
                                // getCompound hands back a detached tag when "soldavia" is missing, so attach it first.
                                entityTag.m_128365_("soldavia", entityTag.m_128469_("soldavia"));
                                // The count is read and written through the now attached compound.
                                // The whole tag is then stored back with setEntityData and
                                // followed by m_6596_.
                                int currentExtra = entityTag.m_128469_("soldavia").m_128451_("ExtraPollen");
                                entityTag.m_128469_("soldavia").m_128405_("ExtraPollen", currentExtra + 1);
                                blockEntity.setEntityData(entityTag);
                                blockEntity.m_6596_();
                            }
                        }
                    }
                }
            }
        });

        // 获取方块实体
        if (level.m_7702_(pos) instanceof BloatedSnowfallTaroTuberBlockEntity blockEntity && blockEntity.hasEntityData()) {
            CompoundTag entityTag = blockEntity.getEntityData();
            // A null tag returns from the whole method, which also skips the pollen check further
            // down.
            if (entityTag == null) return;

            // 尝试生成凝结物，只在某一方向上没有凝结物时尝试
            for (Direction direction : Direction.values()) {
                if (!CoagulatedMassBlock.hasCoagulatedMassInDirection(level, pos, direction)) {
                    CoagulatedMassBlock.spawnFromTaro(level, pos);
                    break; // 生成后立即退出循环
                }
            }
        }

        // 检查花粉浓度尝试复活实体
        if (level.m_7702_(pos) instanceof BloatedSnowfallTaroTuberBlockEntity blockEntity && blockEntity.hasEntityData()) {
            PollenData pollenData = PollenData.get(level);
            int pollenValue = (int) pollenData.getPollenValueAt(pos);
            // getEntityData is read again here. If it is null, only the PollenData value counts.
            if (blockEntity.getEntityData() != null) {
                pollenValue += (blockEntity.getEntityData().m_128469_("soldavia").m_128451_("ExtraPollen"));
            }

            // 复活
            if (pollenValue > 10000 && random.m_188501_() < 0.15f) {
                LivingEntity resurrected = blockEntity.tryResurrectEntity(level, pos);
                if (resurrected != null) {
                    // 生成成功后移除周围CoagulatedMassBlock
                    CoagulatedMassBlock.removeNearbyCoagulatedMass(level, pos);
                    // 销毁当前方块
                    level.m_7471_(pos, false);
                }
            }
        }
    }

    /**
     * Nothing is shown on a non-server Level. The bound 3 + m_188503_(3) is drawn again on each
     * pass, so the count lies between 3 and 5.
     */
    private void spawnFloatingRootsParticles(Level level, BlockPos pos, RandomSource random) {
        if (level instanceof ServerLevel serverLevel) {
            // 生成3-5个粒子
            for (int i = 0; i < 3 + random.m_188503_(3); i++) {
                // 随机位置
                double x = pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 3;
                // X and Z are offset by (r − 0.5) × 3 around the block centre, and Y by r × 2
                // above it.
                double y = pos.m_123342_() + 0.5 + random.m_188500_() * 2;
                double z = pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 3;

                // 生成粒子
                serverLevel.m_8767_(
                        ModParticles.FLOATING_ROOTS_PARTICLE.get(),
                        x, y, z,
                        1, 0, 0, 0, 0.02
                );
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Each call creates a new block entity for the given position and state.
        return new BloatedSnowfallTaroTuberBlockEntity(pos, state);
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        // Returns MODEL for every state.
        return RenderShape.MODEL;
    }
}
