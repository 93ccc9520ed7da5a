/*
 * Forge event handlers that read per-item strengthening levels through StrengthenedHelper and turn
 * them into chance-based effects when blocks break, entities are hurt and entities die. A hurt
 * event first runs the attacker's held-stack effects on the target, then the target's armour
 * counterattack, which reuses the same weapon-effect code against the attacker. Wherever a stack
 * carries frosted_item, a random roll can raise one strengthening's level by one, so levels grow
 * with use.
 */
package org.soldavia.hao111111111.events;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.soldavia.hao111111111.utils.PlantSpreader;

public class ItemUsageEventHandler {

    private static final ResourceLocation SOUL_CRUSHING_DAMAGE = DamageSourceUtil.SOUL_CRUSHING_DAMAGE;

    /**
     * Re-entrancy guard for tryApplyThornyWeave: damaging the attacker fires another hurt event,
     * and without this flag the attacker's armour would counterattack inside it. It is static, so
     * every entity and level shares it.
     */
    private static boolean handlingThornyWeave = false;

    // ========== 工具方法 ==========

    /**
     * 尝试应用武器词条效果（灵魂粉碎骨、云芽疾驰、霜附）
     *
     * @param stack 武器或护甲的 ItemStack（调用者需确保非空）
     * @param target 被作用的生物（通常为被攻击者或反弹攻击的目标）
     * @param damageAmount 造成的伤害值（未使用，保留参数）
     */
    private static void tryApplyWeaponEffects(ItemStack stack, LivingEntity target, float damageAmount) {
        // The three effects read their levels from the same stack independently, so one call can
        // trigger any combination; damageAmount is not read.
        Level level = target.m_9236_();

        // 灵魂粉碎骨（无敌帧忽略，魔法伤害）
        int soulLevel = StrengthenedHelper.getLevel(stack, "soul_crushing_bone");
        if (soulLevel > 0) {
            // Chance stays below 0.1: level 5 gives 6 / 15 * 0.1 = 0.04.
            float chance = (float) ((soulLevel + 1.0) / (soulLevel + 10.0) * 0.1);
            if (level.f_46441_.m_188501_() < chance && !target.m_9236_().f_46443_) {
                // Zeroing f_19802_ before and after the hit matches the note that invulnerability
                // frames are ignored, so this bonus hit lands even right after the triggering one.
                target.f_19802_ = 0;
                float burstDamage = Math.min(10, soulLevel);
                boolean canBurst = true;
                // Each pass adds one damage and one to chance and repeats while a roll times 15
                // beats chance; starting below 0.1, it runs 1 to 15 times, so level 5 deals 6 to
                // 20 and level 10 or more deals 11 to 25.
                while (canBurst) {
                    burstDamage += 1;
                    chance += 1;
                    canBurst = level.f_46441_.m_188501_() * 15.0f > chance;
                }
                DamageSource damageSource;
                // On a server level the source comes from the damage type registry entry keyed by
                // SOUL_CRUSHING_DAMAGE; otherwise it falls back to m_269264_.
                if (target.m_9236_() instanceof ServerLevel serverLevel) {
                    damageSource = new DamageSource(
                            serverLevel.m_9598_().m_175515_(Registries.f_268580_)
                                    .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, SOUL_CRUSHING_DAMAGE))
                    );
                } else {
                    damageSource = target.m_269291_().m_269264_();
                }
                target.m_6469_(damageSource, burstDamage);
                target.f_19802_ = 0;

                if (target.m_9236_() instanceof ServerLevel serverLevel) {
                    double x = target.m_20185_();
                    double y = target.m_20186_() + target.m_20206_() / 2.0f;
                    double z = target.m_20189_();
                    serverLevel.m_8767_(ParticleTypes.f_123746_, x, y, z, 15,
                            target.m_20205_() / 2.0f, target.m_20206_() / 3.0f, target.m_20205_() / 2.0f, 0.1);
                    serverLevel.m_8767_(ParticleTypes.f_123746_, x, y, z, 10,
                            target.m_20205_() / 3.0f, 0.2, target.m_20205_() / 3.0f, 0.05);
                }
            }
        }

        // 云芽疾驰（酸痛急行）
        int rushLevel = StrengthenedHelper.getLevel(stack, "cloud_sore_rush");
        if (rushLevel > 0) {
            // Chance is a percentage against a 0-100 roll: level 10 gives 11 / 110 * 100 = 10%.
            // The amplifier for level 10 is round(11 / 40 * 5) = 1, nearing 5 only at very high
            // levels.
            double chance = (1.0 + rushLevel) / (100.0 + rushLevel) * 100.0;
            if (level.f_46441_.m_188500_() * 100.0 < chance) {
                int amplifier = (int) Math.round((1.0 + rushLevel) / (30.0 + rushLevel) * 5.0);
                target.m_7292_(new MobEffectInstance(ModEffects.SORE_RUSH.get(), 1200, amplifier));
            }
        }

        // 霜附词条
        int frostLevel = StrengthenedHelper.getLevel(stack, "frost_attachment");
        if (frostLevel > 0) {
            // Level 1 gives floor(2 / 11 * 10) = 1 and level 8 gives 5; no level reaches 10, so
            // the FROSTED amplifier stacks - 1 stays between 0 and 8.
            int stacks = (int) ((1.0 + frostLevel) / (10.0 + frostLevel) * 10.0);
            if (stacks > 0) {
                target.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 200, 0));
                target.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 200, stacks - 1));
            }
        }
    }

    // ========== 事件处理 ==========

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null) return;

        // Every strengthening in this handler is read from the m_21205_ stack; an empty one ends
        // the handler before any roll.
        ItemStack tool = player.m_21205_();
        if (tool.m_41619_()) return;

        Level level = player.m_9236_();
        // 纠缠根系
        int rootLevel = StrengthenedHelper.getLevel(tool, "entangled_root");
        if (rootLevel > 0) {
            // L / (L + 50) * 0.5 stays below 0.5; level 50 gives 0.25. Success gives 1 health when
            // below the maximum and 5 food capped at 20 when m_38721_ holds.
            double chance = (double) rootLevel / (rootLevel + 50) * 0.5;
            if (level.f_46441_.m_188500_() < chance) {
                if (player.m_21223_() < player.m_21233_()) player.m_5634_(1.0F);
                FoodData foodData = player.m_36324_();
                if (foodData.m_38721_()) foodData.m_38705_(Math.min(foodData.m_38702_() + 5, 20));
                if (level.f_46441_.m_188501_() < 0.25f) {
                    BlockState tuber = ModBlock.SNOWFALL_TARO_BLOCK.get().m_49966_();
                    // Placing the taro block at the player's position returns at once, skipping
                    // erosion leakage, bonus experience and both level-ups for this break.
                    if (tuber.m_60710_(player.m_9236_(), player.m_20183_()) && player.m_9236_().m_8055_(player.m_20183_()).m_60795_()) {
                        player.m_9236_().m_7731_(player.m_20183_(), tuber, 3);
                        return;
                    }
                }
            }
        }

        // 侵蚀泄漏
        int leakLevel = StrengthenedHelper.getLevel(tool, "erosion_leakage");
        if (leakLevel > 0) {
            double chance = (double) leakLevel / (leakLevel + 50) * 0.5;
            // Same chance curve as entangled root, but the spread only runs when the break happens
            // in a ServerLevel.
            if (level.f_46441_.m_188500_() < chance && event.getLevel() instanceof ServerLevel serverLevel) {
                triggerErosionLeakage(serverLevel, player, event.getPos());
            }
        }

        // 冰霜物品：概率提升纠缠根系等级
        if (StrengthenedHelper.hasStrengthened(tool, "frosted_item") && level.f_46441_.m_188501_() < 0.05f) {
            int current = StrengthenedHelper.getLevel(tool, "entangled_root");
            CompoundTag data = new CompoundTag();
            data.m_128405_("level", current + 1);
            StrengthenedHelper.setStrengthened(tool, "entangled_root", data);
        }

        // 博识
        int eruditionLevel = StrengthenedHelper.getLevel(tool, "erudition");
        if (eruditionLevel > 0) {
            int originalExp = event.getExpToDrop();
            if (originalExp > 0) {
                double chance = (double) eruditionLevel / (eruditionLevel + 60);
                // Level 60 on a block dropping 3 experience adds round(3 * 0.5) = 2, for 5 in
                // total; breaks dropping none gain nothing.
                int extra = (int) Math.round(originalExp * chance);
                if (extra > 0) event.setExpToDrop(originalExp + extra);
            }
        }

        // 冰霜物品：概率提升博识等级（上限为残留魔力与纠缠根系中较低者）
        if (StrengthenedHelper.hasStrengthened(tool, "frosted_item")) {
            int magicLevel = StrengthenedHelper.getLevel(tool, "residual_magic");
            int rootLevelLocal = StrengthenedHelper.getLevel(tool, "entangled_root");
            // Experience is read after the erudition bonus; erudition can rise only up to the
            // lower of residual_magic and entangled_root, e.g. magic 3 and root 5 cap it at 3.
            if (magicLevel > 0 && rootLevelLocal > 0 && event.getExpToDrop() > 0 && level.f_46441_.m_188501_() < 0.15f) {
                int currentEdu = StrengthenedHelper.getLevel(tool, "erudition");
                int maxLevel = Math.min(magicLevel, rootLevelLocal);
                if (currentEdu < maxLevel) {
                    CompoundTag data = new CompoundTag();
                    data.m_128405_("level", currentEdu + 1);
                    StrengthenedHelper.setStrengthened(tool, "erudition", data);
                }
            }
        }
    }

    // ========== 侵蚀泄漏 ==========
    private static void triggerErosionLeakage(ServerLevel level, Player player, BlockPos brokenPos) {
        // The state PlantSpreader gives for the broken position sets what the extra drops are;
        // null means no conversion and no drops.
        BlockState targetState = PlantSpreader.getConvertedBlockState(level, brokenPos);
        if (targetState == null) return;

        int convertedCount = 0;
        // Covers the 26 neighbours of the broken block; each conversion gets its own 25% roll for
        // an extra drop, always spawned at the broken position.
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = -1; z <= 1; z++) {
                    BlockPos pos = brokenPos.m_7918_(x, y, z);
                    if (pos.equals(brokenPos)) continue;
                    if (PlantSpreader.convertBlock(level, pos)) {
                        convertedCount++;
                        if (level.f_46441_.m_188501_() < 0.25f)
                            addExtraDrop(level, brokenPos, targetState);
                    }
                }

        // With no neighbour converted, one 25% roll still applies.
        if (convertedCount == 0 && level.f_46441_.m_188501_() < 0.25f)
            addExtraDrop(level, brokenPos, targetState);
    }

    private static void addExtraDrop(ServerLevel level, BlockPos pos, BlockState state) {
        // Drops come from the converted state with a null block entity; each non-empty stack
        // spawns at the block's centre.
        List<ItemStack> drops = Block.m_49869_(state, level, pos, null);
        if (!drops.isEmpty())
            for (ItemStack drop : drops)
                if (!drop.m_41619_()) {
                    ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop);
                    level.m_7967_(item);
                }
    }

    // ========== 生物受伤 ==========
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity attacker = event.getSource().m_7639_();
        LivingEntity target = event.getEntity();

        // 攻击类词条（使用者持有武器）
        if (attacker instanceof LivingEntity attackEntity) {
            ItemStack weapon = attackEntity.m_21205_();
            if (!weapon.m_41619_()) {
                tryApplyWeaponEffects(weapon, target, event.getAmount());
            }
        }

        // 防具词条（刺棘织网）
        if (target != null) {
            tryApplyThornyWeave(target, event.getSource(), event.getAmount());
        }
    }

    // ========== 刺棘织网：反击动作 ==========
    private static void tryApplyThornyWeave(LivingEntity target, DamageSource source, float damageAmount) {
        if (target == null || source == null) return;
        // A nested call during a counterattack returns at once; the finally block clears the flag
        // even if damage handling throws.
        if (handlingThornyWeave) return;
        handlingThornyWeave = true;
        try {
            for (ItemStack armor : target.m_6168_()) {
                if (armor.m_41619_()) continue;
                int level = StrengthenedHelper.getLevel(armor, "thorny_weave");
                if (level > 0) {
                    // Counter-damage for level 5 is 6 / 15 * 10 = 4, never reaching 10; each
                    // armour piece with thorny_weave deals its own.
                    float damage = (float) ((1.0 + level) / (10.0 + level) * 10.0);
                    // 作用攻击者
                    if (source.m_7639_() instanceof LivingEntity attacker) {
                        // 给受击者自身施加 FROST_POWDER
                        if (!target.m_21023_(ModEffects.FROST_POWDER.get())) {
                            // Applied only when absent, so repeated hits do not refresh the
                            // 120-tick FROST_POWDER.
                            target.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 120, 0, false, false, false));
                        }
                        DamageSource freezeSource = DamageSourceUtil.getFreezeDamage(target.m_9236_(), target);
                        attacker.m_6469_(freezeSource, damage);
                    }

                    // 对攻击者触发防具上的武器词条效果
                    if (source.m_7639_() instanceof LivingEntity attacker) {
                        // The armour stack's own soul crushing, sore rush and frost attachment
                        // levels hit the attacker, with the same chances as a held weapon.
                        tryApplyWeaponEffects(armor, attacker, damageAmount);
                    }
                }

                // 冰霜物品：概率提升刺棘织网等级
                if (StrengthenedHelper.hasStrengthened(armor, "frosted_item") && target.m_9236_().f_46441_.m_188501_() < 0.05f) {
                    int current = StrengthenedHelper.getLevel(armor, "thorny_weave");
                    CompoundTag data = new CompoundTag();
                    data.m_128405_("level", current + 1);
                    StrengthenedHelper.setStrengthened(armor, "thorny_weave", data);
                }
            }
        } finally {
            handlingThornyWeave = false;
        }
    }

    // ========== 生物死亡 ==========
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // 冰霜物品：概率提升霜附等级
        if (event.getSource().m_7639_() instanceof Player player) {
            // Only kills credited to a player count; a 5% roll raises frost_attachment on the held
            // stack by one, without a cap.
            ItemStack weapon = player.m_21205_();
            if (StrengthenedHelper.hasStrengthened(weapon, "frosted_item") && player.m_9236_().f_46441_.m_188501_() < 0.05f) {
                int current = StrengthenedHelper.getLevel(weapon, "frost_attachment");
                CompoundTag data = new CompoundTag();
                data.m_128405_("level", current + 1);
                StrengthenedHelper.setStrengthened(weapon, "frost_attachment", data);
            }
        }
    }
}
