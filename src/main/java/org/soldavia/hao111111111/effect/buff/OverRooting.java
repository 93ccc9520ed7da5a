/*
 * Neutral effect that turns its holder into a rooted, self-maintaining host. m_6742_ heals the
 * holder, sends an update, keeps FROST_POWDER on it, repairs marked gear and stores render data.
 * On a ServerLevel it also runs rooting recipes and spreads FROST_POWDER to neighbours when local
 * pollen is high. m_6584_ is true only on durations divisible by 100. Static hooks grow the effect
 * on kills from the pollen value, turn a dying holder into a bloated taro tuber block that keeps
 * its NBT, scale outgoing damage and rally other rooted mobs against an attacker.
 */
package org.soldavia.hao111111111.effect.buff;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.blocks.entity.BloatedSnowfallTaroTuberBlockEntity;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.network.PacketHandler;
import org.soldavia.hao111111111.particle.ModParticles;
import org.soldavia.hao111111111.recipes.new_recipes.OverRootingRecipe;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.soldavia.hao111111111.utils.Adaptation;
import org.soldavia.hao111111111.utils.HyperplasiaSystem;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class OverRooting extends MobEffect {
    public OverRooting() {
        super(MobEffectCategory.NEUTRAL, 0xB1E3);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Heals 5 per amplifier step plus 5, so amplifier 2 heals 15; this happens only while
        // m_21223_ is below m_21233_.
        if (entity.m_21223_() < entity.m_21233_()) {
            entity.m_5634_(5.0F * (amplifier + 1));
        }

        PacketHandler.sendOverRootingUpdateToClient(entity);

        if (entity instanceof Mob mob) {
            mob.m_21530_();
        }

        Adaptation.getAdaptation(entity);

        // Re-adds FROST_POWDER with duration -1 and keeps whatever amplifier it already had, so a
        // stronger instance is not knocked back to 0.
        MobEffectInstance frostPowderEffect = entity.m_21124_(ModEffects.FROST_POWDER.get());
        if (frostPowderEffect != null) {
            int newAmplifier = frostPowderEffect.m_19564_();
            entity.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), -1, newAmplifier, true, true, true));
        } else {
            entity.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), -1, 0, true, true, true));
        }

        repairEntityEquipment(entity, amplifier);

        ModDataHelper.putBoolean(entity, "InternalRooting", true);

        updateRootsRenderState(entity, amplifier);

        // Recipes, pollen checks and spreading run only when the holder's level is a ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            OverRootingRecipe.processRecipes(serverLevel, entity, amplifier);

            PollenData pollenData = PollenData.get(serverLevel);
            long pollenValue = pollenData.getPollenValueAtWithExtra(entity.m_20183_(), entity);
            // The check here is strictly above 100, while the kill bonuses in
            // ensureLifeMultiplierAndFrostAvoidance start at 100 exactly.
            if (pollenValue > 100) {
                spawnFloatingRootsParticlesAroundEntity(entity.m_9236_(), entity, amplifier);

                // Collects living entities in the holder's box grown by 3 on each side, excluding
                // the holder itself.
                List<LivingEntity> nearbyEntities = serverLevel.m_6443_(LivingEntity.class,
                        entity.m_20191_().m_82400_(3.0), e -> e != entity);

                for (LivingEntity target : nearbyEntities) {
                    // Only entities without FROST_POWDER get it (3000 duration, amplifier 0), so
                    // an existing instance is left untouched.
                    if (target.m_21124_(ModEffects.FROST_POWDER.get()) == null) {
                        target.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),
                                3000, 0, false, false, true));
                    }
                }
            }
        }
    }

    private static void spawnFloatingRootsParticlesAroundEntity(Level level, LivingEntity entity, int amplifier) {
        if (level instanceof ServerLevel serverLevel) {
            // Spawns 5 particles plus 2 per amplifier step, so amplifier 3 spawns 11.
            int particleCount = 5 + (amplifier * 2);

            for (int i = 0; i < particleCount; i++) {
                // The X and Z offsets subtract 0.5 before scaling, so they spread both ways from
                // the holder; the Y offset is only scaled, not centred.
                double offsetX = (level.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetY = (level.f_46441_.m_188500_()) * 2.0;
                double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 2.0;

                double x = entity.m_20185_() + offsetX;
                double y = entity.m_20186_() + offsetY;
                double z = entity.m_20189_() + offsetZ;

                // Each call spawns one particle with zero spread; the last argument is 0.01 plus a
                // random share of 0.02.
                serverLevel.m_8767_(ModParticles.FLOATING_ROOTS_PARTICLE.get(),
                        x, y, z, 1,
                        0.0, 0.0, 0.0,
                        0.01D + level.f_46441_.m_188500_() * 0.02D);
            }
        }
    }

    /**
     * repairItem keeps no record of earlier calls, so every list that reaches a stack repairs it
     * again; the player loop skips only the held stack.
     */
    private static void repairEntityEquipment(LivingEntity entity, int amplifier) {
        ItemStack mainStack = entity.m_21205_();
        repairItem(mainStack, amplifier);

        repairItem(entity.m_21206_(), amplifier);

        for (ItemStack stack : entity.m_6168_()) {
            repairItem(stack, amplifier);
        }

        if (entity instanceof Player player) {
            for (ItemStack stack : player.m_150109_().f_35974_) {
                // The held stack is in this list too and was repaired above.
                if (stack != mainStack) repairItem(stack, amplifier);
            }
        }

        if (entity instanceof Mob mob) {
            for (ItemStack stack : mob.m_6167_()) {
                repairItem(stack, amplifier);
            }

            for (ItemStack stack : mob.m_6168_()) {
                repairItem(stack, amplifier);
            }
        }
    }

    private static void repairItem(ItemStack stack, int amplifier) {
        // Only stacks that pass every check, including the rooted_repair strengthening, are
        // repaired; any other stack is left as it is.
        if (stack.m_41783_() != null && !stack.m_41619_() &&
                stack.m_41768_() && stack.m_41782_() &&
                StrengthenedHelper.hasStrengthened(stack, "rooted_repair")) {
            // Repairs one percent of m_41776_ per amplifier step, truncated. For example, 250 at
            // amplifier 0 gives 2, while 50 gives 0, which the next line raises to 1.
            int repairAmount = (int) (stack.m_41776_() * 0.01f * (amplifier + 1));
            if (repairAmount < 1) repairAmount = 1;

            // Clamped so the value passed to m_41721_ never goes below 0.
            stack.m_41721_(Math.max(0, stack.m_41773_() - repairAmount));
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True only when duration is a multiple of 100: 200 and 0 pass, while 150 does not.
        int interval = 100;
        return duration % interval == 0;
    }

    public static void handleEntityDeath(LivingEntity entity) {
        // The config switch is checked first, so when it is set no holder leaves a tuber.
        if(ModConfig.DISABLE_BLOATED_SNOWFALL_TARO_TUBER_SPAWN.get()) return;
        if (entity.m_21023_(ModEffects.OVER_ROOTING.get())) {

            List<ItemStack> drops = new ArrayList<>();

            CompoundTag entityTag = new CompoundTag();
            // Captures the dying entity's NBT into entityTag; the edits below change only this
            // tag.
            entity.m_20223_(entityTag);

            CompoundTag persistentData = entity.getPersistentData();
            // HyperplasiaType is copied only when HyperplasiaValue exists in the soldavia
            // compound.
            if (persistentData.m_128469_("soldavia").m_128441_("HyperplasiaValue")) {

                int hyperplasiaValue = persistentData.m_128469_("soldavia").m_128451_("HyperplasiaValue");
                entityTag.m_128405_("HyperplasiaValue", hyperplasiaValue);

                if (persistentData.m_128469_("soldavia").m_128441_("HyperplasiaType")) {
                    String hyperplasiaType = persistentData.m_128469_("soldavia").m_128461_("HyperplasiaType");
                    entityTag.m_128359_("HyperplasiaType", hyperplasiaType);
                }
            }


            float maxHealth = entity.m_21233_();
            // The stored health is a third of the maximum, so a holder with 30 maximum comes back
            // at 10.
            float newHealth = maxHealth / 3.0f;
            entityTag.m_128350_("Health", newHealth);

            // Removing these keys and setting all six drop chances (two hand, four armor) to zero
            // keeps death state and gear drops off the stored entity.
            entityTag.m_128473_("DeathTime");
            entityTag.m_128473_("HurtTime");

            entityTag.m_128379_("ResurrectedEntity", true);

            ListTag handDropChances = new ListTag();
            handDropChances.add(FloatTag.m_128566_(0.0F));
            handDropChances.add(FloatTag.m_128566_(0.0F));
            entityTag.m_128365_("HandDropChances", handDropChances);

            ListTag armorDropChances = new ListTag();
            armorDropChances.add(FloatTag.m_128566_(0.0F));
            armorDropChances.add(FloatTag.m_128566_(0.0F));
            armorDropChances.add(FloatTag.m_128566_(0.0F));
            armorDropChances.add(FloatTag.m_128566_(0.0F));
            entityTag.m_128365_("ArmorDropChances", armorDropChances);

            spawnSwollenTaro(entity.m_9236_(), entity.m_20183_(), entityTag, drops);
        }
    }

    private static void spawnSwollenTaro(Level level, BlockPos pos, @Nullable CompoundTag entityTag, List<ItemStack> drops) {
        if (!level.f_46443_) {
            BlockPos taroPos = findSuitablePosition(level, pos);

            BlockState taroState = ModBlock.BLOATED_SNOWFALL_TARO_TUBER.get().m_49966_();

            // If m_60710_ rejects the chosen position, nothing is placed and the captured tag is
            // discarded.
            if (taroState.m_60710_(level, taroPos)) {
                level.m_7731_(taroPos, taroState, 3);

                // Data is attached only when the block entity at the position is a
                // BloatedSnowfallTaroTuberBlockEntity.
                if (level.m_7702_(taroPos) instanceof BloatedSnowfallTaroTuberBlockEntity blockEntity) {
                    blockEntity.setEntityData(entityTag);
                    blockEntity.setStoredDrops(drops);
                }
            }
        }
    }

    public static void handleKill(LivingEntity killer, LivingEntity victim) {
        MobEffectInstance effect = killer.m_21124_(ModEffects.OVER_ROOTING.get());
        if (effect == null) return;

        int currentAmplifier = effect.m_19564_();

        if (killer.m_9236_() instanceof ServerLevel serverLevel) {
            PollenData pollenData = PollenData.get(serverLevel);
            long pollenValue = pollenData.getPollenValueAtWithExtra(killer.m_20183_(), killer);

            // Hyperplasia value is added only after checkAndUnlockSystem reports true for this
            // killer.
            if (HyperplasiaSystem.checkAndUnlockSystem(killer, pollenData)) {

                HyperplasiaSystem.addHyperplasiaValue(killer, pollenData);
            }

            int newAmplifier = currentAmplifier;
            // Each amplifier needs a pollen value of 10 to the power of (amplifier plus 2).
            // Starting at amplifier 0 with pollen 5000: 5000 ≥ 100 gives 1, 5000 ≥ 1000 gives 2,
            // and 5000 < 10000 stops the loop, so the new amplifier is 2.
            long upgradeThreshold = (long) Math.pow(10, currentAmplifier + 2);

            while (pollenValue >= upgradeThreshold) {
                newAmplifier++;
                upgradeThreshold = (long) Math.pow(10, newAmplifier + 2);

                // Caps the amplifier at 255 and ends the loop, so a huge pollen value cannot keep
                // it climbing.
                if (newAmplifier >= 255) {
                    newAmplifier = 255;
                    break;
                }
            }

            // The effect is reapplied with Integer.MAX_VALUE duration only when the amplifier goes
            // up; otherwise the current instance stays.
            if (newAmplifier > currentAmplifier) {
                killer.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(),
                        Integer.MAX_VALUE, newAmplifier, true, true, true));
            }

            // Runs on every kill, even without an upgrade, using the possibly raised amplifier.
            ensureLifeMultiplierAndFrostAvoidance(killer, newAmplifier, pollenValue);
        }
    }

    private void updateRootsRenderState(LivingEntity entity, int amplifier) {
        int rootsCount;
        // Uses the same amplifier-to-count mapping as getRootsRenderCount, so change both
        // together.
        if (amplifier >= 3) rootsCount = 4;
        else if (amplifier == 2) rootsCount = 3;
        else if (amplifier == 1) rootsCount = 2;
        else rootsCount = 1;

        ModDataHelper.putInt(entity, "RootsRenderCount", rootsCount);
        // Stores the level's m_46467_ value alongside the count.
        ModDataHelper.putLong(entity, "RootsRenderTimestamp", entity.m_9236_().m_46467_());
    }

    /**
     * Recomputes the count from the live effect: 0 without OVER_ROOTING, otherwise 1 to 4 as the
     * amplifier goes 0, 1, 2, then 3 or more.
     */
    public static int getRootsRenderCount(LivingEntity entity) {
        if (entity.m_21023_(ModEffects.OVER_ROOTING.get())) {
            MobEffectInstance effect = entity.m_21124_(ModEffects.OVER_ROOTING.get());
            if (effect != null) {
                int amplifier = effect.m_19564_();
                if (amplifier >= 3) return 4;
                else if (amplifier == 2) return 3;
                else if (amplifier == 1) return 2;
                else return 1;
            }
        }
        return 0;
    }

    private static void ensureLifeMultiplierAndFrostAvoidance(LivingEntity entity, int amplifier, long pollenValue) {
        MobEffectInstance lifeMultiplierEffect = entity.m_21124_(ModEffects.LIFE_FASCIATION.get());
        // LIFE_FASCIATION is added, or raised to the given amplifier, when pollen reaches 100 and
        // the config does not disable it; a higher existing amplifier is never lowered.
        if (pollenValue >= 100 && !ModConfig.DISABLE_LIFE_MULTIPLIER.get()) {
            if (lifeMultiplierEffect == null) {
                entity.m_7292_(new MobEffectInstance(ModEffects.LIFE_FASCIATION.get(),
                        Integer.MAX_VALUE, amplifier, true, true, true));
            } else if (lifeMultiplierEffect.m_19564_() < amplifier) {
                entity.m_7292_(new MobEffectInstance(ModEffects.LIFE_FASCIATION.get(),
                        Integer.MAX_VALUE, amplifier, true, true, true));
            }
        }

        MobEffectInstance frostAvoidanceEffect = entity.m_21124_(ModEffects.FROST_AVOIDANCE.get());
        // FROST_AVOIDANCE is added only when absent, always at amplifier 0, and this check does
        // not read the config.
        if (pollenValue >= 100 && frostAvoidanceEffect == null) {
            entity.m_7292_(new MobEffectInstance(ModEffects.FROST_AVOIDANCE.get(),
                    Integer.MAX_VALUE, 0, true, true, true));
        }
    }

    /**
     * Tries pos first, then the positions m_121925_(pos, 2, 2, 2) yields in its order, then the
     * block above. The first that passes m_46859_ wins; if none pass, pos is returned anyway and
     * m_60710_ makes the final call.
     */
    private static BlockPos findSuitablePosition(Level level, BlockPos pos) {
        if (level.m_46859_(pos)) {
            return pos;
        }

        for (BlockPos testPos : BlockPos.m_121925_(pos, 2, 2, 2)) {
            if (level.m_46859_(testPos)) {
                return testPos;
            }
        }

        if (level.m_46859_(pos.m_7494_())) {
            return pos.m_7494_();
        }

        return pos;
    }

    public static float handleFrostDamageBonus(LivingEntity attacker, LivingEntity victim, float originalDamage) {
        if (attacker.m_21023_(ModEffects.OVER_ROOTING.get())) {
            // Scales any damage while the attacker holds OVER_ROOTING; with a multiplier of 1.5, a
            // hit of 8 becomes 12.
            return (float)(originalDamage * ModConfig.OVER_ROOTING_DAMAGE_MULTIPLIER.get());
        }
        return originalDamage;
    }

    public static void handleGroupAggro(LivingEntity victim, LivingEntity attacker) {
        if (victim.m_21023_(ModEffects.OVER_ROOTING.get())) {
            // Rallies every other mob within 96 blocks that holds OVER_ROOTING or RHIZOID against
            // the attacker.
            List<LivingEntity> nearbyEntities = victim.m_9236_().m_6443_(LivingEntity.class,
                    victim.m_20191_().m_82400_(96.0D),
                    e -> e != victim && e != attacker && (e.m_21023_(ModEffects.OVER_ROOTING.get()) || e.m_21023_(ModEffects.RHIZOID.get())));

            // Only Mob instances are retargeted; other living entities in the list are skipped.
            for (LivingEntity entity : nearbyEntities) {
                if (entity instanceof Mob mob) {
                    mob.m_6710_(attacker);

                    if (mob instanceof NeutralMob neutralMob) {
                        // Neutral mobs also get 600 through m_7870_, followed by m_6825_; the
                        // attacker's UUID is passed only when the attacker is a Player.
                        neutralMob.m_7870_(600);
                        if (attacker instanceof Player) {
                            neutralMob.m_6925_(attacker.m_20148_());
                        }
                        neutralMob.m_6825_();
                    }
                }
            }
        }
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // Returns a new empty list on each call, so no item removes this effect.
        return new ArrayList<>();
    }

    @Override
    public void m_6386_(LivingEntity entity, @NotNull AttributeMap attributeMap, int amplifier) {
        // Re-adds OVER_ROOTING at the same amplifier with Integer.MAX_VALUE duration whenever this
        // override runs, without calling the super method.
        entity.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(),
                Integer.MAX_VALUE, amplifier, true, true, true));
    }
}
