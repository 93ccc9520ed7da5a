/*
 * Implements a spreading soil that slows and damages entities standing on it and, on scheduled
 * ticks, moves itself onto nearby blocks of a recorded type. Per-position state is a CompoundTag
 * holding target_id, kept in InfectionResistanceData's smoldering-block map. m_6807_ schedules the
 * first tick. Each tick either copies the block and its tag onto every matching block in the 5x5x5
 * cube and reschedules, or burns out: it becomes DEAD_ASH_SOIL, adds one pollen to its chunk,
 * converts one random neighbour through PlantSpreader and deletes its map entry.
 */
package org.soldavia.hao111111111.blocks;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class SmolderingSoilBlock extends Block {

    public SmolderingSoilBlock(Properties properties) {
        super(properties);
    }

    @Override
    public void m_141947_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, Entity entity) {
        // Horizontal motion is scaled by 0.4 while vertical motion is kept, and this applies even
        // to entities that take no damage.
        entity.m_20256_(entity.m_20184_().m_82542_(0.4, 1.0, 0.4));
        super.m_141947_(level, pos, state, entity);
        // 检查实体是否拥有冻土祝福效果
        if (entity instanceof LivingEntity livingEntity &&
                livingEntity.m_21023_(ModEffects.FROZEN_EARTH_BLESSING.get())) {

            // 拥有冻土祝福，不造成伤害
            super.m_141947_(level, pos, state, entity);
            // Only a living entity with FROZEN_EARTH_BLESSING leaves here; every other entity,
            // living or not, takes the 30.0F damage below.
            return;
        }

        // 创建灵魂碾压伤害类型
        DamageSource damageSource = DamageSourceUtil.getSoulCrushingDamage(level);

        // 造成伤害
        entity.m_6469_(damageSource, 30.0F);
        // 调用父类方法
        super.m_141947_(level, pos, state, entity);
    }

    /**
     * This only schedules a tick; the spreading decision waits for m_213897_, where a position
     * without a map entry burns out at once.
     */
    @Override
    public void m_6807_(@NotNull BlockState state, Level level, @NotNull BlockPos pos, @NotNull BlockState oldState, boolean isMoving) {
        // 在服务端安排延迟检测
        if (!level.f_46443_) {
            // 随机延迟2-6游戏刻
            level.m_186460_(pos, this, level.m_213780_().m_216332_(2,6));
        }
    }

    @Override
    public void m_213897_(@NotNull BlockState state, ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        if (!level.f_46443_) {
            // 获取该方块对应的目标方块ID
            InfectionResistanceData data = InfectionResistanceData.get(level);
            CompoundTag blockData = data.getSmolderingBlocks().get(pos);

            // A missing entry, or one without target_id, leaves nothing to search for, so the
            // block burns out immediately.
            if (blockData == null || !blockData.m_128441_("target_id")) {
                level.m_46597_(pos, ModBlock.DEAD_ASH_SOIL.get().m_49966_());

                // 增加区块花粉
                PollenData pollenData = PollenData.get(level);
                pollenData.addPollen(level, new ChunkPos(pos), 1);
                // Each offset is -1 + m_188503_(3), so draws 0 and 2 give -1 and +1; all-1 draws
                // pick pos itself, which has just become DEAD_ASH_SOIL.
                BlockPos randomPos = pos.m_7918_(
                        -1 + random.m_188503_(3),   // x: -1到1
                        -1 + random.m_188503_(3),   // y: -1到1
                        -1 + random.m_188503_(3)    // z: -1到1
                );
                PlantSpreader.convertBlock(level,randomPos);
                // Removing the entry and calling m_77762_ keeps the map from holding positions
                // that no longer smolder.
                data.getSmolderingBlocks().remove(pos);
                data.m_77762_();
                return;
            }

            String targetId = blockData.m_128461_("target_id");
            boolean foundTarget = false;

            // 在附近5x5x5范围内搜索目标方块
            for (int x = -2; x <= 2; x++) {
                for (int y = -2; y <= 2; y++) {
                    for (int z = -2; z <= 2; z++) {
                        if (x == 0 && y == 0 && z == 0) continue; // 跳过中心

                        BlockPos checkPos = pos.m_7918_(x, y, z);
                        BlockState checkState = level.m_8055_(checkPos);
                        // Compares registry names as strings; requireNonNull throws if a block has
                        // no registry key, which aborts the whole tick.
                        String currentBlockId = Objects.requireNonNull(ForgeRegistries.BLOCKS.getKey(checkState.m_60734_())).toString();

                        // Every match in the cube is converted, not just the first. Each new
                        // position gets its own tag and its own tick, scheduled with bounds 20 and
                        // 60.
                        if (currentBlockId.equals(targetId)) {
                            // 找到目标方块，转移焚土灰到新位置
                            level.m_46597_(checkPos, this.m_49966_());

                            // 更新数据存储
                            CompoundTag newData = new CompoundTag();
                            newData.m_128359_("target_id", targetId);
                            data.getSmolderingBlocks().put(checkPos, newData);

                            foundTarget = true;

                            level.m_186460_(checkPos, this, level.m_213780_().m_216332_(20,60));
                        }
                    }
                }

            }

            // While any match turns up, this block stays smoldering and searches again. Converted
            // blocks now hold this block rather than targetId (unless the two are the same), so
            // later searches only find new matches.
            if (foundTarget) {
                // 安排下一次搜索（1-3秒后）
                level.m_186460_(pos, this, level.m_213780_().m_216332_(20,60));
            } else {
                // No match leads to the same burn-out as a missing entry: ash, one pollen, a
                // random neighbour conversion and removal of the entry.
                level.m_46597_(pos, ModBlock.DEAD_ASH_SOIL.get().m_49966_());

                PollenData pollenData = PollenData.get(level);
                pollenData.addPollen(level, new ChunkPos(pos), 1);
                BlockPos randomPos = pos.m_7918_(
                        -1 + random.m_188503_(3),   // x: -1到1
                        -1 + random.m_188503_(3),  // y: -1到1
                        -1 + random.m_188503_(3)// z: -1到1
                );
                PlantSpreader.convertBlock(level, randomPos);
                data.getSmolderingBlocks().remove(pos);
                data.m_77762_();
            }
        }
    }
}
