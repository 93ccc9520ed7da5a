/*
 * Declares the mod's items as lazily built registry entries: each static field queues a name and a
 * supplier on one DeferredRegister, and the supplier builds the Item only when the item registry
 * event runs. Block items reach into ModBlock through get() inside their suppliers. Spawn eggs
 * hand ModEntityTypes entries over as suppliers. Food items chain FoodProperties.Builder calls
 * with effect instances from ModEffects and MobEffects. A few entries are anonymous Item
 * subclasses that add a gray description line to the tooltip, and one of them also adds an
 * attribute modifier while held in the main hand.
 */
package org.soldavia.hao111111111.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.item.item.BlindfrostBeastSlimeItem;
import org.soldavia.hao111111111.item.item.CloudSpawnScytheItem;
import org.soldavia.hao111111111.item.item.CorrosiveShieldItem;
import org.soldavia.hao111111111.item.item.DescriptiveBlockItem;
import org.soldavia.hao111111111.item.item.FrostDustDetector;
import org.soldavia.hao111111111.item.item.FrostDustItem;
import org.soldavia.hao111111111.item.item.FrostErosionArrowItem;
import org.soldavia.hao111111111.item.item.FrostFallTridentItem;
import org.soldavia.hao111111111.item.item.InspectionReportItem;
import org.soldavia.hao111111111.item.item.ModArmorMaterials;
import org.soldavia.hao111111111.item.item.ModToolTiers;
import org.soldavia.hao111111111.item.item.OverFasciatedSpecimen;
import org.soldavia.hao111111111.item.item.PatternedArmorItem;
import org.soldavia.hao111111111.item.item.PatternedSnowAccumulationDetector;
import org.soldavia.hao111111111.item.item.RootSnowballItem;
import org.soldavia.hao111111111.item.item.SaltMashedBean;
import org.soldavia.hao111111111.item.item.SamplingNeedleItem;
import org.soldavia.hao111111111.item.item.SmolderingSeeker;
import org.soldavia.hao111111111.item.item.SnowAccumulationDetector;
import org.soldavia.hao111111111.item.item.SnowCarvedLeatherArmorItem;
import org.soldavia.hao111111111.item.item.SoreCloudSubstanceItem;
import org.soldavia.hao111111111.item.item.SoulHateBook;
import org.soldavia.hao111111111.item.item.ToughBoneBow;
import org.jetbrains.annotations.NotNull;

/**
 * Registry of every item in the "soldavia" namespace. Each field holds a RegistryObject
 * whose supplier runs only when Forge fires the item registry event. Calling get() on any of these
 * fields before that point throws, so other code should read them only after registration.
 */
