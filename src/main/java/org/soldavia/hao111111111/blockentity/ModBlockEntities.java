/*
 * Declares one deferred BlockEntityType per block entity class, each built from that class's (pos,
 * state) constructor and bound to the matching ModBlock block. Each block entity constructor in
 * the shown classes reads its type back from here with get(), so the matching entry must be
 * registered before such an entity is created.
 */
package org.soldavia.hao111111111.blockentity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.blocks.ModBlock;

/**
 * Holds the block entity types under the soldavia namespace. The register has to be
 * attached to the mod event bus for them to exist.
 */
public class ModBlockEntities {
    /**
     * Every entry below is added to this single register; the name passed to register becomes the
     * id path, e.g. soldavia:dust_absorber.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "soldavia");

    /**
     * The supplier runs only when the register fires, so ModBlock.PATTERNED_ANVIL must be
     * registered by then; the same holds for each entry below and its block.
     */
    public static final RegistryObject<BlockEntityType<PatternedAnvilBlockEntity>> PATTERNED_ANVIL =
            BLOCK_ENTITIES.register("patterned_anvil",
                    () -> BlockEntityType.Builder.m_155273_(PatternedAnvilBlockEntity::new,
                            ModBlock.PATTERNED_ANVIL.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BlightSorrowCraftingTableBlockEntity>> BLIGHT_SORROW_CRAFTING_TABLE =
            BLOCK_ENTITIES.register("blight_sorrow_crafting_table",
                    () -> BlockEntityType.Builder.m_155273_(BlightSorrowCraftingTableBlockEntity::new,
                            ModBlock.BLIGHT_SORROW_CRAFTING_TABLE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BloatedSnowfallTaroTuberBlockEntity>> BLOATED_SNOWFALL_TARO_TUBER =
            BLOCK_ENTITIES.register("bloated_snowfall_taro_tuber",
                    () -> BlockEntityType.Builder.m_155273_(BloatedSnowfallTaroTuberBlockEntity::new,
                            ModBlock.BLOATED_SNOWFALL_TARO_TUBER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<DustAbsorberBlockEntity>> DUST_ABSORBER =
            BLOCK_ENTITIES.register("dust_absorber",
                    () -> BlockEntityType.Builder.m_155273_(DustAbsorberBlockEntity::new,
                            ModBlock.DUST_ABSORBER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<TransmutationFurnaceBlockEntity>> TRANSMUTATION_FURNACE =
            BLOCK_ENTITIES.register("transmutation_furnace",
                    () -> BlockEntityType.Builder.m_155273_(TransmutationFurnaceBlockEntity::new,
                            ModBlock.TRANSMUTATION_FURNACE.get()).m_58966_(null));

    /**
     * BlightSorrowChestBlockEntity hands this type to ChestBlockEntity, so the chest behaviour
     * runs under this id.
     */
    public static final RegistryObject<BlockEntityType<BlightSorrowChestBlockEntity>> BLIGHT_SORROW_CHEST =
            BLOCK_ENTITIES.register("blight_sorrow_chest",
                    () -> BlockEntityType.Builder.m_155273_(BlightSorrowChestBlockEntity::new,
                            ModBlock.BLIGHT_SORROW_CHEST.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<WinterThornBlockEntity>> WINTER_THORN =
            BLOCK_ENTITIES.register("winter_thorn",
                    () -> BlockEntityType.Builder.m_155273_(WinterThornBlockEntity::new,
                            ModBlock.WINTER_THORN.get()).m_58966_(null));
}
