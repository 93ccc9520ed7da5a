/*
 * Declares the mod's entity types through a DeferredRegister under the "soldavia" namespace.
 * Through the MOD bus subscription, it then attaches attribute sets to five types and sets ground
 * spawn rules for four of them. register must be given the mod event bus so the entries exist
 * before the handlers call get() on them. Spawn rules test the block under the spawn position
 * against the soldavia:can_spawn tag, and SNOWFIELD_ZOMBIE also accepts spawner spawns or a check
 * on the block below.
 */
package org.soldavia.hao111111111.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.entity.custom.BlindfrostBeast;
import org.soldavia.hao111111111.entity.custom.DieCloudSubstance;
import org.soldavia.hao111111111.entity.custom.FrostBee;
import org.soldavia.hao111111111.entity.custom.FrostErosionArrow;
import org.soldavia.hao111111111.entity.custom.RootSnowball;
import org.soldavia.hao111111111.entity.custom.SnowfieldZombie;
import org.soldavia.hao111111111.entity.custom.SoulDiveBeast;
import org.soldavia.hao111111111.entity.custom.ThrownFrostFallTrident;

@Mod.EventBusSubscriber(modid = "soldavia", bus = Mod.EventBusSubscriber.Bus.MOD)  // 标记事件订阅者
public class ModEntityTypes {
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);  // 注册延迟注册器
    }
    // 定义可生成的方块标签
    private static final TagKey<Block> CAN_SPAWN = BlockTags.create(
            new ResourceLocation("soldavia", "can_spawn"));
    /**
     * Static fields initialise in textual order, so ENTITY_TYPES must stay above every
     * RegistryObject that calls ENTITY_TYPES.register. Moving it below them would leave it null
     * while those fields initialise.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "soldavia");

    // 注册寒霞兽实体类型
    public static final RegistryObject<EntityType<BlindfrostBeast>> BLINDFROST_BEAST =
            ENTITY_TYPES.register("blindfrost_beast",
                    () -> EntityType.Builder.m_20704_(BlindfrostBeast::new, MobCategory.CREATURE)
                            .m_20699_(3.0F, 2.0F)  // 碰撞箱大小（宽3格，高2格）
                            .m_20702_(10)  // 客户端追踪范围
                            .m_20712_("blindfrost_beast"));

    /**
     * Each builder lambda is a supplier held by the DeferredRegister and run at registration time.
     * The string passed to m_20712_ repeats the registry name.
     */
    public static final RegistryObject<EntityType<FrostBee>> FROST_BEE =
            ENTITY_TYPES.register("frost_bee",
                    () -> EntityType.Builder.m_20704_(FrostBee::new, MobCategory.CREATURE)
                            .m_20699_(0.7F, 0.6F)  // 碰撞箱大小
                            .m_20702_(8)
                            .m_20712_("frost_bee"));

    /**
     * This and the other MISC types, FROST_EROSION_ARROW and ROOT_SNOWBALL, get no entry in
     * registerAttributes or registerSpawnPlacements.
     */
    public static final RegistryObject<EntityType<ThrownFrostFallTrident>> FROST_FALL_TRIDENT =
            ENTITY_TYPES.register("frost_fall_trident",
                    () -> EntityType.Builder.<ThrownFrostFallTrident>m_20704_(
                                    ThrownFrostFallTrident::new,
                                    MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(4)
                            .m_20717_(20)
                            .m_20712_("frost_fall_trident"));



    public static final RegistryObject<EntityType<SoulDiveBeast>> SOUL_DIVE_BEAST =
            ENTITY_TYPES.register("soul_dive_beast",
                    () -> EntityType.Builder.m_20704_(SoulDiveBeast::new, MobCategory.MONSTER)
                            .m_20699_(0.5F, 1.3F)
                            .m_20702_(10)
                            .m_20712_("soul_dive_beast"));

    // 注册自定义箭矢实体类型
    public static final RegistryObject<EntityType<FrostErosionArrow>> FROST_EROSION_ARROW =
            ENTITY_TYPES.register("frost_erosion_arrow",
                    () -> EntityType.Builder.<FrostErosionArrow>m_20704_(
                                    FrostErosionArrow::new,
                                    MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)  // 箭矢大小
                            .m_20702_(4)           // 客户端追踪范围
                            .m_20717_(20)          // 服务器更新频率
                            .m_20712_("frost_erosion_arrow"));

    /**
     * DIE_CLOUD_SUBSTANCE receives attributes but, unlike the other MONSTER types, no spawn
     * placement.
     */
    public static final RegistryObject<EntityType<DieCloudSubstance>> DIE_CLOUD_SUBSTANCE =
            ENTITY_TYPES.register("die_cloud_substance",
                    () -> EntityType.Builder.<DieCloudSubstance>m_20704_(
                                    DieCloudSubstance::new,
                                    MobCategory.MONSTER)
                            .m_20699_(1.5F, 1.0F)  // 碰撞箱大小
                            .m_20702_(10)          // 客户端追踪范围
                            .m_20717_(20)          // 服务器更新频率
                            .m_20712_("die_cloud_substance"));

    public static final RegistryObject<EntityType<SnowfieldZombie>> SNOWFIELD_ZOMBIE =
            ENTITY_TYPES.register("snowfield_zombie",
                    () -> EntityType.Builder.m_20704_(SnowfieldZombie::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(8)
                            .m_20712_("snowfield_zombie"));

    /**
     * This is the smallest box in the list, and it passes 10 to m_20717_ where the other entries
     * calling it pass 20.
     */
    public static final RegistryObject<EntityType<RootSnowball>> ROOT_SNOWBALL =
            ENTITY_TYPES.register("root_snowball",
                    () -> EntityType.Builder.<RootSnowball>m_20704_(
                                    RootSnowball::new,
                                    MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("root_snowball"));

    // 注册实体属性
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // These get() calls rely on ENTITY_TYPES having been registered on the mod bus through
        // register. Five types are listed: the CREATURE and MONSTER entries.
        event.put(FROST_BEE.get(), FrostBee.createAttributes().m_22265_());
        event.put(SOUL_DIVE_BEAST.get(), SoulDiveBeast.createAttributes().m_22265_());
        event.put(BLINDFROST_BEAST.get(), BlindfrostBeast.createAttributes().m_22265_());
        event.put(DIE_CLOUD_SUBSTANCE.get(), DieCloudSubstance.createAttributes().m_22265_());
        // SnowfieldZombie is the only type whose attribute builder comes from m_34328_() rather
        // than a createAttributes method.
        event.put(SNOWFIELD_ZOMBIE.get(), SnowfieldZombie.m_34328_().m_22265_());
    }

    // 注册实体生成规则
    @SubscribeEvent
    public static void registerSpawnPlacements(FMLCommonSetupEvent event) {
        // 确保在游戏主线程执行
        event.enqueueWork(() -> {
            // 为寒霞兽注册生成规则
            SpawnPlacements.m_21754_(
                    BLINDFROST_BEAST.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,

                    (entityType, world, reason, pos, random) -> {
                        // 获取下方方块状态
                        BlockState blockState = world.m_8055_(pos.m_7495_());
                        // 检查是否符合标签条件
                            return blockState.m_204336_(CAN_SPAWN);
                    }
            );

            // 为寒霞蜂注册生成规则
            SpawnPlacements.m_21754_(
                    FROST_BEE.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,

                    (entityType, world, reason, pos, random) -> {
                        // 获取下方方块状态
                        BlockState blockState = world.m_8055_(pos.m_7495_());
                        // 检查是否符合标签条件
                        return blockState.m_204336_(CAN_SPAWN);
                    }
            );
            // SOUL_DIVE_BEAST uses the same rule as the two above: for any spawn reason, the
            // position qualifies only when the block directly below carries the CAN_SPAWN tag. All
            // four rules use ON_GROUND with the MOTION_BLOCKING_NO_LEAVES heightmap.
            SpawnPlacements.m_21754_(
                    SOUL_DIVE_BEAST.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,

                    (entityType, world, reason, pos, random) -> {
                        // 获取下方方块状态
                        BlockState blockState = world.m_8055_(pos.m_7495_());
                        // 检查是否符合标签条件
                        return blockState.m_204336_(CAN_SPAWN) ;
                    }
            );
            // SNOWFIELD_ZOMBIE alone has a looser rule. The tag check runs first, then any spawn
            // with reason SPAWNER passes, and otherwise the block below decides through m_60643_
            // with the entity type. The || chain stops at the first true test, so a tagged block
            // skips the other two.
            SpawnPlacements.m_21754_(
                    SNOWFIELD_ZOMBIE.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,

                    (entityType, world, reason, pos, random) -> {
                        // 获取下方方块状态
                        BlockState blockState = world.m_8055_(pos.m_7495_());
                        // 符合标签、刷怪笼生成或原版生成条件时可生成
                        return blockState.m_204336_(CAN_SPAWN) ||
                                reason == MobSpawnType.SPAWNER ||
                                (world.m_8055_(pos.m_7495_()).m_60643_(world, pos.m_7495_(), entityType));


                    }
            );

        });
    }
}
