/*
 * Grows a per-entity "hyperplasia" level, stored through ModDataHelper, and turns it into
 * attribute modifiers and effects. checkAndUnlockSystem sets an unlock flag once the pollen value
 * at the entity's position reaches the configured threshold. After that, addHyperplasiaValue
 * raises the level by one per call while the entity has the OVER_ROOTING effect and enough pollen,
 * and it picks one of three types on the first step. Each change removes and rebuilds the
 * modifiers. From the special-effect threshold on, updateSpecialEffects adds the type's extra
 * effect or stored probability, which applyCrystalSoulDamageBonus reads on attack. onEntityLoad
 * rebuilds this state from saved data.
 */
package org.soldavia.hao111111111.utils;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.soldavia.hao111111111.attributes.ModAttributes;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.world.storage.PollenData;

public class HyperplasiaSystem {
    // 属性修饰符的UUID（确保固定，用于识别和移除）
    private static final UUID HYPERPLASIA_UUID = UUID.fromString("1a1b1c1d-2e2f-3a3b-4c4d-5e5f6a6b7c7d");
    // 伤害限制修饰符的UUID（用于存款种增生的伤害限制）
    private static final UUID DAMAGE_LIMIT_UUID = UUID.fromString("2b2c2c2e-3f9a-4c4d-5d5e-6f6a7b7c8d8e");

    // 辅助方法：从配置获取增生参数
    private static int getUnlockThreshold() {
        // The three config getters are read on every call, so a config change affects the next
        // growth check or modifier rebuild without touching stored levels.
        return ModConfig.HYPERPLASIA_UNLOCK_THRESHOLD.get();
    }

    private static int getSpecialEffectThreshold() {
        return ModConfig.HYPERPLASIA_SPECIAL_EFFECT_THRESHOLD.get();
    }

    private static int getPollenMultiplier() {
        return ModConfig.HYPERPLASIA_POLLEN_MULTIPLIER.get();
    }

    /**
     * 动态数值计算公式：(x-499)/(x+500)
     * 当 x <= 0 时返回 0
     */
    private static double calculateDynamicFormula(int hyperplasiaValue) {
        // The result is negative for levels 1 to 498, exactly zero at 499, and rises toward 1 as
        // the level grows: level 1000 gives 501/1500 ≈ 0.334.
        if (hyperplasiaValue <= 0) return 0;
        return (double)(hyperplasiaValue - 499) / (hyperplasiaValue + 500);
    }

    /**
     * 检查并解锁增生系统
     */
    public static boolean checkAndUnlockSystem(LivingEntity entity, PollenData pollenData) {
        // 如果已经解锁，直接返回true
        if (ModDataHelper.getBoolean(entity, "HyperplasiaUnlocked")) {
            return true;
        }

        // 检查精华值是否达到解锁阈值
        long pollenValue = pollenData.getPollenValueAtWithExtra(entity.m_20183_(), entity);
        if (pollenValue >= getUnlockThreshold()) {
            ModDataHelper.putBoolean(entity, "HyperplasiaUnlocked", true);
            return true;
        }
        return false;
    }

    /**
     * 增加增生值
     */
    public static void addHyperplasiaValue(LivingEntity killer, PollenData pollenData) {
        // 检查是否有过度生根效果
        if (!killer.m_21023_(ModEffects.OVER_ROOTING.get())) return;

        // 检查增生系统是否已解锁
        if (!ModDataHelper.getBoolean(killer, "HyperplasiaUnlocked")) return;

        // getInt yields 0 when the key is missing, so an entity that never grew starts at level 0.
        int currentValue = ModDataHelper.getInt(killer, "HyperplasiaValue");
        long pollenValue = pollenData.getPollenValueAtWithExtra(killer.m_20183_(), killer);

        // 计算需要的精华（使用配置中的倍数）
        int requiredPollen = (currentValue + 1) * getPollenMultiplier();
        if (pollenValue < requiredPollen) return;

        // 增加增生值
        int newValue = currentValue + 1;
        ModDataHelper.putInt(killer, "HyperplasiaValue", newValue);

        // 随机分配增生类型（如果还没有分配）
        if (currentValue == 0 && !ModDataHelper.hasModData(killer, "HyperplasiaType")) {
            assignRandomHyperplasiaType(killer);
        }

        // 更新属性修饰符
        updateAttributeModifiers(killer);

        // 检查是否达到特殊效果阈值
        if (newValue >= getSpecialEffectThreshold()) {
            // updateAttributeModifiers also strips the damage-limit modifier, so this call is what
            // restores it for a deposit entity at or above the threshold.
            updateSpecialEffects(killer);
        }
    }

