/*
 * A loot function that, with a set probability, adds a random number of strengthened entries to an
 * item stack through StrengthenedHelper. It picks only entries that fit the item's kind and whose
 * prerequisite entries are already on the stack. m_7372_ builds the candidate set from a general
 * set plus per-kind sets and orders it by the tier table. It then checks each candidate with
 * canAddStrengthened and writes level data through addRandomStrengthenedValue. The nested
 * Serializer reads and writes chance and the count bounds as JSON, while two static helpers serve
 * mob equipment directly without the prerequisite checks.
 */
package org.soldavia.hao111111111.loot.functions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.soldavia.hao111111111.loot.ModLootFunctions;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.jetbrains.annotations.NotNull;

/**
 * 自定义战利品函数：为物品随机添加定制变体数据
 * 支持按概率添加随机强化变体(强化)
 */
public class RandomNbtFunction extends LootItemConditionalFunction {
    // 物品应用定制变体的概率 (0.0 - 1.0)
    private final float chance;
    // 每个物品应用的定制变体数量范围
    private final int minStrengtheneds;
    /**
     * m_7372_ adds minStrengtheneds to a draw from m_188503_ whose bound is max - min + 1; with
     * the serializer's fallback values of 1 and 3, that bound is 3.
     */
    private final int maxStrengtheneds;

    // 定制变体层级映射（基础->进阶->专用）
    private static final Map<String, Integer> STRENGTHENED_TIERS = new HashMap<>();

    static {
        // The tier only orders candidates in m_7372_, and every prerequisite tested in
        // canAddStrengthened has a lower tier than the entry that needs it. For example,
        // residual_magic (1) needs frosted_item (0), and erudition (3) needs entangled_root and
        // residual_magic (both 1). Ids not in this map sort as tier 0 through getOrDefault.
        STRENGTHENED_TIERS.put("frosted_item", 0);     // 霜冻标记
        STRENGTHENED_TIERS.put("owner", 0);            // 物品所有者
        STRENGTHENED_TIERS.put("residual_magic", 1);   // 残留魔力

        STRENGTHENED_TIERS.put("detection_boost", 1);  // 探测增幅
        STRENGTHENED_TIERS.put("entangled_root", 1);   // 根须缠绕
        STRENGTHENED_TIERS.put("rooted_repair", 2);    // 根系修复
        STRENGTHENED_TIERS.put("patterned_recoating", 2); // 图样重涂
        STRENGTHENED_TIERS.put("soul_crushing_bone", 2);  // 支配之骨
        STRENGTHENED_TIERS.put("frost_attachment", 2); // 冻伤附加
        STRENGTHENED_TIERS.put("erosion_leakage", 2);  // 侵蚀渗漏
        STRENGTHENED_TIERS.put("thorny_weave", 2);     // 荆棘绵织

        STRENGTHENED_TIERS.put("cloud_sore_rush", 3);  // 云病速涌
        STRENGTHENED_TIERS.put("erudition", 3);        // 博闻
    }

    // 定制变体分类适用范围
    private static final Set<String> GENERAL_STRENGTHENEDS = new HashSet<>(Arrays.asList(
        "frosted_item", "owner", "residual_magic",
        "rooted_repair", "patterned_recoating", "soul_crushing_bone",
        "frost_attachment", "thorny_weave"
    ));

    /**
     * Merged in only when m_41763_ holds for the stack. Several ids here also sit in the general
     * or tool sets, so the union in getApplicableStrengthenedsForItem drops the repeats.
     */
    private static final Set<String> DURABILITY_STRENGTHENEDS = new HashSet<>(Arrays.asList(
        "rooted_repair", "patterned_recoating", "soul_crushing_bone", "erosion_leakage"
    ));

    private static final Set<String> WEAPON_STRENGTHENEDS = new HashSet<>(Arrays.asList(
        "frost_attachment", "cloud_sore_rush", "soul_crushing_bone"
    ));

    /**
     * detection_boost appears in no other set, so only items matched by isDetector can receive it.
     */
    private static final Set<String> DETECTOR_STRENGTHENEDS = new HashSet<>(List.of(
        "detection_boost"
    ));

