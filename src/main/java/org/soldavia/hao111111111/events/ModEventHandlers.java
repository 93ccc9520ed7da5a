/*
 * Hooks the mod's gameplay rules into Forge's game bus and mod bus through two nested subscriber
 * classes. Their static handlers mostly pass work to effect, adaptation, strengthening and storage
 * helpers, and to the private helpers further down. Strengthening levels read from item NBT drive
 * probability curves of the form (1+L)/(k+L) on attacks, block breaks, kills and crafting, and
 * frosted items gain further strengthenings by random rolls. Containers flagged
 * BlindfrostBeastMarked release a frost cloud when broken, opened or caught in an explosion, and
 * spawns can be swapped for snowfield zombies, filtered by biome or given patterned gear. Shared
 * static state is a thorny weave reentry flag, an effect-permission cache cleared on config
 * reload, and a lazily filled set of strengthening ids.
 */
package org.soldavia.hao111111111.events;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.advancement.AnvilCraftingTrigger;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.effect.buff.FrostAvoidance;
import org.soldavia.hao111111111.effect.buff.FrozenEarthBlessing;
import org.soldavia.hao111111111.effect.buff.OverRooting;
import org.soldavia.hao111111111.effect.buff.SoulStrike;
import org.soldavia.hao111111111.effect.debuff.FrostPowder;
import org.soldavia.hao111111111.effect.debuff.SoreRush;
import org.soldavia.hao111111111.effect.debuff.SoulLeakage;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.entity.custom.SnowfieldZombie;
import org.soldavia.hao111111111.entity.custom.SoulDiveBeast;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.loot.functions.RandomNbtFunction;
import org.soldavia.hao111111111.network.PacketHandler;
import org.soldavia.hao111111111.recipes.anvil.AnvilRecipeRegistry;
import org.soldavia.hao111111111.strengthened.ModStrengthenedRegistries;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.soldavia.hao111111111.strengthened.strengthens.strengthened;
import org.soldavia.hao111111111.utils.Adaptation;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.soldavia.hao111111111.utils.EntityListHelper;
import org.soldavia.hao111111111.utils.HyperplasiaSystem;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.PollenData;

public class ModEventHandlers {
    /**
     * Key of the registered soul crushing damage type; every soul crushing hit turns it into a
     * holder through the server's damage type registry.
     */
    private static final ResourceLocation SOUL_CRUSHING_DAMAGE = DamageSourceUtil.SOUL_CRUSHING_DAMAGE;
    private static boolean handlingThornyWeave = false;//荆棘编织重入标记，防止无穷递归
    /**
     * Remembers, per effect registry name, whether isEffectAllowed let that effect reach an
     * over-rooted entity. onEffectApplicable fills it, and a reload of this mod's config empties
     * it so whitelist edits take effect.
     */
    private static final Map<String, Boolean> allowCache = new ConcurrentHashMap<>();
        /**
         * Handlers on the Forge game bus; every one is static and is picked up through this
         * annotation, so nothing has to be instantiated.
         */
        @Mod.EventBusSubscriber(modid = "soldavia", bus = Mod.EventBusSubscriber.Bus.FORGE)
        public static class ForgeEventHandler {
        //过度生根属性被添加时同步客户端系统
        @SubscribeEvent
        public static void onEffectAdded(MobEffectEvent.Added event) {
            // Only over rooting is pushed to clients, and the packet carries the effect instance
            // so the client can mirror its state.
            if (event.getEffectInstance().getEffect() == ModEffects.OVER_ROOTING.get()) {
                LivingEntity entity = event.getEntity();
                PacketHandler.sendOverRootingUpdateToClient(entity, event.getEffectInstance());
            }
        }
            @SubscribeEvent
            public static void onEffectExpired(MobEffectEvent.Expired event) {
                // Expired can arrive without an instance, so the null check comes before the
                // effect is read.
                if (event.getEffectInstance() == null) return;
                if (event.getEffectInstance().getEffect() == ModEffects.OVER_ROOTING.get()) {
                    LivingEntity entity = event.getEntity();
                    //广播一个网络数据包,移除客户端属性
                    PacketHandler.sendOverRootingRemovalToClient(entity);
                }
            }

        //方块破坏事件处理
        @SubscribeEvent
        public static void onBlockBreak(BlockEvent.BreakEvent event) {
            Player player = event.getPlayer();
            // Breaks without a player are ignored, because every later step reads that player's
            // held item.
            if (player == null) return;
            //容器检测
            Level level = (Level) event.getLevel();
            BlockPos pos = event.getPos();
            BlockEntity blockEntity = level.getBlockEntity(pos);

            // The container check runs before the held-item steps, so a marked container releases
            // its large cloud even when it is broken bare-handed. The marker check reads the
            // container's persistent data.
            if (blockEntity instanceof RandomizableContainerBlockEntity container)
                if (container.getPersistentData().getBoolean("BlindfrostBeastMarked"))
                    createContainerExplosionCloud(level, pos, 6.0F, 800, 3600, 50);
            //执行附魔其他效果
            ItemStack stack = player.getMainHandItem();
            // Empty hands stop here; all the steps below depend on strengthenings stored on the
            // held stack.
            if (stack.isEmpty()) return;
            //拥有纠缠根系则有概率瞬回1点血，恢复5点饱食度
            int entangledRootLevel = StrengthenedHelper.getLevel(stack, "entangled_root");
            if (entangledRootLevel > 0) {
                // The chance is L/(L+50)*0.5, which rises toward 50% but never reaches it. Level
                // 10 gives 10/60*0.5, about 8.3% per break.
                double probability = ((double) entangledRootLevel / (entangledRootLevel + 50)) * 0.5;
                if (level.random.nextDouble() < probability) {
                    // 恢复1点生命值
                    if (player.getHealth() < player.getMaxHealth())
                        player.heal(1.0F);
                    // 恢复5点饱食度
                    FoodData foodData = player.getFoodData();
                    // needsFood is true below the full food level, and the min holds the result at
                    // the cap of 20, so 17 becomes 20 rather than 22.
                    if (foodData.needsFood())
                        foodData.setFoodLevel(Math.min(foodData.getFoodLevel() + 5, 20));
                    //种下雪落芋
                    if (level.random.nextFloat() < 0.25f) {
                        // A quarter of successful procs also plant the crop at the player's own
                        // position, not at the broken block. Planting needs the target block to be
                        // air and the crop's survival rule to hold there, and flag 3 updates
                        // neighbours and sends the change to clients.
                        Block block = ModBlock.SNOWFALL_TARO_BLOCK.get();
                        BlockState blockState = block.defaultBlockState();
                        if (blockState.canSurvive(player.level(), player.blockPosition()))
                            if (player.level().getBlockState(player.blockPosition()).isAir())
                                player.level().setBlock(player.blockPosition(), blockState, 3);
                    }
                }
            }
            //拥有侵蚀泄露
            int erosionLeakageLevel = StrengthenedHelper.getLevel(stack, "erosion_leakage");
            if (erosionLeakageLevel > 0) {
                // This uses the same L/(L+50)*0.5 curve as entangled root, and the conversion only
                // runs on a server level.
                double probability = ((double) erosionLeakageLevel / (erosionLeakageLevel + 50)) * 0.5;
                if (level.random.nextDouble() < probability)
                    if (level instanceof ServerLevel serverLevel)
                        triggerErosionLeakage(serverLevel, pos);

            }
            //冰封物品有概率获得纠缠根系强化
            if (StrengthenedHelper.hasStrengthened(stack, "frosted_item")) {
                // Growth is rolled after the entangled root proc, so a newly gained level only
                // counts from the next break. A frosted item with no entangled root goes from 0 to
                // 1.
                if (level.random.nextFloat() < 0.05f) {
                    int current  = StrengthenedHelper.getLevel(stack, "entangled_root");
                    CompoundTag data = new CompoundTag();
                    data.putInt("level", current + 1);
                    StrengthenedHelper.setStrengthened(stack, "entangled_root", data);
                }
            }
            //博识：有残留魔法和纠缠根系时有概率获得经验增幅
            //经验增幅
            int eruditionLevel = StrengthenedHelper.getLevel(stack, "erudition");
            // Only blocks that already drop experience get a bonus, since the bonus scales the
            // base amount.
            if (eruditionLevel > 0) {
                // 基于原始经验计算额外经验
                int originalExp = event.getExpToDrop();
                if (originalExp > 0) {
                    // 计算额外经验 = 原版经验 * (增幅值 / (增幅值 + 60))
                    double expMultiplier = (double) eruditionLevel / (eruditionLevel + 60);
                    // The bonus is rounded originalExp*L/(L+60). Level 20 with 7 base experience
                    // gives 7*20/80 = 1.75, which rounds to 2, so 9 drops.
                    int bonusExp = (int) Math.round(originalExp * expMultiplier);
                    if (bonusExp > 0) event.setExpToDrop(originalExp + bonusExp);
                }
            }
            // Erudition growth is rolled after the bonus was applied, so the expToDrop check sees
            // the raised value, and any gain counts from the next break.
            if (StrengthenedHelper.hasStrengthened(stack, "frosted_item")) {
                if (StrengthenedHelper.getLevel(stack, "residual_magic") > 0 && StrengthenedHelper.getLevel(stack, "entangled_root") > 0) {
                    if (event.getExpToDrop() > 0)
                        if (level.random.nextFloat() < 0.15f) {
                            int currentErudition = StrengthenedHelper.getLevel(stack, "erudition");
                            int residualMagic = StrengthenedHelper.getLevel(stack, "residual_magic");
                            int entangledRoot = StrengthenedHelper.getLevel(stack, "entangled_root");
                            // The level is capped at the lower of residual magic and entangled
                            // root. For example, residual 3 and root 5 stop erudition at 3, and an
                            // item already at the cap gains nothing.
                            int maxLevel = Math.min(residualMagic, entangledRoot);
                            if (currentErudition < maxLevel) {
                                CompoundTag data = new CompoundTag();
                                data.putInt("level", currentErudition + 1);
                                StrengthenedHelper.setStrengthened(stack, "erudition", data);
                            }
                        }
                }
            }
        }