public class ModItem {
    /**
     * Entries added with ITEMS.register are only queued; they reach the game's item registry once
     * this register is hooked to the mod event bus and its registry event fires. Each name passed
     * to register becomes the path of the item id under this namespace and has to be unique within
     * ITEMS, or DeferredRegister rejects the duplicate.
     */
    public  static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,
            "soldavia");

    /**
     * The block is fetched with get() inside the supplier rather than in the field initializer, so
     * ModBlock's entry is resolved only when items are built, and Forge fills the block registry
     * before the item registry. Moving get() out of the lambda would run it while this class
     * loads, before any block exists, and it would throw.
     */
    public static final RegistryObject<Item> ICE_PETAL_DRYAD_BLOOM=ITEMS.register("ice_petal_dryad_bloom",()->new BlockItem(ModBlock.ICE_PETAL_DRYAD_BLOOM.get(),new Item.Properties()));

    /**
     * A plain Item whose only extra behaviour comes from the FoodProperties built here. m_38767_()
     * is the last call in every builder chain in this file, and its FoodProperties result is what
     * m_41489_ receives, so further builder calls must go before it.
     */
    public static final RegistryObject<Item> SNOWFALL_TARO=ITEMS.register("snowfall_taro",
            ()->new Item(new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(1.5f).m_38767_())));

    public static final RegistryObject<Item> ROOTED_SNOWFALL_TARO=ITEMS.register("rooted_snowfall_taro",
            ()->new ItemNameBlockItem(ModBlock.SNOWFALL_TARO_BLOCK.get(),
                    new Item.Properties().m_41489_(new FoodProperties.Builder().m_38765_().m_38760_(10).m_38758_(0.5f)
                    .m_38762_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),2400,0),1).m_38767_())));

    /**
     * Uses Forge's supplier form of effect, so each MobEffectInstance comes from the lambda and
     * ModEffects.FROST_POWDER is read then, not when this item is built. Chances are rolled per
     * effect and independently. 0.5f gives MobEffects.f_19619_ for 600 ticks (30 s) half the time,
     * and 0.3f gives FROST_POWDER for 400 ticks (20 s), so both land on about 0.5 × 0.3 = 15% of
     * meals.
     */
    public static final RegistryObject<Item> GLOWING_ROOT=ITEMS.register("glowing_root",
            ()->new Item(new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().m_38760_(6).m_38765_().m_38758_(1f)
                            .effect(()->new MobEffectInstance(MobEffects.f_19619_,600),0.5f)
                            .effect(()->new MobEffectInstance(ModEffects.FROST_POWDER.get(),400),0.3f).m_38767_())));

    public static final RegistryObject<Item> FROST_DUST_DETECTOR=ITEMS.register("frost_dust_detector",
            ()->new FrostDustDetector(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * DescriptiveBlockItem receives its tooltip key as a literal string, unlike the anonymous
     * items at the end of the file, which derive it from m_5524_(). Renaming the registry name
     * here leaves this key unchanged, so the two have to be edited together.
     */
    public static final RegistryObject<Item> BLOATED_SNOWFALL_TARO_TUBER=ITEMS.register("bloated_snowfall_taro_tuber",
            ()->new DescriptiveBlockItem(ModBlock.BLOATED_SNOWFALL_TARO_TUBER.get(),new Item.Properties().m_41497_(Rarity.UNCOMMON),"block.soldavia.bloated_snowfall_taro_tuber.desc"));

    public static final RegistryObject<Item> AQUATIC_FRIGID_GRASS=ITEMS.register("aquatic_frigid_grass",
            ()->new BlockItem(ModBlock.AQUATIC_FRIGID_GRASS.get(),new Item.Properties()));

    /**
     * SnowAccumulationDetector and PatternedSnowAccumulationDetector get identical properties
     * here, so any difference in behaviour between them comes from their own classes.
     */
    public static final RegistryObject<Item> SNOW_ACCUMULATION_DETECTOR=ITEMS.register("snow_accumulation_detector",
            ()->new SnowAccumulationDetector(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> PATTERNED_SNOW_ACCUMULATION_DETECTOR=ITEMS.register("patterned_snow_accumulation_detector",
            ()->new PatternedSnowAccumulationDetector(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * The field name ends in _ITEM but the registry name does not. The string passed to register
     * decides the item id, so lookups by id use frost_fall_trident, not the field name.
     */
    public static final RegistryObject<Item> FROST_FALL_TRIDENT_ITEM=ITEMS.register("frost_fall_trident",
            ()->new FrostFallTridentItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BLINDFROST_BEAST_SLIME=ITEMS.register("blindfrost_beast_slime",
            ()->new BlindfrostBeastSlimeItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));

    /**
     * A BlockItem that places ModBlock.BLINDFROST_BEAST_EGG. It is separate from
     * BLINDFROST_BEAST_SPAWN_EGG further down, which spawns the entity itself instead of placing a
     * block.
     */
    public static final RegistryObject<Item> BLINDFROST_BEAST_EGG=ITEMS.register("blindfrost_beast_egg",
            ()->new BlockItem(ModBlock.BLINDFROST_BEAST_EGG.get(),new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BLIGHT_SORROW_LOG=ITEMS.register("blight_sorrow_log",
            ()->new BlockItem(ModBlock.BLIGHT_SORROW_LOG.get(),new Item.Properties()));

    public static final RegistryObject<Item> BLIGHT_SORROW_PLANKS=ITEMS.register("blight_sorrow_planks",
            ()->new BlockItem(ModBlock.BLIGHT_SORROW_PLANKS.get(),new Item.Properties()));

    public static final RegistryObject<Item> FROSTED_DIRT=ITEMS.register("frosted_dirt",
            ()->new BlockItem(ModBlock.FROSTED_DIRT.get(), new Item.Properties()));

    public static final RegistryObject<Item> FROSTED_STONE=ITEMS.register("frosted_stone",
            ()->new BlockItem(ModBlock.FROSTED_STONE.get(), new Item.Properties()));

    public static final RegistryObject<Item> FROZEN_SECRET_ORE=ITEMS.register("frozen_secret_ore",
            ()->new BlockItem(ModBlock.FROZEN_SECRET_ORE.get(),new Item.Properties()));

    public static final RegistryObject<Item> PATTERNED_CRYSTAL_CLUSTER=ITEMS.register("patterned_crystal_cluster",
            ()->new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> CONSTANT_CONGEALED_STONE=ITEMS.register("constant_congealed_stone",
            ()->new Item(new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> PATTERNED_INGOT=ITEMS.register("patterned_ingot",
            ()->new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PATTERNED_NUGGET=ITEMS.register("patterned_nugget",
            ()->new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * All four PATTERNED armour pieces share ModArmorMaterials.PATTERNED and differ only in
     * ArmorItem.Type, which fixes the equipment slot each piece is worn in. The
     * SNOW_CARVED_LEATHER set below follows the same pattern with its own material and class.
     */
    public static final RegistryObject<Item> PATTERNED_HELMET=ITEMS.register("patterned_helmet",
            ()->new PatternedArmorItem(ModArmorMaterials.PATTERNED, ArmorItem.Type.HELMET,new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PATTERNED_CHESTPLATE=ITEMS.register("patterned_chestplate",
            ()->new PatternedArmorItem(ModArmorMaterials.PATTERNED, ArmorItem.Type.CHESTPLATE,new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PATTERNED_LEGGINGS=ITEMS.register("patterned_leggings",
            ()->new PatternedArmorItem(ModArmorMaterials.PATTERNED, ArmorItem.Type.LEGGINGS,new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PATTERNED_BOOTS=ITEMS.register("patterned_boots",
            ()->new PatternedArmorItem(ModArmorMaterials.PATTERNED, ArmorItem.Type.BOOTS,new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BLIGHT_SORROW_HANDLE=ITEMS.register("blight_sorrow_handle",()->new Item(new Item.Properties()));

    /**
     * The vanilla tool constructors take a tier, an attack damage modifier and an attack speed
     * modifier. The speed value is added to the player's base attack speed of 4.0, so -2.8f leaves
     * 1.2 attacks per second. The damage value 1 is added on top of the tier's own bonus and the
     * player's base damage.
     */
    public static final RegistryObject<Item> PATTERNED_PICKAXE=ITEMS.register("patterned_pickaxe",
            ()->new PickaxeItem(ModToolTiers.PATTERNED,1,-2.8f,new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * -3.1f leaves 4.0 - 3.1 = 0.9 attack speed, slightly quicker than the 0.8 from the -3.2f used
     * for the FROSTED_STONE and VANISHING_WOOD axes. The damage modifier 6 is added to PATTERNED's
     * tier bonus.
     */
    public static final RegistryObject<Item> PATTERNED_AXE=ITEMS.register("patterned_axe",
            ()->new AxeItem(ModToolTiers.PATTERNED,6,-3.1f,new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * -3f yields 4.0 - 3.0 = 1.0 attack speed; the damage modifier 1.5f is added to the tier bonus
     * like the other tools' values.
     */
    public static final RegistryObject<Item> PATTERNED_SHOVEL=ITEMS.register("patterned_shovel",
            ()->new ShovelItem(ModToolTiers.PATTERNED,1.5f,-3f,new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * A negative damage modifier: -2 lowers the hoe's damage below the tier bonus. -1.0f gives 4.0
     * - 1.0 = 3.0 attack speed, the fastest of the PATTERNED tools.
     */
    public static final RegistryObject<Item> PATTERNED_HOE=ITEMS.register("patterned_hoe",
            ()->new HoeItem(ModToolTiers.PATTERNED,-2,-1.0f,new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * -2.4f leaves 1.6 attack speed, and damage modifier 4 is added to the tier bonus and the
     * player's base damage.
     */
    public static final RegistryObject<Item> PATTERNED_SWORD=ITEMS.register("patterned_sword",
            ()->new SwordItem(ModToolTiers.PATTERNED,4,-2.4f,new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * Same damage and speed arguments as PATTERNED_PICKAXE, so any difference between the two
     * pickaxes in mining level, speed or durability comes from ModToolTiers.FROSTED_STONE. This
     * item also has no Rarity call.
     */
    public static final RegistryObject<Item> FROSTED_STONE_PICKAXE=ITEMS.register("frosted_stone_pickaxe",
            ()->new PickaxeItem(ModToolTiers.FROSTED_STONE,1,-2.8f,new Item.Properties()));

    public static final RegistryObject<Item> FROSTED_STONE_AXE=ITEMS.register("frosted_stone_axe",
            ()->new AxeItem(ModToolTiers.FROSTED_STONE,6,-3.2f,new Item.Properties()));

    public static final RegistryObject<Item> FROSTED_STONE_SHOVEL=ITEMS.register("frosted_stone_shovel",
            ()->new ShovelItem(ModToolTiers.FROSTED_STONE,1.5f,-3f,new Item.Properties()));

    public static final RegistryObject<Item> FROSTED_STONE_HOE=ITEMS.register("frosted_stone_hoe",
            ()->new HoeItem(ModToolTiers.FROSTED_STONE,-2,-1.0f,new Item.Properties()));

    /**
     * Unlike PATTERNED_SWORD, this sword passes -2.0f, giving 2.0 attack speed against the
     * patterned sword's 1.6, with a damage modifier of 3 instead of 4.
     */
    public static final RegistryObject<Item> FROSTED_STONE_SWORD=ITEMS.register("frosted_stone_sword",
            ()->new SwordItem(ModToolTiers.FROSTED_STONE,3,-2.0f,new Item.Properties()));

    public static final RegistryObject<Item> PATTERNED_BLOCK=ITEMS.register("patterned_block",
            ()->new BlockItem(ModBlock.PATTERNED_BLOCK.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PATTERNED_ANVIL=ITEMS.register("patterned_anvil",
            ()->new BlockItem(ModBlock.PATTERNED_ANVIL.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BLIGHT_SORROW_CRAFTING_TABLE=ITEMS.register("blight_sorrow_crafting_table",
            ()->new BlockItem(ModBlock.BLIGHT_SORROW_CRAFTING_TABLE.get(),new Item.Properties()));

    public static final RegistryObject<Item> FROST_EROSION_ARROW=ITEMS.register("frost_erosion_arrow",
            ()->new FrostErosionArrowItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> FROST_DUST=ITEMS.register("frost_dust",
            ()->new FrostDustItem(new Item.Properties()));

    public static final RegistryObject<Item> SOUL_CRYSTAL=ITEMS.register("soul_crystal",
            ()->new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> VANISHING_PAPER=ITEMS.register("vanishing_paper",
            ()->new Item(new Item.Properties()));

    public static final RegistryObject<Item> SNOW_CARVED_LEATHER=ITEMS.register("snow_carved_leather",
            ()->new Item(new Item.Properties()));

    public static final RegistryObject<Item> DESERT_BOOK=ITEMS.register("desert_book",
            ()->new Item(new Item.Properties()));

    public static final RegistryObject<Item> SOUL_HATE_BOOK=ITEMS.register("soul_hate_book",
            ()->new SoulHateBook(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> SMOLDERING_SEEKER=ITEMS.register("smoldering_seeker",
            ()->new SmolderingSeeker(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> SMOLDERING_SOIL=ITEMS.register("smoldering_soil",
            ()->new BlockItem(ModBlock.SMOLDERING_SOIL.get(),new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DEAD_ASH_SOIL=ITEMS.register("dead_ash_soil",
            ()->new BlockItem(ModBlock.DEAD_ASH_SOIL.get(),new Item.Properties()));

    public static final RegistryObject<Item> SOUL_SHARD=ITEMS.register("soul_shard", ()->new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> VANISHING_WOOD_PICKAXE=ITEMS.register("vanishing_wood_pickaxe",
            ()->new PickaxeItem(ModToolTiers.VANISHING_WOOD,1,-2.8f,new Item.Properties()));

    /**
     * Damage modifier 4 and -3.2f speed (0.8 attacks per second). This axe's damage modifier is
     * lower than the 6 used by the PATTERNED and FROSTED_STONE axes, so the gap comes from these
     * arguments as well as from the tiers.
     */
    public static final RegistryObject<Item> VANISHING_WOOD_AXE=ITEMS.register("vanishing_wood_axe",
            ()->new AxeItem(ModToolTiers.VANISHING_WOOD,4,-3.2f,new Item.Properties()));

    public static final RegistryObject<Item> VANISHING_WOOD_SHOVEL=ITEMS.register("vanishing_wood_shovel",
            ()->new ShovelItem(ModToolTiers.VANISHING_WOOD,1.5f,-3f,new Item.Properties()));

    public static final RegistryObject<Item> VANISHING_WOOD_HOE=ITEMS.register("vanishing_wood_hoe",
            ()->new HoeItem(ModToolTiers.VANISHING_WOOD,-2,-1.0f,new Item.Properties()));

    public static final RegistryObject<Item> VANISHING_WOOD_SWORD=ITEMS.register("vanishing_wood_sword",
            ()->new SwordItem(ModToolTiers.VANISHING_WOOD,3,-2.4f,new Item.Properties()));

    public static final RegistryObject<Item> BLIGHT_SORROW_SAPLING=ITEMS.register("blight_sorrow_sapling",
            ()->new BlockItem(ModBlock.BLIGHT_SORROW_SAPLING.get(),new Item.Properties()));

    public static final RegistryObject<Item> VANISHINGBOOKSHELF=ITEMS.register("vanishingbookshelf",
            ()->new BlockItem(ModBlock.VANISHINGBOOKSHELF.get(),new Item.Properties()));

    public static final RegistryObject<Item> SORE_GRASS=ITEMS.register("sore_grass",
            ()->new BlockItem(ModBlock.SORE_GRASS.get(),new Item.Properties()));

    public static final RegistryObject<Item> SORE_CLOUD_SUBSTANCE=ITEMS.register("sore_cloud_substance",
            ()->new SoreCloudSubstanceItem(new Item.Properties()));

    public static final RegistryObject<Item> ADVANCEMENT_ICON=ITEMS.register("advancement_icon",
            ()->new Item(new Item.Properties()));

    /**
     * Wraps ModBlock.FROZEN_SECRET_ORE_BLOCK, a different block entry from
     * ModBlock.FROZEN_SECRET_ORE used by FROZEN_SECRET_ORE above. The two are separate item ids.
     */
    public static final RegistryObject<Item> FROZEN_SECRET_ORE_BLOCK=ITEMS.register("frozen_secret_ore_block",
            ()->new BlockItem(ModBlock.FROZEN_SECRET_ORE_BLOCK.get(),new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> CORROSIVE_SHIELD=ITEMS.register("corrosive_shield",
            ()->new CorrosiveShieldItem(new Item.Properties().m_41503_(168).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> TOUGH_BONE_BOW=ITEMS.register("tough_bone_bow",
            ()->new ToughBoneBow(new Item.Properties()));

    public static final RegistryObject<Item> SNOW_CARVED_LEATHER_HELMET=ITEMS.register("snow_carved_leather_helmet",
            ()->new SnowCarvedLeatherArmorItem(ModArmorMaterials.SNOW_CARVED_LEATHER, ArmorItem.Type.HELMET,new Item.Properties()));

    public static final RegistryObject<Item> SNOW_CARVED_LEATHER_CHESTPLATE=ITEMS.register("snow_carved_leather_chestplate",
            ()->new SnowCarvedLeatherArmorItem(ModArmorMaterials.SNOW_CARVED_LEATHER, ArmorItem.Type.CHESTPLATE,new Item.Properties()));

    public static final RegistryObject<Item> SNOW_CARVED_LEATHER_LEGGINGS=ITEMS.register("snow_carved_leather_leggings",
            ()->new SnowCarvedLeatherArmorItem(ModArmorMaterials.SNOW_CARVED_LEATHER, ArmorItem.Type.LEGGINGS,new Item.Properties()));

    public static final RegistryObject<Item> SNOW_CARVED_LEATHER_BOOTS=ITEMS.register("snow_carved_leather_boots",
            ()->new SnowCarvedLeatherArmorItem(ModArmorMaterials.SNOW_CARVED_LEATHER, ArmorItem.Type.BOOTS,new Item.Properties()));

    public static final RegistryObject<Item> SOUL_TARO_BULB=ITEMS.register("soul_taro_bulb",
            ()->new BlockItem(ModBlock.SOUL_TARO_BULB.get(),new Item.Properties().m_41497_(Rarity.UNCOMMON)));


    /**
     * A BlockItem placing ModBlock.FROST_BEE_EGG. It is separate from FROST_BEE_SPAWN_EGG below,
     * which creates the entity directly.
     */
    public static final RegistryObject<Item> FROST_BEE_EGG=ITEMS.register("frost_bee_egg",
            ()->new BlockItem(ModBlock.FROST_BEE_EGG.get(),new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> SAMPLING_NEEDLE=ITEMS.register("sampling_needle",
            ()->new SamplingNeedleItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> SOFT_BONE=ITEMS.register("soft_bone",
            ()->new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> INSPECTION_REPORT=ITEMS.register("inspection_report",
            ()->new InspectionReportItem(new Item.Properties().m_41487_(1)));

    /**
     * ForgeSpawnEggItem accepts the entity type as a supplier, so ModEntityTypes.FROST_BEE is
     * passed without get() and looked up only after the item exists. Both colour arguments are the
     * same value, so the egg's two tint layers match; every spawn egg in this file uses the same
     * pair.
     */
    public static final RegistryObject<Item> FROST_BEE_SPAWN_EGG=ITEMS.register("frost_bee_spawn_egg",
            ()->new ForgeSpawnEggItem(ModEntityTypes.FROST_BEE, 0xFFFFFF, 0xFFFFFF, new Item.Properties()));

    public static final RegistryObject<Item> BLINDFROST_BEAST_SPAWN_EGG=ITEMS.register("blindfrost_beast_spawn_egg",
            ()->new ForgeSpawnEggItem(ModEntityTypes.BLINDFROST_BEAST, 0xFFFFFF, 0xFFFFFF, new Item.Properties()));

    public static final RegistryObject<Item> SOUL_DIVE_BEAST_SPAWN_EGG=ITEMS.register("soul_dive_beast_spawn_egg",
            ()->new ForgeSpawnEggItem(ModEntityTypes.SOUL_DIVE_BEAST, 0xFFFFFF, 0xFFFFFF, new Item.Properties()));

    public static final RegistryObject<Item> DIE_CLOUD_SUBSTANCE_SPAWN_EGG=ITEMS.register("die_cloud_substance_spawn_egg",
            ()->new ForgeSpawnEggItem(ModEntityTypes.DIE_CLOUD_SUBSTANCE, 0xFFFFFF, 0xFFFFFF, new Item.Properties()));

    public static final RegistryObject<Item> DUST_ABSORBER=ITEMS.register("dust_absorber",
            ()->new DescriptiveBlockItem(ModBlock.DUST_ABSORBER.get(),new Item.Properties().m_41497_(Rarity.UNCOMMON),"block.soldavia.dust_absorber.desc"));

    public static final RegistryObject<Item> TRANSMUTATION_FURNACE=ITEMS.register("transmutation_furnace",
            ()->new DescriptiveBlockItem(ModBlock.TRANSMUTATION_FURNACE.get(),new Item.Properties(),"block.soldavia.transmutation_furnace.desc"));

    public static final RegistryObject<Item> ROOT_LUMINANCE_BLOCK=ITEMS.register("root_luminance_block",
            ()->new BlockItem(ModBlock.ROOT_LUMINANCE_BLOCK.get(),new Item.Properties()));

    public static final RegistryObject<Item> BLIGHT_SORROW_CHEST=ITEMS.register("blight_sorrow_chest",
            ()->new BlockItem(ModBlock.BLIGHT_SORROW_CHEST.get(),new Item.Properties()));

    /**
     * One item backed by two blocks: ROOT_TORCH when standing on a floor and WALL_ROOT_TORCH when
     * placed against a side face. Direction.DOWN is the attachment direction for the standing
     * form, the same argument vanilla's torch item passes.
     */
    public static final RegistryObject<Item> ROOT_TORCH=ITEMS.register("root_torch",
            ()->new StandingAndWallBlockItem(ModBlock.ROOT_TORCH.get(),ModBlock.WALL_ROOT_TORCH.get(),new Item.Properties(), Direction.DOWN));

    public static final RegistryObject<Item> BLIGHT_SORROW_FENCE=ITEMS.register("blight_sorrow_fence",
            ()->new BlockItem(ModBlock.BLIGHT_SORROW_FENCE.get(),new Item.Properties()));

    public static final RegistryObject<Item> BLIGHT_SORROW_FENCE_GATE=ITEMS.register("blight_sorrow_fence_gate",
            ()->new BlockItem(ModBlock.BLIGHT_SORROW_FENCE_GATE.get(),new Item.Properties()));

    public static final RegistryObject<Item> CLOUD_SUBSTANCE_BLOCK=ITEMS.register("cloud_substance_block",
            ()->new BlockItem(ModBlock.CLOUD_SUBSTANCE_BLOCK.get(),new Item.Properties()));

    public static final RegistryObject<Item> RIBBED_FROSTED_STONE=ITEMS.register("ribbed_frosted_stone",
            ()->new BlockItem(ModBlock.RIBBED_FROSTED_STONE.get(),new Item.Properties()));

    public static final RegistryObject<Item> CHISELED_FROSTED_STONE=ITEMS.register("chiseled_frosted_stone",
            ()->new BlockItem(ModBlock.CHISELED_FROSTED_STONE.get(),new Item.Properties()));

    public static final RegistryObject<Item> SMOOTH_FROSTED_STONE=ITEMS.register("smooth_frosted_stone",
            ()->new BlockItem(ModBlock.SMOOTH_FROSTED_STONE.get(),new Item.Properties()));

    public static final RegistryObject<Item> FROSTED_STONE_BRICK=ITEMS.register("frosted_stone_brick",
            ()->new BlockItem(ModBlock.FROSTED_STONE_BRICK.get(),new Item.Properties()));

    /**
     * A plain BlockItem with no tooltip key, while BLOATED_SNOWFALL_TARO_TUBER above uses
     * DescriptiveBlockItem with a literal description key.
     */
    public static final RegistryObject<Item> SNOWFALL_TARO_TUBER=ITEMS.register("snowfall_taro_tuber",
            ()->new BlockItem(ModBlock.SNOWFALL_TARO_TUBER.get(),new Item.Properties()));

    /**
     * Same builder chain as SNOWFALL_TARO with the signs reversed: -6 and -1.5f are passed where
     * that item passes 6 and 1.5f. Effects are rolled independently. FROST_POWDER lands on every
     * meal (chance 1, 2400 ticks = 120 s), SOUL_STRIKE at 0.4 and SOUL_LEAKAGE at 0.5 for 100
     * ticks (5 s). All three land together about 0.4 × 0.5 = 20% of the time.
     */
    public static final RegistryObject<Item> POSSESSED_SNOWFALL_TARO=ITEMS.register("possessed_snowfall_taro",
            ()->new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)
                    .m_41489_(new FoodProperties.Builder().m_38760_(-6).m_38765_().m_38758_(-1.5f)
                            .m_38762_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),2400),1)
                            .m_38762_(new MobEffectInstance(ModEffects.SOUL_STRIKE.get(),2400),0.4f)
                            .m_38762_(new MobEffectInstance(ModEffects.SOUL_LEAKAGE.get(),100),0.5f).m_38767_())));

    public static final RegistryObject<Item> SURGE_FROST_DUST_GENERATOR=ITEMS.register("surge_frost_dust_generator",
            ()->new DescriptiveBlockItem(ModBlock.SURGE_FROST_DUST_GENERATOR.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON),"block.soldavia.surge_frost_dust_generator.desc"));

    /**
     * Registered with FrostDustItem, the same class as FROST_DUST, plus an extra constructor
     * argument of 9. Despite the _block name, it wraps no ModBlock entry.
     */
    public static final RegistryObject<Item> FROST_DUST_BLOCK=ITEMS.register("frost_dust_block",
            ()->new FrostDustItem(new Item.Properties(),9));

    public static final RegistryObject<Item> WINTER_THORN_SEED=ITEMS.register("winter_thorn_seed",
            ()->new ItemNameBlockItem(ModBlock.WINTER_THORN_CROP.get(),new Item.Properties()));

    /**
     * Both effects have chance 1f, so they are applied each time this is eaten. FROST_POWDER lasts
     * 120 ticks (6 s) at level I. FROSTED lasts 60 ticks (3 s) with amplifier 1, which is level
     * II.
     */
    public static final RegistryObject<Item> WINTER_THORN_SPIKE=ITEMS.register("winter_thorn_spike",
            ()->new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(12)
                    .m_38758_(-0.3f).m_38765_().effect(()->new MobEffectInstance(ModEffects.FROST_POWDER.get(),120),1f)
                    .effect(()->new MobEffectInstance(ModEffects.FROSTED.get(),60,1),1f).m_38767_())));

    public static final RegistryObject<Item> SWEET_CURLING_GRASS_SEED=ITEMS.register("sweet_curling_grass_seed",
            ()->new ItemNameBlockItem(ModBlock.SWEET_CURLING_GRASS_CROP.get(),new Item.Properties()));


    /**
     * Negative arguments again: -8 and -0.6f. MobEffects.f_19601_ runs for only 10 ticks (half a
     * second), while FROST_POWDER lasts 2400 ticks (120 s). Both chances are 1f.
     */
    public static final RegistryObject<Item> SWEET_CURLING_GRASS_LEAF=ITEMS.register("sweet_curling_grass_leaf",
            ()->new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(-8)
                    .m_38758_(-0.6f).m_38765_().effect(()->new MobEffectInstance(MobEffects.f_19601_,10),1f)
                    .effect(()->new MobEffectInstance(ModEffects.FROST_POWDER.get(),2400),1f).m_38767_())));

    public static final RegistryObject<Item> SALT_CRYSTAL_BEAN=ITEMS.register("salt_crystal_bean",
            ()->new ItemNameBlockItem(ModBlock.SALT_CRYSTAL_BEAN_CROP.get(),new Item.Properties()));

    /**
     * The field carries an _ITEM suffix that the registry name lacks, so the id is frost_grass.
     */
    public static final RegistryObject<Item> FROST_GRASS_ITEM=ITEMS.register("frost_grass",
            ()->new BlockItem(ModBlock.FROST_GRASS.get(),new Item.Properties()));

    public static final RegistryObject<Item> SNOW_ORNAMENTED_FARMLAND=ITEMS.register("snow_ornamented_farmland",
            ()->new BlockItem(ModBlock.SNOW_ORNAMENTED_FARMLAND.get(),new Item.Properties()));

    /**
     * The registry name is plural, salt_mashed_beans, while the field name is singular. Lookups by
     * id must use the string.
     */
    public static final RegistryObject<Item> SALT_MASHED_BEAN=ITEMS.register("salt_mashed_beans",
            ()->new SaltMashedBean(new Item.Properties()));

    public static final RegistryObject<Item> SNOWFALL_TARO_SAPLING=ITEMS.register("snowfall_taro_sapling",
            ()->new BlockItem(ModBlock.SNOWFALL_TARO_SAPLING.get(),new Item.Properties()));

    public static final RegistryObject<Item> RESPAWN_STABILIZER_ANCHOR=ITEMS.register("respawn_stabilizer_anchor",
            ()->new DescriptiveBlockItem(ModBlock.RESPAWN_STABILIZER_ANCHOR.get(),new Item.Properties(),"block.soldavia.respawn_stabilizer_anchor.desc"));

    public static final RegistryObject<Item> CLOUD_SPAWN_SCYTHE=ITEMS.register("cloud_spawn_scythe",
            ()->new CloudSpawnScytheItem(ModToolTiers.VANISHING_WOOD,6,-1f,new Item.Properties().m_41487_(1)));

    /**
     * The same spawn egg pattern, with ModEntityTypes.SNOWFIELD_ZOMBIE passed as a supplier so it
     * is resolved lazily.
     */
    public static final RegistryObject<Item> SNOWFIELD_ZOMBIE_SPAWN_EGG=ITEMS.register("snowfield_zombie_spawn_egg",
            ()->new ForgeSpawnEggItem(ModEntityTypes.SNOWFIELD_ZOMBIE, 0xFFFFFF, 0xFFFFFF, new Item.Properties()));

    public static final RegistryObject<Item> ROOT_SNOWBALL=ITEMS.register("root_snowball",
            ()->new RootSnowballItem(new Item.Properties().m_41487_(16)));

    /**
     * The anonymous subclass is created inside the supplier, so it is built at registration like
     * every other entry. FROST_POWDER is applied on every meal for 2400 ticks (120 s).
     * MobEffects.f_19590_ is applied for 240 ticks (12 s) with chance 0.3f. The 15 and -1.5f
     * arguments sit alongside the m_38765_() call placed first in the chain.
     */
    public static final RegistryObject<Item> BLOATED_SNOWFALL_TARO=ITEMS.register("bloated_snowfall_taro",
            ()->new Item(new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().m_38765_().m_38760_(15).m_38758_(-1.5f)
                            .m_38762_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),2400),1).
                            m_38762_(new MobEffectInstance(MobEffects.f_19590_,240),0.3f).m_38767_())){
                @Override
                public void m_7373_(@NotNull ItemStack itemStack, @javax.annotation.Nullable Level level, @NotNull List<Component> list, @NotNull TooltipFlag tooltipFlag) {
                    // The key is the result of m_5524_() with ".desc" appended, computed on each
                    // call rather than written out, unlike DescriptiveBlockItem's keys. The line
                    // is styled gray with m_130940_.
                    list.add(Component.m_237115_(this.m_5524_()+".desc").m_130940_(ChatFormatting.GRAY));
                    // super runs after the description line is added, so that line sits above
                    // anything the superclass appends to the same list.
                    super.m_7373_(itemStack, level, list, tooltipFlag);
                }
            });

    /**
     * A plain Item with default properties. Its only override is the tooltip, which follows the
     * same m_5524_() plus ".desc" pattern.
     */
    public static final RegistryObject<Item> SYMBIOTIC_SEED_POD=ITEMS.register("symbiotic_seed_pod",
            ()->new Item(new Item.Properties())
            {
                @Override
                public void m_7373_(@NotNull ItemStack itemStack, @javax.annotation.Nullable Level level, @NotNull List<Component> list, @NotNull TooltipFlag tooltipFlag) {
                    list.add(Component.m_237115_(this.m_5524_()+".desc").m_130940_(ChatFormatting.GRAY));
                    super.m_7373_(itemStack, level, list, tooltipFlag);
                }
            });

    public static final RegistryObject<Item> OVER_FASCIATED_SPECIMEN=ITEMS.register("over_fasciated_specimen",
            ()->new OverFasciatedSpecimen(new Item.Properties()));

    /**
     * The only entry in this file that overrides m_7167_ in addition to the tooltip, so it is the
     * only item here that changes attributes when held.
     */
    public static final RegistryObject<Item> UNFINISHED_FORTUNE_TEMPLATE=ITEMS.register("unfinished_fortune_template",
            ()->new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)){
                @Override
                public void m_7373_(@NotNull ItemStack itemStack, @javax.annotation.Nullable Level level, @NotNull List<Component> list, @NotNull TooltipFlag tooltipFlag) {
                    list.add(Component.m_237115_(this.m_5524_()+".desc").m_130940_(ChatFormatting.GRAY));
                    super.m_7373_(itemStack, level, list, tooltipFlag);
                }
                // Holding it in the main hand lowers luck by 10
                @Override
                public @NotNull Multimap<Attribute, AttributeModifier> m_7167_(@NotNull EquipmentSlot equipmentSlot){
                    // A fresh HashMultimap is built on each call and filled with a copy of super's
                    // modifiers. The extra entry therefore never goes into the map super returned,
                    // which is left unmodified.
                    Multimap<Attribute,AttributeModifier> modifierMultimap= HashMultimap.create();
                    modifierMultimap.putAll(super.m_7167_(equipmentSlot));
                    // Other slots get super's modifiers unchanged. Only MAINHAND receives the
                    // extra entry, so holding the template in the off hand adds nothing.
                    if (equipmentSlot== EquipmentSlot.MAINHAND){
                        // The fixed UUID gives the modifier the same identity on every call, so
                        // the game can match and remove this exact modifier when the item leaves
                        // the hand instead of piling up copies. ADDITION adds -10.0 to the
                        // attribute's value, so a value of 0 becomes -10 while the item is held.
                        modifierMultimap.put(Attributes.f_22286_,new AttributeModifier(UUID.fromString("f37b96d6-bae6-4a68-adc1-b6cffd45fb12"),"UnLuck",-10.0, AttributeModifier.Operation.ADDITION));
                    }
                    return modifierMultimap;
                }
            });

    /**
     * Same tooltip override as UNFINISHED_FORTUNE_TEMPLATE, but with Rarity.RARE and no m_7167_
     * override. Holding it changes only what super's modifiers already change.
     */
    public static final RegistryObject<Item> CRYSTALLIZED_FORTUNE_TEMPLATE=ITEMS.register("crystallized_fortune_template",
            ()->new Item(new Item.Properties().m_41497_(Rarity.RARE)){
                @Override
                public void m_7373_(@NotNull ItemStack itemStack, @javax.annotation.Nullable Level level, @NotNull List<Component> list, @NotNull TooltipFlag tooltipFlag) {
                    list.add(Component.m_237115_(this.m_5524_()+".desc").m_130940_(ChatFormatting.GRAY));
                    super.m_7373_(itemStack, level, list, tooltipFlag);
                }
            });

}
