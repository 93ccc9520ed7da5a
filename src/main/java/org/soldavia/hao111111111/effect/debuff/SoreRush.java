/*
 * Harmful effect that runs every tick on the server and turns high local pollen into chains of
 * freezing blasts. Once pollen for the holder exceeds 100, every 100th value of f_19797_ rolls a
 * blast. The blast hurts the holder, hits neighbours for half, spreads SoreRush and FROST_POWDER
 * to them, and may raise the holder's level as pollen climbs. handleHurt splashes incoming damage
 * onto neighbours, and handleEntityDeath drops SORE_CLOUD_SUBSTANCE. A SoreRushSource UUID stored
 * on victims lets later blasts credit the spreader, and m_6386_ clears it.
 */
package org.soldavia.hao111111111.effect.debuff;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.soldavia.hao111111111.utils.EntityListHelper;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class SoreRush extends MobEffect {

    public SoreRush() {
        super(MobEffectCategory.HARMFUL, 9055202);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // 严格服务端执行
        if (entity.m_9236_().f_46443_) return;

        // 优先移除状态
        if (EntityListHelper.isEntityInList(entity, ModConfig.SORE_RUSH_IMMUNE_BLACKLIST.get())) {
            entity.m_21195_(this);
            return;
        }

        if (entity.m_21023_(ModEffects.OVER_ROOTING.get())||entity.m_21023_(ModEffects.RHIZOID.get())) {
            entity.m_21195_(this);
            return;
        }

        // 处理NaN血量问题
        if (Float.isNaN(entity.m_21223_())) {
            entity.m_21153_(0);
            entity.m_6667_(entity.m_269291_().m_269109_());
        }

        // 花粉数值检查
        if (entity.m_9236_() instanceof ServerLevel level) {
            PollenData pollenData = PollenData.get(level);
            long pollenValue = pollenData.getPollenValueAtWithExtra(entity.m_20183_(), entity);
            // At 100 pollen or less nothing more happens this tick. The value includes the
            // holder's own extra pollen.
            if (pollenValue <= 100) return;
        }

        // 定期爆炸逻辑
        if (entity.f_19797_ % 100 == 0) {
            // Chance is 0.15 per level: amplifier 2 gives 0.45, and amplifier 6 reaches 1.05.
            float chance = 0.15f * (amplifier + 1);
            if (entity.m_217043_().m_188501_() < chance) {
                explode(entity, amplifier);
                int ticksFrozen = entity.m_146888_();
                // After a blast, freeze ticks rise by 100 per level while below 1000 per level.
                if (ticksFrozen < (amplifier+1) * 1000) {
                    entity.m_146917_(ticksFrozen + (amplifier+1) * 100);
                }
            }
        }
    }

    private void explode(LivingEntity entity, int amplifier) {
        ServerLevel level = (ServerLevel) entity.m_9236_();
        // Damage is 5 per level: amplifier 0 deals 5 to the holder and 2.5 to each neighbour.
        float damage = 5.0f * amplifier + 5.0f;
        // Resolved once, so the holder's damage and every neighbour's damage are credited to the
        // same entity.
        LivingEntity damageSourceEntity = getDamageSourceEntity(entity, level);
        //伤害
        entity.m_6469_(
                DamageSourceUtil.getFreezeDamage(
                        level,
                        damageSourceEntity
                ),
                damage
        );
        //粒子效果
        level.m_8767_(ParticleTypes.f_123813_,
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_()/2, entity.m_20189_(),
                1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(ParticleTypes.f_123759_,
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_()/2, entity.m_20189_(),
                20, 1.0, 1.0, 1.0, 0.2);

        //检查花粉，增幅
        PollenData pollenData = PollenData.get(level);
        long pollenValue = pollenData.getPollenValueAtWithExtra(entity.m_20183_(), entity);
        if (entity.m_21023_(this)) {
            int currentAmplifier = Objects.requireNonNull(entity.m_21124_(this)).m_19564_();//获取当前等级
            int newAmplifier = currentAmplifier;//设定临时变量
            // The level rises by one when pollen reaches 10 to the power of the current amplifier:
            // amplifier 0 needs 1, amplifier 2 needs 100, amplifier 3 needs 1000. The result is
            // capped at 255.
            long upgradeThreshold = (long)Math.pow(10, currentAmplifier);
            if (pollenValue >= upgradeThreshold) {
                newAmplifier++;
                if (newAmplifier >= 255) {
                    newAmplifier = 255;//达到255级，不再增加等级
                }
            }
            if (newAmplifier > currentAmplifier) {//如果成功提升了药水效果等级，移除旧状态并缩短时间。
                // An upgrade reapplies the effect with 90% of the remaining duration, cut to an
                // int: 1000 ticks left becomes 900 at the new level.
                entity.m_7292_(new MobEffectInstance(this, (int) (Objects.requireNonNull(entity.m_21124_(this)).m_19557_()-(0.1*Objects.requireNonNull(entity.m_21124_(this)).m_19557_())), newAmplifier));
            }
        }

        //AOE
        AABB area = new AABB(entity.m_20183_()).m_82400_(3.0);
        level.m_45976_(LivingEntity.class, area).forEach(target -> {
            if (target != entity && !EntityListHelper.isEntityInList(target, ModConfig.SORE_RUSH_IMMUNE_BLACKLIST.get())) {
                //麻烦的伤害处理
                if (!target.m_21023_(ModEffects.OVER_ROOTING.get())) {
                    target.m_6469_(DamageSourceUtil.getFreezeDamage(level,damageSourceEntity),damage*0.5f);
                }
                //延长持续时间
                if (target.m_21023_(this)) {
                    // An existing SoreRush is merged via m_19558_ with an instance 500 ticks
                    // longer at its current level. Targets without it get a fresh 500-tick level 0
                    // instance.
                    Objects.requireNonNull(target.m_21124_(this)).m_19558_(
                            new MobEffectInstance(
                                    this,
                                    Objects.requireNonNull(target.m_21124_(this)).m_19557_() + 500,
                                    Objects.requireNonNull(target.m_21124_(this)).m_19564_(),
                                    false,
                                    false,
                                    true
                            )
                    );
                } else {
                    target.m_7292_(new MobEffectInstance(
                            this,
                            500,
                            0,
                            false,
                            false,
                            true
                    ));
                }
                //绑定原始施加者UUID
                ModDataHelper.putUUID(target,"SoreRushSource",damageSourceEntity.m_20148_());
                //负面buff
                target.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),300,0,false,false,true));
            }
        });

    }

    private static LivingEntity getDamageSourceEntity(LivingEntity effectHolder, ServerLevel level) {
        // Falls back to the holder itself when no UUID is stored, or when the stored entity is
        // missing, not living or fails m_6084_.
        UUID sourceUUID = ModDataHelper.getUUID(effectHolder, "SoreRushSource");
        if (sourceUUID != null) {
            Entity sourceEntity = level.m_8791_(sourceUUID);
            if (sourceEntity instanceof LivingEntity livingSource && sourceEntity.m_6084_()) {
                return livingSource;
            }
        }
        return effectHolder;
    }

    public static void handleHurt(LivingEntity entity, float damageAmount) {
        if (entity.m_21023_(ModEffects.SORE_RUSH.get())) {
            int amplifier = Objects.requireNonNull(entity.m_21124_(ModEffects.SORE_RUSH.get())).m_19564_();
            // Splash chance is 0.3 plus 0.1 per level: amplifier 2 gives 0.5.
            float chance = 0.3f + (0.1f * amplifier);

            if (entity.m_217043_().m_188501_() < chance) {
                // The config multiplier scales the incoming damage before spreadDamage halves it
                // per neighbour: 8 damage with a multiplier of 1.5 gives 12, so each neighbour
                // takes 6.
                float multiplier = (float)(1.0 * ModConfig.SORE_RUSH_EXPLOSION_DAMAGE_MULTIPLIER.get());
                spreadDamage(entity, damageAmount * multiplier, amplifier);
            }
        }
    }

    private static void spreadDamage(LivingEntity source, float damage, int amplifier) {
        if (source.m_9236_() instanceof ServerLevel level) {
            AABB area = new AABB(source.m_20183_()).m_82400_(3.0);
            LivingEntity damageSourceEntity = getDamageSourceEntity(source, level);
            level.m_45976_(LivingEntity.class, area).forEach(target -> {
                // Unlike explode, here OVER_ROOTING targets are skipped completely.
                if (target != source && !target.m_21023_(ModEffects.OVER_ROOTING.get()) && !EntityListHelper.isEntityInList(target, ModConfig.SORE_RUSH_IMMUNE_BLACKLIST.get())) {
                    // 伤害
                    target.m_6469_(DamageSourceUtil.getFreezeDamage(level, damageSourceEntity), damage * 0.5F);

                    // 概率施加SoreRush
                    if (source.m_217043_().m_188501_() < 0.3f) {
                        if (target.m_21023_(ModEffects.SORE_RUSH.get())) {
                            // An existing SoreRush is merged with one lasting 200 more ticks at
                            // the source's amplifier, not the target's.
                            Objects.requireNonNull(target.m_21124_(ModEffects.SORE_RUSH.get())).m_19558_(
                                    new MobEffectInstance(
                                            ModEffects.SORE_RUSH.get(),
                                            Objects.requireNonNull(target.m_21124_(ModEffects.SORE_RUSH.get())).m_19557_() + 200,
                                            amplifier,
                                            false,
                                            false,
                                            true
                                    )
                            );
                        }else{
                            target.m_7292_(new MobEffectInstance(ModEffects.SORE_RUSH.get(),200,0,false,false,true));
                        }
                        // The recheck writes the tag only where the effect actually took. It
                        // records the splashing entity itself, not the resolved chain source.
                        if (target.m_21023_(ModEffects.SORE_RUSH.get())) {
                            //绑定原始施加者UUID
                            ModDataHelper.putUUID(target,"SoreRushSource",source.m_20148_());
                        }
                    }
                }
            });
        }
    }
    @Override
    public void m_6386_(@NotNull LivingEntity entity, @NotNull AttributeMap attributeMap, int amplifier) {

        // 清理NBT数据
        entity.getPersistentData().m_128469_("soldavia").m_128473_("SoreRushSource");

        // 清空空的封装NBT
        if (entity.getPersistentData().m_128469_("soldavia").equals(new CompoundTag())) {
            entity.getPersistentData().m_128473_("soldavia");
        }
    }

    public static void handleEntityDeath(LivingEntity entity) {
        if (entity.m_21023_(ModEffects.SORE_RUSH.get())) {
            int amplifier = Objects.requireNonNull(entity.m_21124_(ModEffects.SORE_RUSH.get())).m_19564_();
            int dropCount = 0;
            // Half a drop chance per level, rolled in whole steps: amplifier 2 gives 1.5, so one
            // roll at 1.0 and one at 0.5, for 1 or 2 items.
            float chance = 0.5f * (amplifier + 1);
            while (chance > 0) {
                if (entity.m_217043_().m_188501_() < Math.min(chance, 1.0f)) dropCount++;
                chance -= 1.0f;
            }

            // No item entity spawns when every roll fails.
            if (dropCount > 0) {
                ItemEntity itemEntity = new ItemEntity(
                        entity.m_9236_(),
                        entity.m_20185_(),
                        entity.m_20186_(),
                        entity.m_20189_(),
                        new ItemStack(ModItem.SORE_CLOUD_SUBSTANCE.get(), dropCount)
                );
                entity.m_9236_().m_7967_(itemEntity);
            }
        }
    }

    //每 tick 执行
    @Override
    public boolean m_6584_(int duration,int amplifier){
        // Running on every tick keeps the NaN and immunity checks current, while the blast cadence
        // comes from the f_19797_ check.
        return true;
    }
}