        /**
         * The steps run in a fixed order. On-hit weapon effects and thorny weave come first, then
         * the adaptation bookkeeping and the damage-reacting effects, which all see the amount
         * before adaptation scaling. The adaptation coefficient then rescales the amount, and the
         * over rooting frost bonus replaces it last when a living entity caused the hit.
         */
        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            LivingEntity victim = event.getEntity();
            // 检查攻击者是否有冰封强化附魔
            Entity sourceEntity = event.getSource().getEntity();
            // getEntity is the entity credited with the damage, so projectile hits read the
            // shooter's main hand item.
            if (sourceEntity instanceof LivingEntity attacker) {
                ItemStack stack = attacker.getMainHandItem();
                if (!stack.isEmpty()) {
                    // 洒藜痛击：有概率造成额外伤害并清除无敌帧
                    tryApplyWeaponEffects(stack, victim);
                }
            }
            //刺藜编织：受击反伤 + 盔甲也触发冰封/云上酥爽/洒藜痛击机遇
            if (victim != null) tryApplyThornyWeave(victim, event.getSource());
            // 灵魂打击
            SoulStrike.onLivingHurt(event);
            // 适应机制系统
            Holder<DamageType> damageTypeHolder = event.getSource().typeHolder();
            // This is the damage type's registry id as a string, or null when the holder has no
            // key; that null is passed on as is to the adaptation calls.
            String name = damageTypeHolder.unwrapKey()
                    .map(key -> key.location().toString())
                    .orElse(null);
                //记录适应
                Adaptation.onLivingHurt(victim, name);
                if (victim != null) {
                    //校准适应
                    Adaptation.calibrateAdaptation(victim, name);
                    //灵魂崩裂重置逻辑
                    SoulLeakage.handleSoulCrushingDamage(victim, event.getSource(), event.getAmount());
                    //处理冻土祝福效果
                    FrozenEarthBlessing.handleDamage(victim, event.getAmount());
                    // 处理酥爽迅捷效果
                    SoreRush.handleHurt(victim, event.getAmount());
                }
                // 按适应结果调整伤害
                double amountCoefficient = Adaptation.useAdaptation(event.getSource(), victim);
                // A coefficient of exactly 1.0 leaves the amount untouched, while 0.5 turns an
                // 8-point hit into 4.
                if (amountCoefficient != 1.0)
                    event.setAmount((float) (amountCoefficient * event.getAmount()));
            //处理霜粉作用
            FrostPowder.checkAndAddOverRooting(victim);
            // The frost bonus is computed from the already adapted amount and becomes the new
            // amount, and the crystal soul bonus then sees that value. Both entities are rechecked
            // for frost powder over rooting.
            if (sourceEntity instanceof LivingEntity livingSource) {
                float newAmount = OverRooting.handleFrostDamageBonus(livingSource, victim, event.getAmount());
                FrostPowder.checkAndAddOverRooting(livingSource);
                event.setAmount(newAmount);
                HyperplasiaSystem.applyCrystalSoulDamageBonus(livingSource, victim, newAmount);
                if (victim != null) OverRooting.handleGroupAggro(victim, livingSource);

            }
        }

