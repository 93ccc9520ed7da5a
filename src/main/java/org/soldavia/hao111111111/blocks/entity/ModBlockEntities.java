/*
 * Declares one deferred register and seven registry objects, one per block entity type. Each
 * supplier passes a block entity constructor and one block to the builder, then builds with a null
 * data fixer type, so no data fixing is attached to these types. The suppliers, and the ModBlock
 * lookups inside them, run only when the register fires, not when this class loads. Forge
 * registers blocks before block entity types, so those lookups resolve at that point.
 */
package org.soldavia.hao111111111.blocks.entity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.blocks.ModBlock;

/**
 * Registers every block entity type under the "soldavia" namespace, each bound to one
 * block. The block entity constructors call .get() on these fields, so no block entity can be
 * built before registration has run.
 */
public class ModBlockEntities {
    /**
     * Static fields initialise top to bottom, and every entry below calls register on this field,
     * so it must stay declared first. The entries that reach it through the class name would still
     * compile if it moved below them, but they would then find it null.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "soldavia");

    // 砧方块实体
    public static final RegistryObject<BlockEntityType<PatternedAnvilBlockEntity>> PATTERNED_ANVIL =
            BLOCK_ENTITIES.register("patterned_anvil",
                    () -> BlockEntityType.Builder.m_155273_(
                            PatternedAnvilBlockEntity::new,
                            ModBlock.PATTERNED_ANVIL.get()
                    ).m_58966_(null));

    // 凋零之悲工作台方块实体
    public static final RegistryObject<BlockEntityType<BlightSorrowCraftingTableBlockEntity>> BLIGHT_SORROW_CRAFTING_TABLE =
            BLOCK_ENTITIES.register("blight_sorrow_crafting_table",
                    () -> BlockEntityType.Builder.m_155273_(
                            BlightSorrowCraftingTableBlockEntity::new,
                            ModBlock.BLIGHT_SORROW_CRAFTING_TABLE.get()
                    ).m_58966_(null));

    // 膨大之雪塔罗芋方块实体
    public static final RegistryObject<BlockEntityType<BloatedSnowfallTaroTuberBlockEntity>> BLOATED_SNOWFALL_TARO_TUBER =
            BLOCK_ENTITIES.register("bloated_snowfall_taro_tuber",
                    () -> BlockEntityType.Builder.m_155273_(
                            BloatedSnowfallTaroTuberBlockEntity::new,
                            ModBlock.BLOATED_SNOWFALL_TARO_TUBER.get()
                    ).m_58966_(null));

    // 尘埃吸收器
    public static final RegistryObject<BlockEntityType<DustAbsorberBlockEntity>> DUST_ABSORBER =
            BLOCK_ENTITIES.register("dust_absorber",
                    () -> BlockEntityType.Builder.m_155273_(
                            DustAbsorberBlockEntity::new,
                            ModBlock.DUST_ABSORBER.get()
                    ).m_58966_(null));

    // 冻土熔炉
    public static final RegistryObject<BlockEntityType<TransmutationFurnaceBlockEntity>> TRANSMUTATION_FURNACE = BLOCK_ENTITIES.register("transmutation_furnace",
            () -> BlockEntityType.Builder.m_155273_(TransmutationFurnaceBlockEntity::new,ModBlock.TRANSMUTATION_FURNACE.get()).m_58966_(null));

// 凋零之悲箱子
public static final RegistryObject<BlockEntityType<BlightSorrowChestBlockEntity>> BLIGHT_SORROW_CHEST =
        ModBlockEntities.BLOCK_ENTITIES.register("blight_sorrow_chest",
                () -> BlockEntityType.Builder.m_155273_(
                        BlightSorrowChestBlockEntity::new,
                        ModBlock.BLIGHT_SORROW_CHEST.get()
                ).m_58966_(null));
    //浪涌之霜尘生成器
    public static final RegistryObject<BlockEntityType<SurgeFrostDustGeneratorBlockEntity>> SURGE_FROST_DUST_GENERATOR =
            ModBlockEntities.BLOCK_ENTITIES.register("surge_frost_dust_generator",
                    () -> BlockEntityType.Builder.m_155273_(
                            SurgeFrostDustGeneratorBlockEntity::new,
                            ModBlock.SURGE_FROST_DUST_GENERATOR.get()
                    ).m_58966_(null));
}
