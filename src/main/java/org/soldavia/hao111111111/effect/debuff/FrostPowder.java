/*
 * Neutral effect with no curative items that drives the pollen and bloom loop. A holder that dies
 * adds 1 pollen to PollenData and places an ice-petal bloom where it fell. A holder that kills
 * also adds pollen, then has a 50% chance to raise its level and duration and either heal or
 * deepen its SORE_RUSH. Above level 3 it is paired with OVER_ROOTING. checkAndAddOverRooting
 * separately restores OVER_ROOTING from a persistent InternalRooting flag, and addExtraPollenValue
 * keeps a per-entity ExtraPollen counter for killers already at the level cap.
 */
package org.soldavia.hao111111111.effect.debuff;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.utils.EntityListHelper;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.storage.PollenData;

public class FrostPowder extends MobEffect {

    public FrostPowder() {
        super(MobEffectCategory.NEUTRAL, 7844863);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty list means no curative item can clear this effect.
        return new ArrayList<>();
    }

    public static void checkAndAddOverRooting(LivingEntity entity) {
        // Both the mod data root and an InternalRooting key under the soldavia tag are needed; if
        // either is missing the entity is left unchanged.
        if (ModDataHelper.hasModDataRoot(entity) && entity.getPersistentData().m_128469_("soldavia").m_128441_("InternalRooting")){// 如果有标签就注入状态
            if (!entity.m_21023_(ModEffects.OVER_ROOTING.get())) {
                // Integer.MAX_VALUE duration keeps OVER_ROOTING on indefinitely, and the check
                // above stops it being reapplied while it is present.
                entity.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), Integer.MAX_VALUE, 0, true, true, true));
            }
        }
    }

    public static void handleEntityDeath(LivingEntity entity) {
        if (entity.m_21023_(ModEffects.FROST_POWDER.get())) {
            Level world = entity.m_9236_();
            // Pollen and blooms are only written on a server level, so a death handled elsewhere
            // does nothing.
            if (world instanceof ServerLevel serverLevel) {
                // 增加花粉数值
                PollenData pollenData = PollenData.get(serverLevel);
                pollenData.addPollen(serverLevel, entity.m_146902_(), 1L);
                spawnBloom(entity.m_9236_(), entity.m_20183_());
            }
        }
    }

    public static void handleKill(LivingEntity killer,LivingEntity victim) {
        var effect = killer.m_21124_(ModEffects.FROST_POWDER.get());
        // Killers without FROST_POWDER get nothing, not even pollen or a bloom.
        if (effect == null) return;

        if (killer.m_9236_() instanceof ServerLevel level) {
            int currentAmplifier = effect.m_19564_();
            int currentDuration = effect.m_19557_();
            PollenData pollenData = PollenData.get(level);
            pollenData.addPollen(level, killer.m_146902_(),1L);
            // 普通处理逻辑
            if (level.f_46441_.m_188501_() < 0.50f) {
                // Level caps at amplifier 9 and duration at 24000 ticks. A killer at amplifier 2
                // with 5000 ticks left becomes amplifier 3 with 8600. One already at 9 stays at 9
                // and earns 1 ExtraPollen instead.
                int newAmplifier = Math.min(currentAmplifier + 1, 9);
                int newDuration = Math.min(currentDuration + 3600, 24000); // 最大20分钟
                if (currentAmplifier >= 9) {
                    addExtraPollenValue(killer,1);
                }
                // 处理过度生根
                if (!EntityListHelper.isEntityInList(killer, ModConfig.FROST_POWDER_OVER_ROOTING_BLACKLIST.get())) {
                    if (killer.m_21124_(ModEffects.SORE_RUSH.get())==null) {//有疼痛狂热状态的话不给回血
                        // Heals 10 plus 5% of m_21233_: a value of 20 gives 11.
                        killer.m_5634_(10.0F + (killer.m_21233_() * 0.05F));
                    } else {
                        // With SORE_RUSH present, the kill gives no heal and reapplies SORE_RUSH
                        // at the same remaining duration, one level higher.
                        killer.m_7292_(new MobEffectInstance(
                                ModEffects.SORE_RUSH.get(),
                                Objects.requireNonNull(killer.m_21124_(ModEffects.SORE_RUSH.get())).m_19557_(),
                                Objects.requireNonNull(killer.m_21124_(ModEffects.SORE_RUSH.get())).m_19564_() + 1
                        ));
                    }
                    // From amplifier 4 up, OVER_ROOTING is applied with the same duration, which
                    // also makes Rhizoid, Frosted and SoreRush remove themselves from this killer.
                    if (newAmplifier > 3) {
                        killer.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), newDuration, 0, true, true, true));
                        killer.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), newDuration, newAmplifier, true, true, true));
                    } else {
                        killer.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), newDuration, newAmplifier));
                    }
                }
            }
            // The bloom goes at the victim's position, not the killer's.
            spawnBloom(level, victim.m_20183_());
        }
    }

    public static void addExtraPollenValue(LivingEntity entity, int amount) {
        if (entity != null) {
            int current = ModDataHelper.getInt(entity, "ExtraPollen");
            ModDataHelper.putInt(entity, "ExtraPollen", current + amount);
        }
    }

    private static void spawnBloom(Level level, BlockPos pos) {
        // One config switch turns off blooms from both deaths and kills.
        if (ModConfig.DISABLE_FLOWER_SPAWN.get()) return;
        BlockPos flowerPos = findSuitablePosition(level, pos);
        // The cast relies on both callers having already checked for a ServerLevel.
        BlockState targetState = PlantSpreader.spawnIcePetalBloom((ServerLevel) level, flowerPos);
        // The block is only placed if the returned state passes m_60710_ at the chosen spot.
        if (targetState.m_60710_(level, flowerPos)) {
            level.m_7731_(flowerPos, targetState, 2);
        }
    }

    private static BlockPos findSuitablePosition(Level level, BlockPos pos) {
        // 原有位置是空气或水的处理
        if (level.m_46859_(pos) || level.m_6425_(pos).m_192917_(Fluids.f_76193_)) {
            return pos;
        }
        // 尝试周围位置
        for (BlockPos checkPos : BlockPos.m_121925_(pos, 2, 2, 2)) {
            if (level.m_46859_(checkPos) || level.m_6425_(checkPos).m_192917_(Fluids.f_76193_)) {
                return checkPos;
            }
        }

        // 尝试上方位置
        if (level.m_46859_(pos.m_7494_()) || level.m_6425_(pos.m_7494_()).m_192917_(Fluids.f_76193_)) {
            return pos.m_7494_();
        }
        return pos;
    }
}