    /**
     * 随机分配增生类型
     */
    private static void assignRandomHyperplasiaType(LivingEntity entity) {
        double random = Math.random();
        String type;
        // Each branch covers about a third of [0,1): below 0.333 gives expand, 0.333 up to 0.666
        // gives deposit, and the remaining 0.334 gives crystal.
        if (random < 0.333) {
            type = "expand"; // 伸展种
        } else if (random < 0.666) {
            type = "deposit"; // 存款种
        } else {
            type = "crystal"; // 结晶种
        }
        ModDataHelper.putString(entity, "HyperplasiaType", type);
    }

    /**
     * 更新属性修饰符
     */
    public static void updateAttributeModifiers(LivingEntity entity) {
        // Without a stored type there is nothing to rebuild, and any existing modifiers are left
        // in place.
        if (!ModDataHelper.hasModData(entity, "HyperplasiaType")) return;

        int hyperplasiaValue = ModDataHelper.getInt(entity, "HyperplasiaValue");
        String hyperplasiaType = ModDataHelper.getString(entity, "HyperplasiaType");

        // 移除所有已有的增生属性修饰符
        removeAllHyperplasiaModifiers(entity);

        // Old modifiers are removed before the type is checked, so an unrecognised type string
        // ends with no hyperplasia modifiers at all. Removing first also keeps each apply method
        // from adding a second modifier under a UUID already in use.
        if (hyperplasiaType == null) return;

        switch (hyperplasiaType) {
            case "expand": // 伸展种增生
                applyExpandModifiers(entity, hyperplasiaValue);
                break;
            case "deposit": // 存款种增生
                applyDepositModifiers(entity, hyperplasiaValue);
                break;
            case "crystal": // 结晶种增生
                applyCrystalModifiers(entity, hyperplasiaValue);
                break;
        }
    }

    /**
     * 移除所有增生属性修饰符
     */
    private static void removeAllHyperplasiaModifiers(LivingEntity entity) {
        // All per-type modifiers share HYPERPLASIA_UUID across different attributes, so one
        // removal per attribute finds them. Attributes the entity lacks come back null and are
        // skipped.
        AttributeInstance maxHealthAttr = entity.m_21051_(Attributes.f_22276_);
        AttributeInstance armorAttr = entity.m_21051_(Attributes.f_22284_);
        AttributeInstance armorToughnessAttr = entity.m_21051_(Attributes.f_22285_);
        AttributeInstance attackDamageAttr = entity.m_21051_(Attributes.f_22281_);
        AttributeInstance maxDamageRateAttr = entity.m_21051_(ModAttributes.MAX_DAMAGE_RATE.get());

        if (maxHealthAttr != null) {
            maxHealthAttr.m_22120_(HYPERPLASIA_UUID);
        }
        if (armorAttr != null) {
            armorAttr.m_22120_(HYPERPLASIA_UUID);
        }
        if (armorToughnessAttr != null) {
            armorToughnessAttr.m_22120_(HYPERPLASIA_UUID);
        }
        if (attackDamageAttr != null) {
            attackDamageAttr.m_22120_(HYPERPLASIA_UUID);
        }
        // The damage limit has its own UUID because updateSpecialEffects adds it, not the per-type
        // apply methods. It is still removed here along with the rest.
        if (maxDamageRateAttr != null) {
            // 移除伤害限制修饰符
            maxDamageRateAttr.m_22120_(DAMAGE_LIMIT_UUID);
        }
    }

