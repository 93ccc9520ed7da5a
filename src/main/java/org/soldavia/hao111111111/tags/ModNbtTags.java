/*
 * Collects the string keys and fixed values that the mod's code reads and writes in NBT compounds,
 * so every caller spells each key the same way. ROOT_TAG names the compound kept in an entity's
 * persistent data, and the adaptation helper looks up INTERNAL_ROOTING and ADAPTATION inside that
 * compound.
 */
package org.soldavia.hao111111111.tags;

/**
 * Holds only static final String constants and no state, so changing a value renames the stored
 * key and data saved under the old spelling is no longer found.
 */
public class ModNbtTags {
    // 诅咒-冰封行囊的物品栏物品记录
    public static final String FROSTED_ITEM = "FrostedItem";
    /**
     * The two owner keys differ only in their suffix, and NBT keys match exactly and
     * case-sensitively, so reading with one after writing with the other finds nothing.
     */
    public static final String OWNER_TAG = "Owner";
    public static final String OWNER_UUID = "OwnerUUID";

    // 遗泽
    public static final String RESIDUAL_MAGIC = "ResidualMagic";

    // 复生
    public static final String ROOTED_REPAIR = "RootedRepair";

    // 诅咒-洞察与损耗
    public static final String DETECTION_BOOST = "DetectionBoost";

    // 诅咒-图案占位
    public static final String PATTERNED_RECOATING = "PatternedRecoating";

    // 遗泽-灵魂粉碎者
    public static final String SOUL_CRUSHING_BONE = "SoulCrushingBone";

    // 冰封印记
    public static final String FROST_ATTACHMENT = "FrostAttachment";

    // 云朵精神胶漆
    public static final String CLOUD_SORE_RUSH = "CloudSoreRush";

    // 轮回
    public static final String RESURRECTED_ENTITY = "ResurrectedEntity";

    // 复仇
    public static final String ENTANGLED_ROOT = "EntangledRoot";
    // 复仇泄漏层数
    public static final String EROSION_LEAKAGE = "ErosionLeakage";

    // 博学
    public static final String ERUDITION = "Erudition";

    // 聚合
    public static final String THORNY_WEAVE = "ThornyWeave";

    // 增生-数据存储
    public static final String HYPERPLASIA_VALUE = "HyperplasiaValue";
    public static final String HYPERPLASIA_TYPE = "HyperplasiaType";
    public static final String HYPERPLASIA_UNLOCKED = "HyperplasiaUnlocked";

    // 增生-拓展
    public static final String HYPERPLASIA_TYPE_EXPAND = "expand";

    // 增生-沉积
    public static final String HYPERPLASIA_TYPE_DEPOSIT = "deposit";

    // 增生-成晶
    public static final String HYPERPLASIA_TYPE_CRYSTAL = "crystal";

    // 增生-数值修改器标识符
    public static final String HYPERPLASIA_MODIFIER_UUID = "1a1b1c1d-2e2f-3a3b-4c4d-5e5f6a6b7c7d";

    // 伤害上限属性修改器UUID
    public static final String DAMAGE_LIMIT_MODIFIER_UUID = "2b2c2c2e-3f9a-4c4d-5d5e-6f6a7b7c8d8e";

    // 内部掘根
    public static final String INTERNAL_ROOTING = "InternalRooting";

    // 核心标准（适配法等等）
    public static final String ROOT_TAG = "soldavia";

    // 适配
    public static final String ADAPTATION = "adapting";

    // 渲染藤蔓计数：已刷新的时间戳
    public static final String ROOTS_RENDER_TIMESTAMP = "RootsRenderTimestamp";
    // 渲染藤蔓计数
    public static final String ROOTS_RENDER_COUNT = "RootsRenderCount";

    // 灵魂泄露
    public static final String CHRONIC_SOUL_LEAKAGE = "ChronicSoulLeakage";


}