    private static final Set<String> TOOL_STRENGTHENEDS = new HashSet<>(Arrays.asList(
        "entangled_root", "erosion_leakage", "erudition"
    ));

    private static final Set<String> ARMOR_STRENGTHENEDS = new HashSet<>(Arrays.asList(
        "thorny_weave", "frost_attachment", "cloud_sore_rush", "soul_crushing_bone"
    ));

    /**
     * Values are stored as given; Serializer supplies the fallbacks when JSON keys are absent.
     */
    protected RandomNbtFunction(LootItemCondition[] conditions, float chance, int minStrengtheneds, int maxStrengtheneds) {
        super(conditions);
        this.chance = chance;
        this.minStrengtheneds = minStrengtheneds;
        this.maxStrengtheneds = maxStrengtheneds;
    }

    @Override
    public @NotNull LootItemFunctionType m_7162_() {
        // Returns the type registered in ModLootFunctions under RANDOM_NBT.
        return ModLootFunctions.RANDOM_NBT.get();
    }

    @Override
    protected @NotNull ItemStack m_7372_(@NotNull ItemStack stack,
                                        LootContext context) {
        // The same random source drives the chance roll, the target count and every level drawn in
        // addRandomStrengthenedValue.
        RandomSource random = context.m_230907_();

        // 按概率决定是否添加定制变体
        if (random.m_188501_() > this.chance) {
            // Returns the stack unmodified when the m_188501_ draw exceeds chance. A draw of 0.6
            // against a chance of 0.5 skips all additions, while a draw of 0.4 continues.
            return stack;
        }

        // 使用随机数决定要添加的定制变体数量
        int strengthenedToAdd = this.minStrengtheneds + random.m_188503_(this.maxStrengtheneds - this.minStrengtheneds + 1);

        // 获取该物品可以添加的定制变体列表
        List<String> possibleIds = new ArrayList<>(getApplicableStrengthenedsForItem(stack));
        // Sorting by ascending tier puts prerequisites ahead of the entries that depend on them.
        // An empty stack can gain frosted_item, then residual_magic, then patterned_recoating in
        // one loop, because each canAddStrengthened call reads the stack as modified so far.
        // List.sort is stable, so entries of equal tier keep the HashSet's iteration order.
        possibleIds.sort(Comparator.comparingInt(
                id -> STRENGTHENED_TIERS.getOrDefault(id, 0)
        ));

        // 如果没有适用的定制变体，直接返回
        if (possibleIds.isEmpty()) {
            return stack;
        }

        // 尝试添加定制变体，确保添加依赖检查
        int added = 0;
        // Ids rejected by a prerequisite or already present don't count toward strengthenedToAdd.
        // The stack can therefore end with fewer additions than the target, and a target of 0 or
        // less adds nothing.
        for (String id : possibleIds) {
            if (added >= strengthenedToAdd) {
                break;
            }

            // 检查是否可以添加这个定制变体（依赖检查）
            if (canAddStrengthened(stack, id) && !StrengthenedHelper.hasStrengthened(stack, id)) {
                // 为这个定制变体添加随机数据
                addRandomStrengthenedValue(stack, id, random);
                // Every id that can reach this point has its own case in
                // addRandomStrengthenedValue, so each increment matches a write through
                // setStrengthened.
                added++;
            }
        }

        return stack;
    }

    /**
     * 获取物品可添加的定制变体集合
     */
    private Set<String> getApplicableStrengthenedsForItem(ItemStack stack) {
        // Starts from a copy so merging leaves the static sets unchanged. The kinds overlap: an
        // AxeItem passes both isWeapon and isMiningTool and gains both sets.
        Set<String> ids = new HashSet<>(GENERAL_STRENGTHENEDS);

        // 根据物品类型添加特定定制变体
        if (stack.m_41763_()) {
            ids.addAll(DURABILITY_STRENGTHENEDS);
        }

        if (isWeapon(stack)) {
            ids.addAll(WEAPON_STRENGTHENEDS);
        }

        if (isDetector(stack)) {
            ids.addAll(DETECTOR_STRENGTHENEDS);
        }

        if (isMiningTool(stack)) {
            ids.addAll(TOOL_STRENGTHENEDS);
        }

        if (isArmor(stack)) {
            ids.addAll(ARMOR_STRENGTHENEDS);
        }

        return ids;
    }

