/*
 * Defines the mod's Forge configuration: a static block walks one shared builder through every
 * option in order, giving each a description, a default and, for numbers, an allowed range. Each
 * public field keeps the handle used later to read its option. Options sit in a top section, with
 * the hyperplasia values in a nested subsection opened and closed inside it. Once all options are
 * defined, the builder becomes SPEC, which Forge binds to a config file; the handles return file
 * values only after Forge has loaded it.
 */
package org.soldavia.hao111111111.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge registers this class on an event bus when the mod loads; it declares no handler methods,
 * so all the work is in the static block.
 */
@Mod.EventBusSubscriber
public class ModConfig {
    /**
     * Shared by the whole static block; anything defined on it after build() is called is not part
     * of SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned last, once every option below has been defined.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue POLLEN_BIOME_CONVERSION_THRESHOLD;
    public static final ForgeConfigSpec.IntValue INFECTION_RESISTANCE_TRIGGER_THRESHOLD;
    public static final ForgeConfigSpec.IntValue INFECTION_RESISTANCE_START_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue OVER_ROOTING_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue DISABLE_LIFE_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue DISABLE_BLOATED_SNOWFALL_TARO_TUBER_SPAWN;
    public static final ForgeConfigSpec.DoubleValue SORE_RUSH_EXPLOSION_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue POWER_GENERATION_CAPACITY;
    public static final ForgeConfigSpec.IntValue ENERGY_STORAGE_CAPACITY;
    public static final ForgeConfigSpec.IntValue HYPERPLASIA_UNLOCK_THRESHOLD;
    public static final ForgeConfigSpec.IntValue HYPERPLASIA_SPECIAL_EFFECT_THRESHOLD;
    public static final ForgeConfigSpec.IntValue HYPERPLASIA_POLLEN_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue PATTERNED_MOB_SPAWN_CHANCE;
    /**
     * List options hold raw strings; turning them into entity ids, tags, namespaces or numbers is
     * left to the code that reads them.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PATTERNED_MOB_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SORE_RUSH_IMMUNE_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FROST_POWDER_OVER_ROOTING_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DEFAULT_POLLEN_VALUES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>>WHITE_BARRENS_SPAWN_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>>EFFECT_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>>ADAPTATION_DAMAGE_MODIFIERS;
    public static final ForgeConfigSpec.BooleanValue DISABLE_FLOWER_SPAWN;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CANT_ADD_POLLEN_VALUES;
    public static final ForgeConfigSpec.BooleanValue CANT_BEPOWDER;

    static {
        // Every key below lives under this section; its matching pop() comes at the end, after the
        // hyperplasia subsection is closed.
        BUILDER.push("Cryofloric Arts Mod Configuration");
        // Integer thresholds start their range at 1, so none can be zero; out-of-range values in
        // the file are corrected by Forge when the config loads.
        POLLEN_BIOME_CONVERSION_THRESHOLD = BUILDER
                .comment("", "霜尘值产生群系需要的数值")
                .defineInRange("pollenBiomeConversionThreshold", 10000, 1, Integer.MAX_VALUE);
        INFECTION_RESISTANCE_TRIGGER_THRESHOLD = BUILDER
                .comment("", "感染阻隔阈值")
                .defineInRange("infectionResistanceTriggerThreshold", 10, 1, Integer.MAX_VALUE);
        INFECTION_RESISTANCE_START_THRESHOLD = BUILDER
                .comment("", "感染阻隔启用需要的霜尘值")
                .defineInRange("infectionResistanceStartThreshold", 100000, 1, Integer.MAX_VALUE);
        // The floor is 0.0, so a multiplier of zero is accepted; the only ceiling is
        // Double.MAX_VALUE.
        OVER_ROOTING_DAMAGE_MULTIPLIER = BUILDER
                .comment("", "过度生根效果造成伤害倍率")
                .defineInRange("overRootingDamageMultiplier", 1.5, 0.0, Double.MAX_VALUE);
        DISABLE_LIFE_MULTIPLIER = BUILDER
                .comment("", "是否禁用生命增生效果")
                .define("disableLifeMultiplier", false);
        // The key written to the file is "SpawnBloatedSnowfall", not the field name; the
        // description asks whether spawning is disabled, and the default false means not disabled.
        DISABLE_BLOATED_SNOWFALL_TARO_TUBER_SPAWN = BUILDER
                .comment("", "是否禁用臃肿的雪落芋块生成")
                .define("SpawnBloatedSnowfall", false);
        DISABLE_FLOWER_SPAWN = BUILDER
                .comment("", "是否禁用冰瓣仙女木生成")
                .define("SpawnFlower", false);
        // Same pattern: the file key is "CanBePowder", the description asks whether block
        // powdering is disabled, and the default is false.
        CANT_BEPOWDER = BUILDER
                .comment("", "是否禁用方块粉化")
                .define("CanBePowder", false);
        // Unlike the thresholds, zero is allowed here; per the descriptions, the default 800000
        // capacity equals 800000 / 1000 = 800 frost dust at the default output.
        POWER_GENERATION_CAPACITY = BUILDER
                .comment("", "单个霜尘的发电量")
                .defineInRange("PowerGenerationCapacity", 1000, 0, Integer.MAX_VALUE);
        ENERGY_STORAGE_CAPACITY = BUILDER
                .comment("", "涌流式霜尘发电机的容量")
                .defineInRange("EnergyStorageCapacity", 800000, 0, Integer.MAX_VALUE);
        SORE_RUSH_EXPLOSION_DAMAGE_MULTIPLIER = BUILDER
                .comment("", "疮涌效果受伤产生爆炸造成的伤害倍率")
                .defineInRange("soreRushExplosionDamageMultiplier", 0.5, 0.0, Double.MAX_VALUE);

        // 定义增生系统相关配置
        BUILDER.push("增生系统配置文件");
        // Keys from here to the next pop() sit one level deeper, under the top section and then
        // this subsection.
        HYPERPLASIA_UNLOCK_THRESHOLD = BUILDER
                .comment("", "解锁增生系统所需的花粉值阈值")
                .defineInRange("hyperplasiaUnlockThreshold", 1000, 1, Integer.MAX_VALUE);

        HYPERPLASIA_SPECIAL_EFFECT_THRESHOLD = BUILDER
                .comment("", "触发特殊效果所需的增生值阈值")
                .defineInRange("hyperplasiaSpecialEffectThreshold", 500, 1, Integer.MAX_VALUE);

        // Per its description, this is the pollen needed per point of hyperplasia; with the
        // defaults, the special effect at 500 points needs 500 × 100 = 50,000 pollen.
        HYPERPLASIA_POLLEN_MULTIPLIER = BUILDER
                .comment("", "花粉值与增生值的倍数关系（增生值增长1点所需的花粉值倍数）")
                .defineInRange("hyperplasiaPollenMultiplier", 100, 1, Integer.MAX_VALUE);
        // Closes only the hyperplasia subsection; the following options return to the top section.
        BUILDER.pop();


        // A percentage, not a fraction: the default 1.0 means one mob in a hundred, and the range
        // ends at 100.0.
        PATTERNED_MOB_SPAWN_CHANCE = BUILDER
                .comment("", "生成带有云纹套的生物的概率（百分比）")
                .defineInRange("patternedMobSpawnChance", 1.0, 0.0, 100.0);
        // The validator checks only that each element is a string, not which of the three formats
        // it follows; the empty default excludes no mob.
        PATTERNED_MOB_BLACKLIST = BUILDER
                .comment("",
                        "云纹装备怪物生成黑名单",
                        "支持三种格式：",
                        "1. \"命名空间:实体名称\" - 禁用单个实体，如 \"minecraft:zombie\"",
                        "2. \"#命名空间:实体标签名称\" - 禁用标签中的所有实体，如 \"#minecraft:skeletons\"",
                        "3. \"命名空间\" - 禁用整个命名空间，如 \"minecraft\"")
                .defineList("patternedMobBlacklist", List.of(), obj -> obj instanceof String);

        // Same three formats and the same string-only check as the list above, with an empty
        // default.
        SORE_RUSH_IMMUNE_BLACKLIST = BUILDER
                .comment("",
                        "免疫疮涌效果的实体黑名单",
                        "支持三种格式：",
                        "1. \"命名空间:实体名称\" - 免疫单个实体，如 \"minecraft:zombie\"",
                        "2. \"#命名空间:实体标签名称\" - 免疫标签中的所有实体，如 \"#minecraft:skeletons\"",
                        "3. \"命名空间\" - 免疫整个命名空间，如 \"minecraft\"")
                .defineList("soreRushImmuneBlacklist", List.of(), obj -> obj instanceof String);

        // Also empty by default, so no entity is excluded from over-rooting until entries are
        // added.
        FROST_POWDER_OVER_ROOTING_BLACKLIST = BUILDER
                .comment("",
                        "禁用霜粉产生过度生根效果的生物黑名单",
                        "支持三种格式：",
                        "1. \"命名空间:实体名称\" - 禁用单个实体，如 \"minecraft:zombie\"",
                        "2. \"#命名空间:实体标签名称\" - 禁用标签中的所有实体，如 \"#minecraft:skeletons\"",
                        "3. \"命名空间\" - 禁用整个命名空间，如 \"minecraft\"")
                .defineList("frostPowderOverRootingBlacklist", List.of(), obj -> obj instanceof String);

        // Per its format, "minecraft:overworld/100" pairs the dimension with 100; a chunk with no
        // stored value there counts as 100, while a dimension with no entry counts as 0.
        DEFAULT_POLLEN_VALUES = BUILDER
                .comment("",
                        "默认霜尘值配置",
                        "格式为：\"命名空间:维度注册名/霜尘值\"",
                        "例如：\"minecraft:overworld/100\" 表示主世界默认霜尘值为100",
                        "当区块没有存储霜尘值时，如果该维度在配置中有默认值，则将区块内霜尘值视作默认值，否则视作0")
                .defineList("defaultPollenValues", List.of(), obj -> obj instanceof String);

        // Unlike the lists above, this one is not empty by default: the bare namespace "soldavia"
        // admits every entity in that namespace.
        WHITE_BARRENS_SPAWN_WHITELIST = BUILDER
                .comment("",
                        "白荒原生物群系生成白名单",
                        "支持三种格式：",
                        "1. \"命名空间:实体名称\" - 允许单个实体，如 \"minecraft:zombie\"",
                        "2. \"#命名空间:实体标签名称\" - 允许标签中的所有实体，如 \"#minecraft:skeletons\"",
                        "3. \"命名空间\" - 允许整个命名空间，如 \"minecraft\"",
                        "默认为 [\"soldavia\"]")
                .defineList("whiteBarrensSpawnWhitelist", List.of("soldavia"), obj -> obj instanceof String);

        // A bare namespace admits only beneficial effects, so "soldavia:soul_leakage" is
        // listed on its own to let that effect through whatever its category.
        EFFECT_WHITELIST = BUILDER
                .comment("药水效果白名单（支持两种格式）",
                        "1. \"命名空间\"          —— 该命名空间下的有益效果被允许（如 \"minecraft\"）",
                        "2. \"命名空间:注册名\"    —— 该特定效果（不论有益与否）被允许（如 \"minecraft:speed\"）",
                        "示例：[\"minecraft\", \"soldavia\", \"minecraft:weakness\"]")
                .defineList("effectWhitelist", List.of("soldavia", "minecraft","soldavia:soul_leakage"), obj -> obj instanceof String);

        // Entries name only a dimension, without the "/value" suffix used by the default-value
        // list.
        CANT_ADD_POLLEN_VALUES = BUILDER
                .comment("",
                        "禁用增加霜尘值功能配置",
                        "格式为：\"命名空间:维度注册名\"",
                        "例如：\"minecraft:overworld\" 表示主世界无法增加霜尘值")
                .defineList("CantAddPollenValues", List.of(), obj -> obj instanceof String);

        // Per the description, each factor multiplies the 0.8 base:
        // "#minecraft:bypasses_shield|0.8" gives 0.8 × 0.8 = 0.64, and a factor of 0.5 gives 0.4;
        // the separator is "|", not "/".
        ADAPTATION_DAMAGE_MODIFIERS = BUILDER
                .comment("适应机制中针对特定伤害类型或标签的倍率调整",
                        "格式: \"伤害类型或标签|倍率\"，如 \"minecraft:freeze|1.25\"、\"#minecraft:bypasses_shield|0.8\"",
                        "倍率将乘在基础减伤率（0.8）上，最终影响适应减免效果")
                .defineList("adaptationDamageModifiers", List.of("#minecraft:bypasses_shield|0.8", "#minecraft:bypasses_resistance|0.5", "#minecraft:bypasses_enchantments|0.5", "#minecraft:bypasses_effects|0.5", "#minecraft:bypasses_invulnerability|0.4"), obj -> obj instanceof String);

        // Closes the top section; every push() must be paired with a pop() before build().
        BUILDER.pop();
        // Fixes the defined options into the spec, so this assignment must stay last in the block.
        SPEC = BUILDER.build();
    }
}