    /**
     * 应用伸展种增生属性修饰符
     */
    private static void applyExpandModifiers(LivingEntity entity, int hyperplasiaValue) {
        // 计算动态加成：(1+x)/(500+x)*5
        double bonusMultiplier = ((1.0 + hyperplasiaValue) / (500.0 + hyperplasiaValue)) * 5.0;

        // MULTIPLY_BASE adds base value times the bonus: level 1 gives 2/501*5 ≈ 0.02 (about +2%),
        // level 500 gives 501/1000*5 ≈ 2.5, and the factor approaches 5 as the level grows.
        AttributeInstance maxHealthAttr = entity.m_21051_(Attributes.f_22276_);
        if (maxHealthAttr != null) {
            maxHealthAttr.m_22125_(new AttributeModifier(
                    HYPERPLASIA_UUID, "hyperplasia_expand", bonusMultiplier,
                    AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    /**
     * 应用存款种增生属性修饰符
     */
    private static void applyDepositModifiers(LivingEntity entity, int hyperplasiaValue) {
        // 计算动态加成：(1+x)/(500+x)*100 和 (1+x)/(500+x)*40
        double armorBonus = ((1.0 + hyperplasiaValue) / (500.0 + hyperplasiaValue)) * 100.0;
        double armorToughnessBonus = ((1.0 + hyperplasiaValue) / (500.0 + hyperplasiaValue)) * 40.0;

        // ADDITION adds flat points: at level 500 the shared ratio 501/1000 gives about 50.1 armor
        // and 20.04 toughness.
        AttributeInstance armorAttr = entity.m_21051_(Attributes.f_22284_);
        AttributeInstance armorToughnessAttr = entity.m_21051_(Attributes.f_22285_);

        if (armorAttr != null) {
            armorAttr.m_22125_(new AttributeModifier(
                    HYPERPLASIA_UUID, "hyperplasia_deposit_armor", armorBonus,
                    AttributeModifier.Operation.ADDITION));
        }

        if (armorToughnessAttr != null) {
            armorToughnessAttr.m_22125_(new AttributeModifier(
                    HYPERPLASIA_UUID, "hyperplasia_deposit_toughness", armorToughnessBonus,
                    AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * 应用结晶种增生属性修饰符
     */
    private static void applyCrystalModifiers(LivingEntity entity, int hyperplasiaValue) {
        // 计算动态加成：(1+x)/(500+x)*5
        double bonusMultiplier = ((1.0 + hyperplasiaValue) / (500.0 + hyperplasiaValue)) * 5.0;

        // Uses the same ratio and multiplier as the expand type, applied here to the attribute
        // held in attackDamageAttr.
        AttributeInstance attackDamageAttr = entity.m_21051_(Attributes.f_22281_);
        if (attackDamageAttr != null) {
            attackDamageAttr.m_22125_(new AttributeModifier(
                    HYPERPLASIA_UUID, "hyperplasia_crystal", bonusMultiplier,
                    AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    /**
     * 更新特殊效果（达到特殊效果阈值后）
     */
    private static void updateSpecialEffects(LivingEntity entity) {
        String hyperplasiaType = ModDataHelper.getString(entity, "HyperplasiaType");
        int hyperplasiaValue = ModDataHelper.getInt(entity, "HyperplasiaValue");

        // Checked again here so the method does nothing below the threshold, whichever caller
        // reaches it.
        if (hyperplasiaValue < getSpecialEffectThreshold()) return;

        double dynamicValue = calculateDynamicFormula(hyperplasiaValue);

        if (hyperplasiaType == null) return;

        switch (hyperplasiaType) {
            case "expand": // 伸展种
                // At level 1000 the dynamic value ≈ 0.334; times 3 that rounds to amplifier 1. A
                // threshold below 499 would give a negative value, which is clamped to 0. The
                // effect lasts Integer.MAX_VALUE ticks and is reapplied with the new amplifier on
                // each growth and load.
                int blessingLevel = (int) Math.round(dynamicValue * 3);
                if (blessingLevel < 0) blessingLevel = 0;

                entity.m_7292_(new MobEffectInstance(
                        ModEffects.FROZEN_EARTH_BLESSING.get(),
                        Integer.MAX_VALUE,
                        blessingLevel,
                        true,
                        true,
                        true
                ));
                break;

            case "deposit": // 存款种增生
                // 计算伤害限制加成：(x-499)/(x+500)*0.5
                double damageLimitBonus = dynamicValue * 0.5;

                // 使用独立的UUID应用伤害限制
                AttributeInstance maxDamageRateAttr = entity.m_21051_(ModAttributes.MAX_DAMAGE_RATE.get());
                // The old limit is removed first so the new amount replaces it. At level 1000 the
                // bonus is 0.334*0.5 ≈ 0.167, added as a -0.167 base multiplier. Below level 499
                // the dynamic value is negative, so the amount turns positive.
                if (maxDamageRateAttr != null) {
                    maxDamageRateAttr.m_22120_(DAMAGE_LIMIT_UUID);
                    maxDamageRateAttr.m_22125_(new AttributeModifier(
                            DAMAGE_LIMIT_UUID,
                            "hyperplasia_deposit_damage_limit",
                            -damageLimitBonus,
                            AttributeModifier.Operation.MULTIPLY_BASE));
                }
                break;

            case "crystal": // 结晶种
                // 计算魂击概率：(x-499)/(x+500)*0.5
                double crystalProbability = dynamicValue * 0.5;

                // 确保概率在0-1之间
                if (crystalProbability < 0) crystalProbability = 0;
                if (crystalProbability > 1) crystalProbability = 1;

                // 存储概率到生物数据
                ModDataHelper.putDouble(entity, "CrystalSoulDamageProbability", crystalProbability);
                // Level 1000 stores ≈ 0.167. The stored value is a snapshot, recomputed on each
                // growth past the threshold and on each load.
                break;
        }
    }

    /**
     * 应用结晶种的魂击伤害加成
     */
    public static void applyCrystalSoulDamageBonus(LivingEntity attacker, LivingEntity target, float baseDamage) {
        // On each attack the attacker must be at or above the threshold and of the crystal type. A
        // hit then triggers with half the stored probability, so 0.167 gives ≈ 0.083.
        if (ModDataHelper.getInt(attacker, "HyperplasiaValue") >= getSpecialEffectThreshold()) {
            String type = ModDataHelper.getString(attacker, "HyperplasiaType");
            if ("crystal".equals(type)) {
                double probability = ModDataHelper.getDouble(attacker, "CrystalSoulDamageProbability");

                // 检查是否触发魂击（概率×0.5）
                if (Math.random() < probability * 0.5) {
                    // 造成20 HP + 额外伤害的魂击伤害
                    float damage = 20.0f;
                    // The loop always runs at least once, so a triggered hit deals at least 21.
                    // Each pass raises extraActivations, so the roll from the target's random
                    // source, scaled by 20, must beat a higher bar each time: above 2 for the
                    // first repeat, then above 3.
                    int extraActivations = 1; // 已经触发了一次

                    // 至少追加一次，之后随机判定是否继续追加（次数越多越难）
                    do {
                        damage += 1.0f;
                        extraActivations++;
                    } while (target.m_217043_().m_188501_() * 20.0f > extraActivations);

                    // 使用魂击伤害
                    target.m_6469_(DamageSourceUtil.getSoulCrushingDamage(attacker.m_9236_()), damage);

                    // 添加特殊粒子效果
                    if (target.m_9236_() instanceof ServerLevel serverLevel) {
                        // Particles are sent only when the target's level is a ServerLevel. It
                        // sends 15 of them, with spreads derived from the target's dimensions and
                        // 0.1 as the last parameter.
                        serverLevel.m_8767_(
                                ParticleTypes.f_123746_,
                                target.m_20185_(),
                                target.m_20186_() + target.m_20206_() / 2.0f,
                                target.m_20189_(),
                                15,
                                target.m_20205_() / 2.0f,
                                target.m_20206_() / 3.0f,
                                target.m_20205_() / 2.0f,
                                0.1
                        );
                    }
                }
            }
        }
    }

    /**
     * 实体加载时初始化增生系统
     */
    public static void onEntityLoad(LivingEntity entity) {
        // Rebuilds modifiers and special effects from the saved level and type. An entity with a
        // type but level 0, or with no type, is left untouched.
        if (ModDataHelper.hasModData(entity, "HyperplasiaType") &&
                ModDataHelper.getInt(entity, "HyperplasiaValue") > 0) {
            updateAttributeModifiers(entity);
            if (ModDataHelper.getInt(entity, "HyperplasiaValue") >= getSpecialEffectThreshold()) {
                updateSpecialEffects(entity);
            }
        }
    }

    /**
     * 检查是否可以增生
     */
    public static boolean canGrowHyperplasia(LivingEntity entity, PollenData pollenData) {
        // 检查增生系统是否已解锁
        if (!ModDataHelper.getBoolean(entity, "HyperplasiaUnlocked")) {
            return false;
        }

        int currentValue = ModDataHelper.getInt(entity, "HyperplasiaValue");
        // Unlike addHyperplasiaValue, this reads getPollenValueAt rather than
        // getPollenValueAtWithExtra and ignores the OVER_ROOTING effect. It can therefore answer
        // true where addHyperplasiaValue would still return without growing.
        long pollenValue = pollenData.getPollenValueAt(entity.m_20183_());

        // 使用配置的倍数
        int requiredPollen = (currentValue + 1) * getPollenMultiplier();

        return pollenValue >= requiredPollen;
    }

    /**
     * 获取下一次增生需要的精华值
     */
    public static int getRequiredPollenForNextGrowth(LivingEntity entity) {
        int currentValue = ModDataHelper.getInt(entity, "HyperplasiaValue");
        // At level 0 this is one multiplier's worth; the formula matches the cost used by both
        // growth checks.
        return (currentValue + 1) * getPollenMultiplier();
    }
}