    private boolean isWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof SwordItem ||
               stack.m_41720_() instanceof AxeItem ||
               stack.m_41720_() instanceof TridentItem;
    }
    
    private boolean isDetector(ItemStack stack) {
        try {
            // Both classes are looked up by name on every call, and the held item is tested with
            // isInstance. If either class cannot be loaded, the item counts as no detector.
            Class<?> frostDustDetectorClass = Class.forName("org.soldavia.hao111111111.item.item.FrostDustDetector");
            Class<?> snowAccumulationDetectorClass = Class.forName("org.soldavia.hao111111111.item.item.SnowAccumulationDetector");
            
            return frostDustDetectorClass.isInstance(stack.m_41720_()) || 
                   snowAccumulationDetectorClass.isInstance(stack.m_41720_());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    
    private boolean isMiningTool(ItemStack stack) {
        Item item = stack.m_41720_();
        return item instanceof PickaxeItem ||
               item instanceof ShovelItem ||
               item instanceof AxeItem ||
               item instanceof HoeItem;
    }
    
    private boolean isArmor(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem;
    }
    
    /**
     * 检查是否可以为物品添加特定定制变体 可以检查添加依赖
     */
    private boolean canAddStrengthened(ItemStack stack, String id) {
        // Decides only from entries already on the stack; item kind is handled in
        // getApplicableStrengthenedsForItem. owner and any id without a case fall to default and
        // are allowed.
        return switch (id) {
            case "frosted_item" ->
                    // 只要能触发功能的都有可能获得本定制变体
                    true;
            case "residual_magic" ->
                    // 需要先有霜冻标记
                    StrengthenedHelper.hasStrengthened(stack, "frosted_item");
            // residual_magic added earlier in the same pass gets 1 plus a draw with bound 10. Such
            // a fresh roll can stay below 5, and rooted_repair is then skipped for this call.
            case "rooted_repair" ->
                // 需要先有残留魔力且达到5等级
                    StrengthenedHelper.hasStrengthened(stack, "residual_magic") &&
                    StrengthenedHelper.getLevel(stack, "residual_magic") >= 5;
            case "detection_boost", "frost_attachment",
                 "entangled_root", "erosion_leakage",
                 "thorny_weave" ->
                // 需要先有霜冻标记
                    StrengthenedHelper.hasStrengthened(stack, "frosted_item");
            case "patterned_recoating", "soul_crushing_bone" ->
                // 需要先有残留魔力
                    StrengthenedHelper.hasStrengthened(stack, "residual_magic");
            case "cloud_sore_rush" ->
                // 需要先有冻伤附加
                    StrengthenedHelper.hasStrengthened(stack, "frost_attachment");
            // Both prerequisites come from lower tiers, so in a single pass erudition is checked
            // only after entangled_root and residual_magic had their chance to be added.
            case "erudition" ->
                // 需要先有根须缠绕和残留魔力
                    StrengthenedHelper.hasStrengthened(stack, "entangled_root") &&
                    StrengthenedHelper.hasStrengthened(stack, "residual_magic");
            default -> true;
        };
    }

    /**
     * 为物品 ItemStack 添加特定定制变体随机数据
     */
    private void addRandomStrengthenedValue(ItemStack stack, String id, RandomSource random) {
        // Each case fills data, and the one setStrengthened call at the end stores it. The default
        // case returns early, so no entry is written for an id without a case.
        CompoundTag data = new CompoundTag();

        switch (id) {
            case "frosted_item", "rooted_repair" -> {
                // 基础标记，不需要额外数据
            }
            case "owner" -> {
                // The owner here is generated: the text RandomOwner_ plus a draw with bound 1000,
                // together with a fresh random UUID. addPatternedArmorTags takes both values from
                // a mob instead.
                data.m_128359_("Owner", "RandomOwner_" + random.m_188503_(1000));
                data.m_128362_("OwnerUUID", UUID.randomUUID());
            }
            case "residual_magic" -> {
                // This level feeds later steps: rooted_repair needs it at 5 or more, and
                // soul_crushing_bone and erudition use it as a draw bound.
                int maxLevel = 10; // 默认最大等级
                data.m_128405_("level", 1 + random.m_188503_(maxLevel));
            }
            case "patterned_recoating", "detection_boost",
                 "entangled_root", "erosion_leakage" -> {
                // 标准层级定制变体，最大等级为5
                data.m_128405_("level", 1 + random.m_188503_(5));
            }
            case "soul_crushing_bone" -> {
                // 与残留魔力挂钩，但不超过其等级
                int magicLevel = StrengthenedHelper.getLevel(stack, "residual_magic");
                // The bound is the stack's current residual_magic level; with residual_magic at
                // level 4, the bound passed is 4.
                data.m_128405_("level", 1 + random.m_188503_(magicLevel));
            }
            case "frost_attachment", "thorny_weave" -> {
                // 基础附加定制变体，最大等级为3
                data.m_128405_("level", 1 + random.m_188503_(3));
            }
            case "cloud_sore_rush" -> {
                // 与冻伤附加挂钩，但不超过其等级
                int frostLevel = StrengthenedHelper.getLevel(stack, "frost_attachment");
                // The bound is the stack's frost_attachment level, which canAddStrengthened
                // requires to be present; a frost_attachment of 3 gives a bound of 3.
                data.m_128405_("level", 1 + random.m_188503_(frostLevel));
            }
            case "erudition" -> {
                // 需要同时检查根须缠绕和残留魔力的等级
                int entangledLevel = StrengthenedHelper.getLevel(stack, "entangled_root");
                int magicLevel = StrengthenedHelper.getLevel(stack, "residual_magic");
                // The smaller of the two prerequisite levels bounds the draw; entangled_root 3 and
                // residual_magic 7 give a bound of 3. When that minimum read back is 0 or less,
                // the level is set to 1 without a draw.
                int maxLevel = Math.min(entangledLevel, magicLevel);
                if (maxLevel > 0) {
                    data.m_128405_("level", 1 + random.m_188503_(maxLevel));
                } else {
                    // 如果依赖项等级为0，设置为默认值1
                    data.m_128405_("level", 1);
                }
            }
            default -> {
                // 对于未定义的定制变体，不添加任何数据
                return;
            }
        }

        StrengthenedHelper.setStrengthened(stack, id, data);
    }

    // =========================== 序列化 ===================================

    /**
     * 自定义战利品函数的序列化器
     */
    public static class Serializer extends LootItemConditionalFunction.Serializer<RandomNbtFunction> {

        @Override
        public void m_6170_(@NotNull JsonObject json,
                                  @NotNull RandomNbtFunction function,
                                  @NotNull JsonSerializationContext context) {
            // The parent writes the conditions first, and the three fields then follow under the
            // same keys the reader below uses.
            super.m_6170_(json, function, context);
            json.addProperty("chance", function.chance);
            json.addProperty("minStrengtheneds", function.minStrengtheneds);
            json.addProperty("maxStrengtheneds", function.maxStrengtheneds);
        }

        @Override
        public @NotNull RandomNbtFunction m_6821_(@NotNull JsonObject json,
                                                           @NotNull JsonDeserializationContext context,
                                                           LootItemCondition @NotNull [] conditions) {
            // Absent keys fall back to chance 1.0, minStrengtheneds 1 and maxStrengtheneds 3, so
            // an empty object gives a count bound of 3 in m_7372_.
            float chance = GsonHelper.m_13820_(json, "chance", 1.0f);
            int minStrengtheneds = GsonHelper.m_13824_(json, "minStrengtheneds", 1);
            int maxStrengtheneds = GsonHelper.m_13824_(json, "maxStrengtheneds", 3);
            return new RandomNbtFunction(conditions, chance, minStrengtheneds, maxStrengtheneds);
        }
    }

    // =========================== 静态辅助方法 ===================================

    // =================== 生物属性 ===================

    /**
     * 为生物装备添加霜冻物品及相关定制变体
     */
    public static void addPatternedArmorTags(ItemStack stack, Mob mob) {
        // Returns at once, leaving the stack unchanged, when m_41619_ holds for it.
        if (stack.m_41619_()) {
            return;
        }

        // 基础标记：霜冻物品
        StrengthenedHelper.setStrengthened(stack, "frosted_item", new CompoundTag());

        // 基础数据：物品所有者
        CompoundTag ownerData = new CompoundTag();
        // OwnerUUID comes from the mob through m_20148_, not from a random UUID as in
        // addRandomStrengthenedValue.
        ownerData.m_128362_("OwnerUUID", mob.m_20148_());

        // 设置物品拥有者名称
        String ownerName;
        // The m_7770_ text is used when m_8077_ holds; otherwise the m_5446_ text is used.
        if (mob.m_8077_()) {
            ownerName = Objects.requireNonNull(mob.m_7770_()).getString();
        }
        else {
            ownerName = mob.m_5446_().getString();
            // A text starting with entity. is replaced by a name built from m_6095_'s string. The
            // part after the last dot is split on underscores and each word is capitalised, so a
            // string ending in .zombie_villager gives Zombie Villager.
            if (ownerName.startsWith("entity.")) {
                String entityId = mob.m_6095_().toString();
                if (entityId.contains(".")) {
                    entityId = entityId.substring(entityId.lastIndexOf(".")+1);
                }

                ownerName = Arrays.stream(entityId.split("_"))
                                           .map(w -> w.substring(0,1).toUpperCase() + w.substring(1).toLowerCase())
                                           .collect(Collectors.joining(" "));
            }
        }
        ownerData.m_128359_("Owner", ownerName);
        StrengthenedHelper.setStrengthened(stack, "owner", ownerData);

        // 级别定制变体 随机添加
        RandomSource random = mob.m_217043_();

        // residual_magic 1-5级
        CompoundTag magicData = new CompoundTag();
        // residual_magic is written with level 1 plus a draw with bound 5. rooted_repair below may
        // then be stored even though canAddStrengthened would require that level to be at least 5.
        magicData.m_128405_("level", 1 + random.m_188503_(5));
        StrengthenedHelper.setStrengthened(stack, "residual_magic", magicData);

        // frost_attachment 1-2级
        String itemName = stack.m_41720_().m_5524_();
        // Armor is recognised by substrings of the m_5524_ text, not by ArmorItem as in isArmor.
        // Only matching items get the 0.7 roll, which gives frost_attachment a level of 1 plus a
        // draw with bound 2.
        if (itemName.contains("helmet") ||
            itemName.contains("chestplate") ||
            itemName.contains("leggings") ||
            itemName.contains("boots")) {
            if (random.m_188501_() < 0.7f) {
                CompoundTag frostData = new CompoundTag();
                frostData.m_128405_("level", 1 + random.m_188503_(2));
                StrengthenedHelper.setStrengthened(stack, "frost_attachment", frostData);
            }
        }

        // patterned_recoating 1-3级; rooted_repair 无等级; soul_crushing_bone 1-2级
        if (random.m_188501_() < 0.3f) {  // 30%概率
            // A single draw with bound 3 selects one case, so at most one of rooted_repair,
            // patterned_recoating or soul_crushing_bone is added per call.
            int randomEffect = random.m_188503_(3);
            switch (randomEffect) {
                case 0 -> {
                    // 只添加根系修复
                    StrengthenedHelper.setStrengthened(stack, "rooted_repair", new CompoundTag());
                }
                case 1 -> {
                    // 只添加图样重涂
                    CompoundTag recoatingData = new CompoundTag();
                    recoatingData.m_128405_("level", 1 + random.m_188503_(3));
                    StrengthenedHelper.setStrengthened(stack, "patterned_recoating", recoatingData);
                }
                case 2 -> {
                    // 只添加支配之骨
                    CompoundTag soulData = new CompoundTag();
                    soulData.m_128405_("level", 1 + random.m_188503_(2));
                    StrengthenedHelper.setStrengthened(stack, "soul_crushing_bone", soulData);
                }
            }
        }
    }

    // =================== 拥有者检查 ===================

    /**
     * 检查物品是否有拥有者定制变体
     */
    public static boolean hasOwnerTags(ItemStack stack) {
        // Both entries must be present. addPatternedArmorTags writes both, while a loot roll in
        // m_7372_ can add either one without the other.
        return  StrengthenedHelper.hasStrengthened(stack, "owner") &&
                StrengthenedHelper.hasStrengthened(stack, "frosted_item");
    }

}