        // 处理生物死亡时的过度生根清理
        @SubscribeEvent
        public static void onLivingDeath(LivingDeathEvent event) {
            LivingEntity entity = event.getEntity();
            DamageSource source = event.getSource();
            // 检查玩家击杀
            if (source.getEntity() instanceof Player player) {
                // Kill credit comes from the damage source, so only kills whose source entity is a
                // player roll the 5% frost attachment growth on that player's main hand item.
                ItemStack stack = player.getMainHandItem();
                if (StrengthenedHelper.hasStrengthened(stack, "frosted_item"))
                    // 冰封物品有概率获得冰封吸附强化
                    if (player.level().random.nextFloat() < 0.05f) {
                        int current = StrengthenedHelper.getLevel(stack, "frost_attachment");
                        CompoundTag data = new CompoundTag();
                        data.putInt("level", current + 1);
                        StrengthenedHelper.setStrengthened(stack, "frost_attachment", data);
                    }
            }
            // 处理不同类型的实体死亡
            OverRooting.handleEntityDeath(entity);
            FrostPowder.handleEntityDeath(entity);
            SoreRush.handleEntityDeath(entity);
            // 处理击杀者
            if (source.getEntity() instanceof LivingEntity attacker) {
                FrostPowder.handleKill(attacker, entity);
                //处理狂乱战场逻辑
                OverRooting.handleKill(attacker, entity);
            }
            // 索魂恶兽无限盲霜粉机制
            LivingEntity lastHurtBy = entity.getLastHurtByMob();
            // The victim's last recorded attacker receives the effects, not the killing source.
            // This needs that attacker to differ from the victim and a soul dive beast within 16
            // blocks of the victim's bounding box.
            if (lastHurtBy != null && lastHurtBy != entity) {
                List<SoulDiveBeast> beasts = entity.level().getEntitiesOfClass(SoulDiveBeast.class, entity.getBoundingBox().inflate(16.0D));
                // The body runs once per beast found, so two nearby beasts extend soul strike
                // twice on the same death.
                for (SoulDiveBeast beast : beasts) {
                    if (lastHurtBy.getEffect(ModEffects.FROST_POWDER.get()) == null)
                        lastHurtBy.addEffect(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 300 * 20, 0));
                    // 300*20 ticks is five minutes. A missing soul strike starts at amplifier 0,
                    // and an existing one gains five minutes up to a 24000-tick cap and one
                    // amplifier up to 4, so 3000 ticks at 1 becomes 9000 at 2.
                    if (lastHurtBy.getEffect(ModEffects.SOUL_STRIKE.get()) == null)
                        lastHurtBy.addEffect(new MobEffectInstance(ModEffects.SOUL_STRIKE.get(), 300 * 20, 0));
                    else
                        lastHurtBy.addEffect(new MobEffectInstance(ModEffects.SOUL_STRIKE.get(), Math.min(Objects.requireNonNull(lastHurtBy.getEffect(ModEffects.SOUL_STRIKE.get())).getDuration() + (300 * 20), 1200 * 20), Math.min(Objects.requireNonNull(lastHurtBy.getEffect(ModEffects.SOUL_STRIKE.get())).getAmplifier() + 1, 4)));
                }
            }
        }
        //死亡掉落物处理
        @SubscribeEvent
        public static void onLivingDrops(LivingDropsEvent event) {
            LivingEntity entity = event.getEntity();
            // Entities flagged as resurrected lose their whole drop list, and the event is also
            // cancelled so the list is not spawned.
            if (ModDataHelper.getBoolean(entity, "ResurrectedEntity")) {
                event.getDrops().clear();
                if (!event.isCanceled()) event.setCanceled(true);
            }
        }
        // 实体加载时交给增生系统处理
        @SubscribeEvent
        public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
            if (event.getEntity() instanceof LivingEntity livingEntity)
                HyperplasiaSystem.onEntityLoad(livingEntity);
        }

        // 处理攻击事件
        @SubscribeEvent
        public static void onLivingAttack(LivingAttackEvent event) {
            // 检查冰封回避免疫
            if (FrostAvoidance.shouldAvoidFrostDamage(event.getEntity(), event.getSource())) {
                event.setCanceled(true);
                return;
            }
            // 100% 免疫克制：攻击源在免疫列表时完全免疫伤害
            double coefficient = Adaptation.useAdaptation(event.getSource(), event.getEntity());
            // An adaptation coefficient of zero or below means full immunity, so the attack is
            // cancelled before it reaches onLivingHurt. Positive coefficients are applied there
            // instead.
            if (coefficient <= 0.0D) {
                event.setCanceled(true);
                return;
            }
            // 检查根系标记 - 受击者与攻击者都带有内部生根标记时取消攻击
            if (!ModDataHelper.hasModDataRoot(event.getEntity())) return;
            // The attack is cancelled only when the victim and the source entity both carry an
            // InternalRooting key in their soldavia data. Only the presence of the key is tested,
            // not its value, and victims without a mod data root return on the line above.
            if (!event.getEntity().getPersistentData().getCompound("soldavia").contains("InternalRooting")) return;
            if (!(event.getSource().getEntity() instanceof LivingEntity livingEntity)) return;
            if (!livingEntity.getPersistentData().getCompound("soldavia").contains("InternalRooting")) return;
            event.setCanceled(true);
        }

        // 处理生物治疗时的慢性魂漏效果
        @SubscribeEvent
        public static void onLivingHeal(LivingHealEvent event) {
            // Each heal of a leaking entity has a coin-flip chance of being reduced by the stored
            // leakage value, so a 4-point heal with value 1 becomes 3. Heals of zero are left
            // alone.
            if (ModDataHelper.getInt(event.getEntity(), "ChronicSoulLeakage") > 0) {
                if (event.getEntity().level().random.nextBoolean() && event.getAmount() > 0.0F)
                    event.setAmount(event.getAmount() - (ModDataHelper.getInt(event.getEntity(), "ChronicSoulLeakage")));
            }
        }

        // 处理铁砧更新事件
        @SubscribeEvent
        public static void onAnvilUpdate(AnvilUpdateEvent event) {
            AnvilRecipeRegistry.onAnvilUpdate(event);
        }

        // ==================== 容器冰霜云效果处理 ====================
        
        // 处理玩家打开容器的事件
        @SubscribeEvent
        public static void onContainerOpened(PlayerContainerEvent.Open event) {
            AbstractContainerMenu menu = event.getContainer();
            // Only chest menus expose a container that can be traced back to a block entity here;
            // other menus are skipped.
            if (!(menu instanceof ChestMenu)) return;
            
            Level level = event.getEntity().level();

            // 通过箱子菜单的容器获取容器位置
            if (((ChestMenu) menu).getContainer() instanceof RandomizableContainerBlockEntity container) {
                // Opening is the mild trigger: radius 3, 600 ticks of frosted and 1200 of frost
                // powder with 30 particles. Breaking or explosions use radius 6, 800 and 3600
                // ticks and 50 particles. The marker is not cleared, so every opening releases
                // another cloud.
                BlockPos pos = container.getBlockPos();
                if (container.getPersistentData().getBoolean("BlindfrostBeastMarked")
                        ) createContainerExplosionCloud(level, pos, 3.0F, 600, 1200, 30);

            }
        }
        
        // 处理爆炸事件
        @SubscribeEvent
        public static void onExplosion(ExplosionEvent.Detonate event) {
            Level level = event.getLevel();
            
            // 检查爆炸影响的方块列表中是否有容器
            for (BlockPos pos : event.getAffectedBlocks()) {
                // Each marked container among the blocks the explosion will affect spawns its own
                // large cloud, read from the block entities while they still exist.
                BlockEntity blockEntity = level.getBlockEntity(pos);
                if (!(blockEntity instanceof RandomizableContainerBlockEntity container)) continue;
                if (!container.getPersistentData().getBoolean("BlindfrostBeastMarked")) continue;
                createContainerExplosionCloud(level, pos, 6.0F, 800, 3600, 50);
            }
        }

        //手动合成物品时传递附魔
        @SubscribeEvent
        public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
            ItemStack result = event.getCrafting();
            // The first frosted ingredient in slot order wins.
            ItemStack sourceStack = null;

                for (int i = 0; i < event.getInventory().getContainerSize(); i++)
                    if (!event.getInventory().getItem(i).isEmpty() && StrengthenedHelper.hasStrengthened(event.getInventory().getItem(i), "frosted_item")) {
                        sourceStack = event.getInventory().getItem(i);
                        break;
                    }
                    if (sourceStack != null) {
                        ListTag sourceList = StrengthenedHelper.getOrCreateList(sourceStack);
                        // With an empty list there is nothing to pass on, so the result is left as
                        // crafted.
                        if(sourceList.isEmpty()) return;
                        //传递附魔
                        ListTag newList = sourceList.copy();
                        CompoundTag tag = result.getOrCreateTag();
                        tag.put("soldavia", newList);
                    }
        }

        // 生物生成事件处理
        @SubscribeEvent
        public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
            Mob mob = event.getEntity();
            ServerLevelAccessor levelAccessor = event.getLevel();

            // 检查群系 - 如果是白色荒原且不在实体名单列表中，则不生成
            if (levelAccessor instanceof ServerLevel serverLevel) {
                // Non-snowfield zombies are conversion candidates; zombies already carrying over
                // rooting keep their form.
                if (mob instanceof Zombie zombie && !(mob instanceof SnowfieldZombie)) {
                    // 检查生物是否已被魂霜侵蚀
                    if (zombie.hasEffect(ModEffects.OVER_ROOTING.get())) {
                        // 生物已被魂霜侵蚀，无需转化
                        return;
                    }
                    // 获取该区块的花粉值（花粉影响群系转化）
                    PollenData pollenData = PollenData.get(serverLevel);
                    // The conversion chance is pollen/threshold, capped at 1. Pollen 40 with
                    // threshold 100 gives 40%, and pollen 150 makes conversion certain. The white
                    // barrens biome overrides the roll below.
                    int pollenValue = (int) pollenData.getPollenValue(zombie.chunkPosition());
                    
                    // 配置选项：花粉浓度达到多少才可以100%几率替换
                    int conversionThreshold = ModConfig.POLLEN_BIOME_CONVERSION_THRESHOLD.get();
                    // 计算转换概率：花粉浓度 / 阈值，上限为100%
                    double conversionChance = Math.min((double) pollenValue / conversionThreshold, 1.0D);
                    
                    // 检查是否满足白色荒原群系，或者花粉浓度足够转换
                    boolean shouldConvert = serverLevel.getRandom().nextDouble() < conversionChance;
                    
                    // 如果是白色荒原，强制转换
                    if (serverLevel.getBiome(zombie.blockPosition()).is(ModBiomes.WHITE_BARRENS)) {
                        shouldConvert = true;
                    }
                    
                    if (shouldConvert) {
                        // 创建雪原僵尸
                        SnowfieldZombie snowfieldZombie = ModEntityTypes.SNOWFIELD_ZOMBIE.get().create(serverLevel);
                        if (snowfieldZombie != null) {
                            // 设置雪原僵尸的位置与僵尸相同
                            snowfieldZombie.setPos(zombie.getX(), zombie.getY(), zombie.getZ());

                            // 尝试将僵尸的 NBT 数据复制到雪原僵尸
                            CompoundTag nbt = zombie.saveWithoutId(new CompoundTag());
                            // The replacement takes the zombie's saved NBT, position included, and
                            // then gets a fresh UUID so it does not share the copied one.
                            snowfieldZombie.load(nbt);

                            // 分配新的 UUID
                            snowfieldZombie.setUUID(java.util.UUID.randomUUID());

                            // 将僵尸移除世界并取消生成事件
                            try {
                                // Cancelling the spawn is tried first, and where the event refuses
                                // cancellation the zombie is discarded instead.
                                event.setSpawnCancelled(true);
                            } catch (UnsupportedOperationException e) {
                                // 如果无法取消事件，则移除僵尸
                                zombie.discard();
                            }
                            // 将雪原僵尸添加到世界中
                            serverLevel.addFreshEntity(snowfieldZombie);
                        }
                        // Returning here means a converted or converting zombie never reaches the
                        // biome filter or patterned gear below, even if the replacement could not
                        // be created.
                        return;
                    }
                }
                
                // 避免生成其他生物
                if (serverLevel.getBiome(mob.blockPosition()).is(ModBiomes.WHITE_BARRENS)) {
                    // 白色荒原只允许配置列表中的实体生成，其他实体一律取消
                    boolean isWhitelisted = EntityListHelper.isEntityInList(mob, ModConfig.WHITE_BARRENS_SPAWN_WHITELIST.get());
                    // In white barrens any mob missing from the configured whitelist is stopped
                    // the same way as the zombie above.
                    if (!isWhitelisted) {
                        try {
                            event.setSpawnCancelled(true);
                        } catch (UnsupportedOperationException e) {
                            // 如果无法取消事件，则移除生物
                            mob.discard();
                        }
                        return;
                    }
                }
            }
                
                // 检查生物是否在黑名单中
                if (EntityListHelper.isEntityInList(mob, ModConfig.PATTERNED_MOB_BLACKLIST.get())) return;
                
                // 检查生物是否有伤害属性（纯辅助生物不生成）
                if (mob.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE) == null) return;
                // Blacklisted mobs and mobs without a positive attack damage attribute return
                // here, so only mobs that can hit receive patterned gear.
                if (mob.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE) <= 0) return;
                
                // 获取生成概率配置（0-100，百分比）
                Double spawnChance = ModConfig.PATTERNED_MOB_SPAWN_CHANCE.get();
                // 获取区域难度
                float regionalDifficulty = event.getDifficulty().getEffectiveDifficulty();
                // Two independent rolls must pass: nextInt(100) below the configured percent, then
                // nextInt(10) below the effective regional difficulty. A configured 20 with
                // difficulty 2.5 passes 20% and then 30% (values 0, 1 and 2), about 6% overall,
                // while difficulty 0 never passes.
                if (levelAccessor.getRandom().nextInt(100) < spawnChance && levelAccessor.getRandom().nextInt(10) < regionalDifficulty) {
                    // 为生物装备图纸盔甲
                    equipPatternedArmor(mob, regionalDifficulty);
                    // 应用霜粉效果，持续15分钟
                    applyFrostPowderEffect(mob);
                }
            }
        //过度生根时的效果屏蔽
        @SubscribeEvent
        public static void onEffectApplicable(MobEffectEvent.Applicable event) {
            LivingEntity entity = event.getEntity();

            // 只对有 over_rooting 的实体生效
            if (!entity.hasEffect(ModEffects.OVER_ROOTING.get())) return;

            MobEffectInstance effectInstance = event.getEffectInstance();
            MobEffect effect = effectInstance.getEffect();
            // requireNonNull throws when the effect has no key in the Forge registry, since no
            // name can be built.
            String effectRegistryName = Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getKey(effect)).toString();

            // Effects whose name starts with the mod id always pass and are never cached.
            if (effectRegistryName.startsWith("soldavia")) return;

            // A cached decision skips the whitelist scan. DENY blocks the effect, while allowed
            // effects keep the default result.
            Boolean cached = allowCache.get(effectRegistryName);
            if (cached != null) {
                if (!cached) event.setResult(Event.Result.DENY);

                return;
            }

            boolean allowed = isEffectAllowed(effectRegistryName, effect);
            allowCache.put(effectRegistryName, allowed);
            if (!allowed) event.setResult(Event.Result.DENY);
        }
        // 防止过度生根与魂漏效果被移除
            @SubscribeEvent
            public static void onOverRootingRemove(MobEffectEvent.Remove event) {
                MobEffect effect = event.getEffect();
                // Remove events for over rooting and soul leakage are cancelled, so removal calls
                // cannot strip them. Timed expiry arrives through the separate Expired event
                // handled near the top.
                if (effect == ModEffects.OVER_ROOTING.get() || effect == ModEffects.SOUL_LEAKAGE.get())
                    event.setCanceled(true);
            }

            // Stops each level's infection checker with the server; pending checks stay saved.
            @SubscribeEvent
            public static void onServerStopping(net.minecraftforge.event.server.ServerStoppingEvent event) {
                for (net.minecraft.server.level.ServerLevel level : event.getServer().getAllLevels())
                    org.soldavia.hao111111111.world.storage.InfectionResistanceData.get(level).halt();
            }

            /**
             * 玩家重生事件：重生稳定锚处理
             */
            @SubscribeEvent
            public static void onPlayerRespawn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent event) {
                net.minecraft.world.entity.player.Player player = event.getEntity();
                // The respawn anchor logic only runs on the server, for a ServerPlayer with a
                // respawn point in a dimension the server has loaded.
                if (player.level().isClientSide) return;
                if (!(player instanceof ServerPlayer serverPlayer)) return;

                // 获取重生位置
                net.minecraft.core.BlockPos respawnPos = serverPlayer.getRespawnPosition();
                if (respawnPos == null) return; // 没有设置重生点，跳过

                // 获取重生维度
                net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimKey = serverPlayer.getRespawnDimension();
                net.minecraft.server.level.ServerLevel respawnLevel = serverPlayer.server.getLevel(dimKey);
                if (respawnLevel == null) return;

                // 复活锚处理
                org.soldavia.hao111111111.blocks.RespawnStabilizerAnchorBlock.onPlayerRespawn(
                        serverPlayer, respawnPos, respawnLevel
                );
            }

            @SubscribeEvent
            public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
                // Only the END phase is used, so each check runs once per tick after the player's
                // own update, and client copies are skipped.
                if (event.phase != TickEvent.Phase.END) return;

                Player player = event.player;
                if (player.level().isClientSide) return;
                //检查手持物品
                checkAndDropOwnedItem(player, player.getMainHandItem(), InteractionHand.MAIN_HAND);
                checkAndDropOwnedItem(player, player.getOffhandItem(), InteractionHand.OFF_HAND);

                //检查盔甲栏
                for (ItemStack armorStack : player.getInventory().armor) {
                    checkAndDropOwnedItemFromInventory(player, armorStack);
                }
                //检查主库存
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    // The inventory's container size spans the main items, armor and offhand, so
                    // this loop revisits armor and offhand after the armor pass. The advancement
                    // check re-reads the slot, so a stack that was just removed is seen as empty.
                    ItemStack stack = player.getInventory().getItem(i);
                    checkAndDropOwnedItemFromInventory(player, stack);
                    checkItemForAdvancement(player, player.getInventory().getItem(i));
                }
            }
            // 最大伤害比例系统：将单次伤害限制在最大生命值的一定比例内
            @SubscribeEvent
            public static void onLivingDamage(LivingDamageEvent event) {
                // Damage already cancelled by another handler is not capped.
                if (event.isCanceled()) return;
                LivingEntity entity = event.getEntity();
                float originalDamage = event.getAmount();
                // 获取最大伤害比例属性
                AttributeInstance maxDamageRateAttr = entity.getAttribute(
                        org.soldavia.hao111111111.attributes.ModAttributes.MAX_DAMAGE_RATE.get()
                );
                if (maxDamageRateAttr != null) {
                    double maxDamageRate = maxDamageRateAttr.getValue();
                    // 只对有该属性且属性值有效的生物生效
                    if (maxDamageRate < 1.0 && maxDamageRate > 0.0) {
                        // Only a rate strictly between 0 and 1 caps damage, so the 1.0 default
                        // added in ModsEventHandler leaves damage alone. With 20 max health and
                        // rate 0.25, a 12-point hit drops to 5 and plays the anvil sound, while a
                        // 4-point hit passes unchanged.
                        float maxHealth = entity.getMaxHealth();
                        float maxAllowedDamage = maxHealth * (float) maxDamageRate;
                        // 如果伤害超过限制，将伤害限制为最大允许伤害
                        if (originalDamage > maxAllowedDamage) {
                            // 在生物位置播放铁砧落下声音作为提示
                            event.setAmount(maxAllowedDamage);
                            entity.level().playSound(
                                    null,
                                    entity.getX(), entity.getY(), entity.getZ(),
                                    SoundEvents.ANVIL_LAND,
                                    SoundSource.PLAYERS,
                                    1.5F,
                                    1.5F
                            );
                        }
                    }
                }
            }

        }

        /**
         * Handlers on the mod bus, which carries setup and config events rather than gameplay
         * events.
         */
        @Mod.EventBusSubscriber(modid = "soldavia", bus = Mod.EventBusSubscriber.Bus.MOD)
        public static class ModsEventHandler {
            /**
             * Every living type with a max health attribute gains max damage rate with default
             * 1.0, which onLivingDamage treats as no cap. Types that already have the attribute
             * keep their value.
             */
            @SubscribeEvent
            public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
                // 为所有生物类型添加 MAX_DAMAGE_RATE 属性
                for (EntityType<? extends LivingEntity> entityType : event.getTypes())
                    // 只对有生命值的生物添加属性
                    if (event.has(entityType, Attributes.MAX_HEALTH)) {
                        // 检查是否已经有该属性，避免重复添加
                        if (!event.has(entityType, org.soldavia.hao111111111.attributes.ModAttributes.MAX_DAMAGE_RATE.get()))
                            event.add(entityType, org.soldavia.hao111111111.attributes.ModAttributes.MAX_DAMAGE_RATE.get(), 1.0D);
                    }
            }

            /**
             * Reloads of other mods' configs are ignored. A reload of this mod's config empties
             * the effect cache so that changed whitelists are evaluated again.
             */
            @SubscribeEvent
            public static void onConfigReload(ModConfigEvent.Reloading event) {
                // 只有本 mod 配置变化时才会清除缓存
                if (event.getConfig().getModId().equals("soldavia"))
                    allowCache.clear();
            }
        }


        // 检查物品是否属于当前玩家，如果不是则掉落，并对持有者施加惩罚效果
        private static void checkAndDropOwnedItem(Player player, ItemStack stack, InteractionHand hand) {
            // Legacy strengthening data is converted first so that the owner lookup reads the
            // current layout. Stacks with no owner entry or no OwnerUUID may be held by anyone.
            StrengthenedHelper.convertLegacyFormat(stack);
            if (stack.isEmpty()) return;
            // 使用新的NBT格式读取owner数据
            if (!StrengthenedHelper.hasStrengthened(stack, "owner")) return;
            
            CompoundTag ownerData = StrengthenedHelper.getData(stack, "owner");
            if (ownerData == null || !ownerData.hasUUID("OwnerUUID")) return;

            // 使用存储的 UUID 进行比较
            if (!ownerData.getUUID("OwnerUUID").equals(player.getUUID())) {
                // 检查三种不同的附魔
                int soulCrushing = StrengthenedHelper.getLevel(stack, "soul_crushing_bone");
                int frostAttachment = StrengthenedHelper.getLevel(stack, "frost_attachment");
                int cloudSore = StrengthenedHelper.getLevel(stack, "cloud_sore_rush");
                // The levels are read above before the stack is dropped. The hand is then emptied
                // explicitly, and the penalties apply only on the server.
                player.drop(stack, false);
                player.setItemInHand(hand, ItemStack.EMPTY);
                if (!player.level().isClientSide)
                applyEffects(player, soulCrushing, frostAttachment, cloudSore);
            }
        }
        // 检查库存中的物品是否属于当前玩家，如果不是则完全移除并掉落，并对持有者施加惩罚效果
        private static void checkAndDropOwnedItemFromInventory(Player player, ItemStack stack) {
            StrengthenedHelper.convertLegacyFormat(stack);
            if (stack.isEmpty()) return;
            // 使用新的NBT格式读取owner数据
            if (!StrengthenedHelper.hasStrengthened(stack, "owner")) return;
            
            CompoundTag ownerData = StrengthenedHelper.getData(stack, "owner");
            if (ownerData == null || !ownerData.hasUUID("OwnerUUID")) return;
            // 使用存储的 UUID 进行比较
            if (!ownerData.getUUID("OwnerUUID").equals(player.getUUID())) {
                // 检查三种不同的附魔
                int soulCrushingLevel = StrengthenedHelper.getLevel(stack, "soul_crushing_bone");
                int frostAttachmentLevel = StrengthenedHelper.getLevel(stack, "frost_attachment");
                int cloudSoreRushLevel = StrengthenedHelper.getLevel(stack, "cloud_sore_rush");

                // With no hand to clear, the stack is first taken out of whichever slot holds this
                // exact object and then dropped, and the penalties follow as for held items.
                removeItemFromInventory(player, stack);
                player.drop(stack, false);
                if (!player.level().isClientSide)
                applyEffects(player, soulCrushingLevel, frostAttachmentLevel, cloudSoreRushLevel);
            }
        }
        /**
         * Slots are matched by object identity, not by contents, so only the slot holding this
         * very stack is cleared, and the first match ends the search. Main container indexes are
         * searched before the armor list.
         */
        private static void removeItemFromInventory(Player player, ItemStack stackToRemove) {
            // 从主库存中移除
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack == stackToRemove) {
                    player.getInventory().setItem(i, ItemStack.EMPTY);
                    return;
                }
            }
            // 从盔甲栏中移除
            for (int i = 0; i < player.getInventory().armor.size(); i++) {
                ItemStack stack = player.getInventory().armor.get(i);
                if (stack == stackToRemove) {
                    player.getInventory().armor.set(i, ItemStack.EMPTY);
                    return;
                }
            }
        }
        /**
         * Each penalty runs independently when its level is positive. Frost attachment uses level
         * minus one directly as the frosted amplifier for 200 ticks, with no curve, plus 200 ticks
         * of frost powder.
         */
        private static void applyEffects(Player player, int soulCrushingLevel, int frostAttachmentLevel, int cloudSoreRushLevel) {
            // 云上酥爽
            if(cloudSoreRushLevel > 0) {
                // The amplifier is round((1+L)/(30+L)*3+1): level 1 gives 1, level 30 gives
                // round(2.55) = 3, and very high levels approach 4. The effect lasts 2000 ticks.
                int amplifier = (int) Math.round(((1 + cloudSoreRushLevel) / (30.0 + cloudSoreRushLevel)) * 3.0 + 1);
                player.addEffect(new MobEffectInstance(ModEffects.SORE_RUSH.get(), 2000, amplifier));
            }
            // 灵魂崩裂骨锁生效
            if(soulCrushingLevel > 0) {
                // 获取伤害源
                net.minecraft.world.damagesource.DamageSource soulCrushingDamage;
                // On a server level the registered soul crushing type is looked up and throws if
                // it is missing; otherwise a generic kill source is used.
                if (player.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                    soulCrushingDamage = new net.minecraft.world.damagesource.DamageSource(
                            serverLevel.registryAccess()
                                    .registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE)
                                    .getHolderOrThrow(ResourceKey.create(
                                            net.minecraft.core.registries.Registries.DAMAGE_TYPE,
                                            SOUL_CRUSHING_DAMAGE
                                    ))
                    );
                } else {
                    soulCrushingDamage = player.damageSources().genericKill();
                }

                // Here chance only seeds the loop; at level 1 it is 2/11*0.1, about 0.018.
                // extraDamage starts at the level capped at 10, and each pass adds 1 to both
                // values. The loop continues while a roll in [0,15) exceeds chance, so it stops
                // for certain once chance reaches 15, and level 1 deals between 2 and about 16.
                float chance = (float)((soulCrushingLevel + 1.0) / (soulCrushingLevel + 10.0) * 0.1);
                float extraDamage = Math.min(10, soulCrushingLevel);
                boolean canCrit = true;
                while (canCrit) {
                    extraDamage += 1;
                    chance += 1;
                    canCrit = player.level().random.nextFloat() * 15 > chance;
                }
                // 造成灵魂崩裂伤害
                player.hurt(soulCrushingDamage, extraDamage);
            }
            
            // 冰封吸附强化效果
            if (frostAttachmentLevel > 0) {
                // 应用冰封效果，等级为frostAttachmentLevel-1（等级0对应I级，以此类推）
                player.addEffect(new MobEffectInstance(ModEffects.FROSTED.get(), 200, frostAttachmentLevel - 1));
                // 同时增加霜粉
                player.addEffect(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 200, 0));
            }
        }

        // === 攻击特效系统 ===
        private static void tryApplyWeaponEffects(ItemStack stack, LivingEntity target) {
            Level level = target.level();
            
            // 冰封攻心强化：有概率造成额外伤害并清除无敌帧（仅服务端）
            int soulCrushingLevel = StrengthenedHelper.getLevel(stack, "soul_crushing_bone");
            if (soulCrushingLevel > 0) {
                // The trigger chance is (L+1)/(L+10)*0.1: about 1.8% at level 1 and 5.5% at level
                // 10, never reaching 10%. The extra hit only happens on the server.
                float chance = (float)((soulCrushingLevel + 1.0) / (soulCrushingLevel + 10.0) * 0.1);
                // Invulnerability ticks are cleared before the extra hit so the triggering hit
                // does not absorb it, and again afterwards so the extra hit does not block the
                // next attack.
                if (level.random.nextFloat() < chance && !target.level().isClientSide) {
                    // 清除无敌帧
                    target.invulnerableTime = 0;
                    // 造成额外伤害
                    float extraDamage = Math.min(10, soulCrushingLevel);
                    // This is the same accumulating loop as in applyEffects, with chance
                    // continuing from the trigger chance rolled above.
                    boolean canCrit = true;
                    while (canCrit) {
                        extraDamage += 1;
                        chance += 1;
                        canCrit = level.random.nextFloat() * 15 > chance;
                    }
                    // 获取伤害源
                    net.minecraft.world.damagesource.DamageSource soulCrushingDamage;
                    if (target.level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                        soulCrushingDamage = new net.minecraft.world.damagesource.DamageSource(
                                serverLevel.registryAccess()
                                        .registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE)
                                        .getHolderOrThrow(ResourceKey.create(
                                                net.minecraft.core.registries.Registries.DAMAGE_TYPE,
                                                SOUL_CRUSHING_DAMAGE
                                        ))
                        );
                    } else {
                        soulCrushingDamage = target.damageSources().genericKill();
                    }
                    target.hurt(soulCrushingDamage, extraDamage);
                    // 再次清除无敌帧
                    target.invulnerableTime = 0;
                    
                    // 粒子效果
                    if (target.level() instanceof net.minecraft.server.level.ServerLevel targetLevel) {
                        // Two soul bursts form around the target's middle: 15 particles spread
                        // over its box, then 10 in a flatter, tighter ring.
                        double x = target.getX();
                        double y = target.getY() + target.getBbHeight() / 2.0F;
                        double z = target.getZ();
                        targetLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL, x, y, z, 15, target.getBbWidth() / 2.0F, target.getBbHeight() / 3.0F, target.getBbWidth() / 2.0F, 0.1D);
                        targetLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL, x, y, z, 10, target.getBbWidth() / 3.0F, 0.2D, target.getBbWidth() / 3.0F, 0.05D);
                    }
                }
            }
            
            // 云上酥爽强化
            int cloudSoreRush = StrengthenedHelper.getLevel(stack, "cloud_sore_rush");
            if (cloudSoreRush > 0) {
                // The probability is (1+L)/(100+L) as a percent: about 1.98% at level 1 and about
                // 50.5% at level 100.
                double probability = ((double) (1 + cloudSoreRush) / (100 + cloudSoreRush)) * 100;
                if (level.random.nextDouble() * 100 < probability) {
                    // The amplifier round(5*(1+L)/(30+L)) is 0 at level 1 and 3 at level 30, and
                    // it approaches 5 as the level grows. The effect lasts 1200 ticks.
                    int amplifier = (int) Math.round(((1 + cloudSoreRush) / (30.0 + cloudSoreRush)) * 5);
                    target.addEffect(new MobEffectInstance(ModEffects.SORE_RUSH.get(), 1200, amplifier));
                }
            }
            
            // 冰封吸附强化效果
            int frostAttachment = StrengthenedHelper.getLevel(stack, "frost_attachment");
            if (frostAttachment > 0) {
                // 曲线：frostLevel = floor((1+frostAttachment)/(10+frostAttachment) * 10)
                int frostLevel = (int) (((1.0 + frostAttachment) / (10.0 + frostAttachment)) * 10.0);
                if (frostLevel > 0) {
                    // 持霜粉
                    target.addEffect(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 200, 0));
                    // 给予冰封效果，等级为frostLevel-1（等级0对应I级，以此类推）
                    target.addEffect(new MobEffectInstance(ModEffects.FROSTED.get(), 200, frostLevel - 1));
                }
            }
        }

        // === 刺藜编织强化效果 ===
        private static void tryApplyThornyWeave(LivingEntity victim, net.minecraft.world.damagesource.DamageSource source) {
            if (victim == null || source == null) return;
            //防止无穷递归
            if (handlingThornyWeave) return;
            // While the flag is set, calls nested inside the attacker.hurt below return at once
            // instead of reflecting again. The finally block clears the flag even if a step
            // throws.
            handlingThornyWeave = true;
            try {
            // 检查受害者的所有盔甲是否有刺藜编织强化
            for (ItemStack armorStack : victim.getArmorSlots()) {
                // Each armor piece is handled on its own, so four thorny pieces hit the attacker
                // four times and each piece rolls its own growth.
                if (armorStack.isEmpty()) continue;
                
                int thornyLevel = StrengthenedHelper.getLevel(armorStack, "thorny_weave");
                // Reflected damage is (1+L)/(10+L)*10: about 1.82 at level 1 and 5.5 at level 10,
                // staying below 10. The armor stack is then passed as the weapon, so its soul
                // crushing, cloud sore rush and frost attachment levels also act on the attacker.
                if (thornyLevel > 0) {
                    // 计算反伤伤害：thornyAttack = (1+thornyLevel)/(10+thornyLevel) * 10
                    float thornyAttack = (float)((1.0 + thornyLevel) / (10.0 + thornyLevel) * 10);
                    
                        // 对攻击者造成伤害
                        if (source.getEntity() instanceof LivingEntity attacker){
                            // The victim gets a hidden 120-tick frost powder, with no ambient
                            // flag, particles or icon, and only when it has none.
                            if (!victim.hasEffect(ModEffects.FROST_POWDER.get()))
                                victim.addEffect(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 120, 0, false, false, false));
                            // 创建伤害源：使用冰冻伤害
                            net.minecraft.world.damagesource.DamageSource freezeSource = DamageSourceUtil.getFreezeDamage(victim.level(), victim);
                            attacker.hurt(freezeSource, thornyAttack);
                        }
                        // 刺藜编织有概率触发冰封攻心/云上酥爽/洒藜痛击
                        if (source.getEntity() instanceof LivingEntity sourceLiving)
                            tryApplyWeaponEffects(armorStack, sourceLiving);
                }
                // 冰封盔甲有概率获得刺藜编织强化
                if (StrengthenedHelper.hasStrengthened(armorStack, "frosted_item")) {
                    // The 5% growth roll runs for every frosted armor piece on every hurt event,
                    // with or without a living attacker.
                    if (victim.level().random.nextFloat() < 0.05f) {
                        int current = StrengthenedHelper.getLevel(armorStack, "thorny_weave");
                        CompoundTag data = new CompoundTag();
                        data.putInt("level", current + 1);
                        StrengthenedHelper.setStrengthened(armorStack, "thorny_weave", data);
                    }
                }
            }
            } finally {
                handlingThornyWeave = false;
            }
        }

        // ==================== 容器冰霜云效果辅助方法 ====================
        

        
        
        /**
         * 触发侵蚀泄露效果
         * 挖掘方块时转化周围的方块，并有概率额外掉落
         */
        private static void triggerErosionLeakage(net.minecraft.server.level.ServerLevel level, BlockPos brokenPos) {
            // 获取被挖掘方块转化后的状态
            BlockState convertedState = PlantSpreader.getConvertedBlockState(level, brokenPos);
            // The converted state is looked up at the broken position while the block is still
            // there; null means the block has no conversion, and nothing happens.
            if (convertedState == null) return; // 如果无法转化则直接返回
            int convertedCount = 0;
            
            // 转化周围3x3x3立方体范围内的方块（排除被挖掘的方块）
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        BlockPos convertPos = brokenPos.offset(x, y, z);
                        
                        // 跳过被挖掘的方块位置
                        if (convertPos.equals(brokenPos)) continue;
                        
                        // 尝试转化方块
                        if (PlantSpreader.convertBlock(level, convertPos)) {
                            // Up to 26 neighbours can convert. Each success rolls its own 25%
                            // extra drop, and every drop spawns at the broken block's position, so
                            // 4 conversions give about one extra drop on average.
                            convertedCount++;
                            
                            // 每个成功转化的方块都有25%概率掉落一次转化后方块的掉落物
                            if (level.random.nextFloat() < 0.25f)
                                addExtraDrop(level, brokenPos, convertedState);
                        }
                    }
                }
            }
            
            // 如果没有转化任何方块，仍然有25%概率掉落一次额外掉落物
            if (convertedCount == 0 && level.random.nextFloat() < 0.25f)
                addExtraDrop(level, brokenPos, convertedState);

        }
        
        /**
         * 添加额外的掉落物
         */
        private static void addExtraDrop(net.minecraft.server.level.ServerLevel level, BlockPos pos, BlockState convertedState) {
            // 获取转化后的方块应该掉落的物品
            java.util.List<ItemStack> drops = Block.getDrops(convertedState, level, pos, null);
            
            // The drops come from the converted state's loot without a block entity, and each
            // non-empty stack spawns as an item at the block centre.
            if (!drops.isEmpty())
                for (ItemStack drop : drops)
                    if (!drop.isEmpty()) {
                        // 创建掉落物实体并在方块位置生成
                        ItemEntity itemEntity = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop);
                        level.addFreshEntity(itemEntity);
                    }
        }

    /**
     * 创建容器爆炸时的范围效果云
     * 效果：粒子效果 + 冰封 + 霜粉
     * @param level 世界
     * @param pos 容器位置
     * @param radius 范围半径
     * @param frostDuration 冰封效果持续时间
     * @param frostPowderDuration 霜粉效果持续时间
     * @param particleCount 粒子数量
     */
    private static void createContainerExplosionCloud(Level level, BlockPos pos, float radius, int frostDuration, int frostPowderDuration, int particleCount) {
        // 创建效果云
        AreaEffectCloud cloud = new AreaEffectCloud(EntityType.AREA_EFFECT_CLOUD, level);
        // The cloud sits centred half a block inside the container's column and one block up. It
        // lasts frostDuration ticks and carries frosted at amplifier 3 and frost powder at
        // amplifier 0 for its own duration. Extra particles and the sound are only sent on a
        // server level.
        cloud.setPos(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
        cloud.setRadius(radius);
        cloud.setParticle(ParticleTypes.SNOWFLAKE);
        cloud.setDuration(frostDuration);
        
        // 添加冰封效果（4级）
        cloud.addEffect(new MobEffectInstance(ModEffects.FROSTED.get(), frostDuration, 3));
        
        // 添加霜粉效果
        cloud.addEffect(new MobEffectInstance(ModEffects.FROST_POWDER.get(), frostPowderDuration, 0));
        
        level.addFreshEntity(cloud);
        
        // 额外在容器上方生成大量粒子效果
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            for (int i = 0; i < particleCount; i++) {
                // 在范围内随机生成粒子位置
                double x = pos.getX() + 0.5 + (serverLevel.random.nextDouble() - 0.5) * (radius * 2);
                double y = pos.getY() + 1.0 + (serverLevel.random.nextFloat() * (radius * 0.6));
                double z = pos.getZ() + 0.5 + (serverLevel.random.nextDouble() - 0.5) * (radius * 2);
                
                serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
            
            // 播放声音效果
            serverLevel.playSound(null, pos, SoundEvents.TRIPWIRE_ATTACH, 
                    SoundSource.BLOCKS, 1.0F, 0.8F + serverLevel.random.nextFloat() * 0.4F);
        }
    }

        private static boolean isEffectAllowed(String effectRegistryName, MobEffect effect) {
            // An entry with a colon must equal the full registry name, and then it allows any
            // category. A bare namespace allows only the beneficial effects from that namespace.
            // With the entry minecraft, minecraft:speed passes and minecraft:poison is denied
            // unless it is listed in full. An empty whitelist denies everything.
            List<? extends String> whitelist = ModConfig.EFFECT_WHITELIST.get();
            String namespace = effectRegistryName.split(":")[0];

            for (String entry : whitelist) {
                if (entry.contains(":")) {
                    // 精确匹配：只匹配完整注册名
                    if (entry.equals(effectRegistryName)) return true;
                } else if (entry.equals(namespace) && effect.getCategory() == MobEffectCategory.BENEFICIAL) {
                    // 模组白名单：只允许增益效果
                    return true;
                }
            }
            return false;
        }
        private static void equipPatternedArmor(Mob mob, float regionalDifficulty) {
            // 随着难度提高增加穿戴图纸盔甲的概率
            float baseChance = 0.3F; // 基础穿戴概率
            float chanceIncrease = 0.15F; // 每增加一级难度的概率增加量
            // The chance is 0.3 plus 0.15 per difficulty point, capped at 0.9: difficulty 2 gives
            // 0.6, and 4 or more gives 0.9.
            float maxChance = 0.9F; // 最大穿戴概率
            
            // 计算穿戴概率，随难度提高而增加
            float equipChance = Math.min(baseChance + (regionalDifficulty * chanceIncrease), maxChance);
            
            // 尝试给生物装备图纸盔甲
            // 检查生物是否已经有盔甲，如果没有则根据概率装备
            if (mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty() && mob.getRandom().nextFloat() < equipChance) {
                // Each armor slot rolls on its own and only when empty, so existing armor is never
                // replaced. Every new piece is tagged with the mob through RandomNbtFunction.
                ItemStack helmet = new ItemStack(ModItem.PATTERNED_HELMET.get());
                // 为头盔添加自定义的basicSet
                RandomNbtFunction.addPatternedArmorTags(helmet, mob);
                mob.setItemSlot(EquipmentSlot.HEAD, helmet);
            }
            if (mob.getItemBySlot(EquipmentSlot.CHEST).isEmpty() && mob.getRandom().nextFloat() < equipChance) {
                ItemStack chestplate = new ItemStack(ModItem.PATTERNED_CHESTPLATE.get());
                // 为胸甲添加自定义的basicSet
                RandomNbtFunction.addPatternedArmorTags(chestplate, mob);
                mob.setItemSlot(EquipmentSlot.CHEST, chestplate);
            }
            if (mob.getItemBySlot(EquipmentSlot.LEGS).isEmpty() && mob.getRandom().nextFloat() < equipChance) {
                ItemStack leggings = new ItemStack(ModItem.PATTERNED_LEGGINGS.get());
                // 为护腿添加自定义的basicSet
                RandomNbtFunction.addPatternedArmorTags(leggings, mob);
                mob.setItemSlot(EquipmentSlot.LEGS, leggings);
            }
            if (mob.getItemBySlot(EquipmentSlot.FEET).isEmpty() && mob.getRandom().nextFloat() < equipChance) {
                ItemStack boots = new ItemStack(ModItem.PATTERNED_BOOTS.get());
                // 为靴子添加自定义的basicSet
                RandomNbtFunction.addPatternedArmorTags(boots, mob);
                mob.setItemSlot(EquipmentSlot.FEET, boots);
            }
            // 为生物的主手和副手装备标记后，如果没有则根据概率装备
            equipAndTagWeapon(mob, EquipmentSlot.MAINHAND, equipChance);
            // The hand slots use half the armor chance.
            equipAndTagWeapon(mob, EquipmentSlot.OFFHAND, equipChance);
        }

    private static void equipAndTagWeapon(Mob mob, EquipmentSlot slot, float equipChance) {
        ItemStack currentWeapon = mob.getItemBySlot(slot);
        // An empty slot may get a patterned sword. An occupied slot is only retagged when it
        // already carries owner tags; otherwise it is left alone, and a failed roll on an empty
        // slot does nothing.
        if (currentWeapon.isEmpty() &&
                mob.getRandom().nextFloat() < (equipChance * 0.5F)) {
            // 概率打低
            ItemStack weapon = new ItemStack(ModItem.PATTERNED_SWORD.get());
            RandomNbtFunction.addPatternedArmorTags(weapon, mob);
            mob.setItemSlot(slot, weapon);
        } else if (!currentWeapon.isEmpty() && RandomNbtFunction.hasOwnerTags(currentWeapon))
            RandomNbtFunction.addPatternedArmorTags(currentWeapon, mob);
    }
        private static void applyFrostPowderEffect(Mob mob) {
            // 18000 ticks is 15 minutes, and the flags make the effect non-ambient with visible
            // particles and an icon.
            mob.addEffect(new net.minecraft.world.effect.MobEffectInstance(ModEffects.FROST_POWDER.get(), 18000, 0, false, true, true));
        }
        
        // 缓存逻辑
        private static Set<ResourceLocation> strengthenedIds;
        private static Set<ResourceLocation> getStrengthenedIds() {
            // The set is filled on first use from the strengthening registry's keys and then kept,
            // so the registry has to be built before any player tick runs this.
            if (strengthenedIds == null) {
                net.minecraftforge.registries.IForgeRegistry<strengthened> registry = ModStrengthenedRegistries.STRENGTHENED_REGISTRY.get();
                strengthenedIds = registry.getKeys();
            }
            return strengthenedIds;
        }
        // 检查物品的附魔并触发进度
        private static void checkItemForAdvancement(Player player, ItemStack stack) {
            if (stack.isEmpty()) return;
            StrengthenedHelper.convertLegacyFormat(stack);
            // Ids are matched by path only, ignoring the namespace, and the anvil crafting trigger
            // fires for every matching strengthening each time the stack is checked. The cast
            // relies on callers running only on the server, as onPlayerTick does.
            for (ResourceLocation id : getStrengthenedIds()) {
                // 使用新的NBT格式检查强化
                if (StrengthenedHelper.hasStrengthened(stack, id.getPath()))
                        AnvilCraftingTrigger.INSTANCE.trigger((net.minecraft.server.level.ServerPlayer) player, id);
            }
        }

}
