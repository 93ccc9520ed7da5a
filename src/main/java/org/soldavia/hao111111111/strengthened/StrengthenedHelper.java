/*
 * Reads and writes strengthened data on item stacks, keeping it as a list of {id, data} compounds
 * under one top-level key of the stack's tag. Read methods never create a tag; when nothing is
 * stored they return an empty list, false, null or 0. Write methods create the tag and list on
 * demand. Both setStrengthened and addOrUpdateEntry update an existing id in place, so each id
 * appears at most once when only these methods write. convertLegacyFormat moves older top-level
 * keys into the list and deletes them, and getStrengthenedById resolves an id against the custom
 * registry.
 */
package org.soldavia.hao111111111.strengthened;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.IForgeRegistry;

import org.soldavia.hao111111111.strengthened.strengthens.strengthened;

/**
 * 修炼系统统一数据助手 - 使用列表格式 NBT 存储
 * 数据结构：soldavia -> ListTag[CompoundTag{id: String, data: CompoundTag}]
 */
public class StrengthenedHelper {
    
    // NBT 键名
    public static final String TAG_LIST = "soldavia";  // 修炼列表
    private static final String TAG_ID = "id";                 // 修炼 ID
    private static final String TAG_DATA = "data";             // 修炼数据

    // ==================== 数据读取方法 ====================
    
    /**
     * 获取修炼列表
     * @param stack 物品堆
     * @return 修炼列表（如果不存在返回空列表）
     */
    public static ListTag getList(ItemStack stack) {
        // The stored value is used only when the key holds a list; a key holding another tag type
        // is treated as absent.
        CompoundTag nbt = stack.m_41783_();
        if (nbt == null || !nbt.m_128425_(TAG_LIST, Tag.TAG_LIST)) {
            return new ListTag();
        }
        return nbt.m_128437_(TAG_LIST, Tag.TAG_COMPOUND);
    }
    
    /**
     * 检查是否有指定修炼
     * @param stack 物品堆
     * @param id 修炼 ID
     * @return 是否存在
     */
    public static boolean hasStrengthened(ItemStack stack, String id) {
        ListTag list = getList(stack);
        // A linear scan that stops at the first entry whose id matches.
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128461_(TAG_ID).equals(id)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 获取指定修炼的数据
     * @param stack 物品堆
     * @param id 修炼 ID
     * @return 修炼数据，如果不存在返回 null
     */
    @Nullable
    public static CompoundTag getData(ItemStack stack, String id) {
        ListTag list = getList(stack);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128461_(TAG_ID).equals(id)) {
                // Null is returned only when no entry carries the id.
                return entry.m_128469_(TAG_DATA);
            }
        }
        return null;
    }
    
    /**
     * 获取修炼等级（用于有等级的修炼）
     * @param stack 物品堆
     * @param id 修炼 ID
     * @return 等级，如果没有返回 0
     */
    public static int getLevel(ItemStack stack, String id) {
        CompoundTag data = getData(stack, id);
        // Needs both a matching entry and a level key. For example, a frosted_item entry with
        // empty data gives 0, and so does a missing entry, so 0 cannot tell the two apart.
        if (data != null && data.m_128441_("level")) {
            return data.m_128451_("level");
        }
        return 0;
    }

    // ==================== 数据写入方法 ====================
    
    /**
     * 获取或创建修炼列表
     */
    public static ListTag getOrCreateList(ItemStack stack) {
        // Unlike getList, this creates the stack's tag when it has none, so calling it on a bare
        // stack leaves an empty list behind.
        CompoundTag nbt = stack.m_41784_();
        if (!nbt.m_128425_(TAG_LIST, Tag.TAG_LIST)) {
            nbt.m_128365_(TAG_LIST, new ListTag());
        }
        return nbt.m_128437_(TAG_LIST, Tag.TAG_COMPOUND);
    }
    
    /**
     * 添加或更新修炼
     * @param stack 物品堆
     * @param id 修炼 ID
     * @param data 修炼数据
     */
    public static void setStrengthened(ItemStack stack, String id, CompoundTag data) {
        // Example: setStrengthened(stack, "residual_magic", {level: 2}) replaces the data of an
        // existing residual_magic entry, which keeps its position, or else appends a new entry at
        // the end.
        ListTag list = getOrCreateList(stack);
        
        // 查找是否已存在
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128461_(TAG_ID).equals(id)) {
                entry.m_128365_(TAG_DATA, data.m_6426_());
                return;
            }
        }
        
        // 不存在，添加新条目
        CompoundTag newEntry = new CompoundTag();
        newEntry.m_128359_(TAG_ID, id);
        newEntry.m_128365_(TAG_DATA, data.m_6426_());
        list.add(newEntry);
    }
    
    /**
     * 删除指定修炼
     * @param stack 物品堆
     * @param id 修炼 ID
     */
    public static void removeStrengthened(ItemStack stack, String id) {
        // Uses the creating lookup, so a stack without a tag first gains one. The empty-list check
        // below then removes the key again, leaving an empty tag. Only the first match is removed,
        // which is enough while ids are unique.
        ListTag list = getOrCreateList(stack);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128461_(TAG_ID).equals(id)) {
                list.remove(i);
                break;
            }
        }
        
        // 如果列表为空，删除整个键
        if (list.isEmpty()) {
            stack.m_41784_().m_128473_(TAG_LIST);
        }
    }

    // ==================== 注册表管理方法 ====================
    
    /**
     * 根据 ID 获取修炼注册项
     * @param id 修炼 ID
     * @return 修炼实例，如果不存在返回 null
     */
    @Nullable
    public static strengthened getStrengthenedById(String id) {
        // The id becomes the path under the soldavia namespace, so it must be a registered path
        // such as frosted_item. An id with characters that are invalid in a resource path makes
        // the ResourceLocation constructor throw.
        IForgeRegistry<strengthened> registry = ModStrengthenedRegistries.STRENGTHENED_REGISTRY.get();
        return registry.getValue(new ResourceLocation("soldavia", id));
    }

    // ==================== 兼容性方法 ====================
    
    /**
     * 从旧格式迁移到新格式
     * 自动将散乱的 Tag 转换为统一列表（类似 Enchantment 的 ListTag 格式）
     * @param stack 物品堆
     */
    public static void convertLegacyFormat(ItemStack stack) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt == null) {
            return;  // 没有 NBT，无需迁移（保持无标签状态）
        }
        
        // 检查是否已经有新格式的完整 ListTag
        if (nbt.m_128441_(TAG_LIST) && !hasAnyLegacyTags(nbt)) {
            return;  // 已经迁移完成，无需处理
        }
        
        // 获取或创建 ListTag
        ListTag list;
        // Existing entries are kept and legacy values are merged into them. A legacy value
        // overwrites the data of an entry with the same id.
        if (nbt.m_128425_(TAG_LIST, Tag.TAG_LIST)) {
            list = nbt.m_128437_(TAG_LIST, Tag.TAG_COMPOUND);  // 已有 ListTag，继续添加
        } else {
            list = new ListTag();  // 创建新的 ListTag
        }
        
        // 迁移所有散乱的旧格式修炼到列表中
        
        // 0. 作者 Owner（名称与 UUID）
        if (nbt.m_128441_("Owner")) {
            // Owner is the only legacy entry with two fields. OwnerUUID is handled only when Owner
            // exists; in that case it is carried over if present and removed either way.
            CompoundTag data = new CompoundTag();
            data.m_128359_("Owner", nbt.m_128461_("Owner"));
            if (nbt.m_128441_("OwnerUUID")) {
                data.m_128362_("OwnerUUID", nbt.m_128342_("OwnerUUID"));
            }
            addOrUpdateEntry(list, "owner", data);
            // 删除旧格式散乱 Tag
            nbt.m_128473_("Owner");
            nbt.m_128473_("OwnerUUID");
        }
        
        // 1. 霜化物品（无数据类）
        if (nbt.m_128471_("FrostedItem")) {
            // Only a true flag becomes an entry, and its data is empty. A false flag is neither
            // converted nor removed.
            addOrUpdateEntry(list, "frosted_item", new CompoundTag());
            // 删除旧格式散乱 Tag
            nbt.m_128473_("FrostedItem");
        }
        
        // 2. 扎根补品（无数据类）
        if (nbt.m_128471_("RootedRepair")) {
            addOrUpdateEntry(list, "rooted_repair", new CompoundTag());
            // 删除旧格式散乱 Tag
            nbt.m_128473_("RootedRepair");
        }
        
        // 3. 残留魔法（有等级）
        convertIntTag(nbt, list, "ResidualMagic", "residual_magic");
        
        // 4. 探测强化
        convertIntTag(nbt, list, "DetectionBoost", "detection_boost");
        
        // 5. 图景重涂
        convertIntTag(nbt, list, "PatternedRecoating", "patterned_recoating");
        
        // 6. 魂碎骨（有等级）
        convertIntTag(nbt, list, "SoulCrushingBone", "soul_crushing_bone");
        
        // 7. 霜附着（有等级）
        convertIntTag(nbt, list, "FrostAttachment", "frost_attachment");
        
        // 8. 云糜飙进（有等级）
        convertIntTag(nbt, list, "CloudSoreRush", "cloud_sore_rush");
        
        // 9. 缠结根系（有等级）
        convertIntTag(nbt, list, "EntangledRoot", "entangled_root");
        
        // 10. 侵蚀泄露（有等级）
        convertIntTag(nbt, list, "ErosionLeakage", "erosion_leakage");
        
        // 11. 博学（有等级）
        convertIntTag(nbt, list, "Erudition", "erudition");
        
        // 12. 荆棘编织（有等级）
        convertIntTag(nbt, list, "ThornyWeave", "thorny_weave");
        
        // 如果列表不为空，保存回 NBT
        if (!list.isEmpty()) {
            // The list has to be put back when it was newly created, otherwise the converted
            // entries would be lost. When nothing was collected, the else branch deletes the key,
            // which also drops a non-list value stored under it.
            nbt.m_128365_(TAG_LIST, list);
        } else {
            // 如果列表为空，删除整个键（保持无标签状态）
            nbt.m_128473_(TAG_LIST);
        }
    }
    
    /**
     * 辅助方法：转换整数类型的修炼（散乱 Tag -> ListTag）
     * 将旧格式的散乱 Tag 转换为新格式的列表条目
     */
    private static void convertIntTag(CompoundTag nbt, ListTag list, String oldKey, String newId) {
        // Any present key counts, and its value is read as an int. For example, ResidualMagic: 3
        // becomes a residual_magic entry with data {level: 3}, which getLevel then returns as 3.
        if (nbt.m_128441_(oldKey)) {
            int value = nbt.m_128451_(oldKey);
            CompoundTag data = new CompoundTag();
            data.m_128405_("level", value);
            addOrUpdateEntry(list, newId, data);
            
            // 删除旧格式散乱 Tag
            nbt.m_128473_(oldKey);
        }
    }
    
    /**
     * 辅助方法：添加或更新列表中的条目
     */
    private static void addOrUpdateEntry(ListTag list, String id, CompoundTag data) {
        // 查找是否已存在
        for (int i = 0; i < list.size(); i++) {
            // Unlike setStrengthened, there is no copy step here; every caller passes a compound
            // it has just built.
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128461_(TAG_ID).equals(id)) {
                // 已存在，更新数据
                entry.m_128365_(TAG_DATA, data);
                return;
            }
        }
        
        // 不存在，添加新条目
        CompoundTag newEntry = new CompoundTag();
        newEntry.m_128359_(TAG_ID, id);
        newEntry.m_128365_(TAG_DATA, data);
        list.add(newEntry);
    }
    
    /**
     * 辅助方法：检查是否有任何旧格式标签
     */
    private static boolean hasAnyLegacyTags(CompoundTag nbt) {
        // Checks only that each key is present, not its type or value. It must list the same
        // thirteen keys that convertLegacyFormat converts, or a key left out here would be skipped
        // whenever the list already exists.
        return nbt.m_128441_("FrostedItem") ||
               nbt.m_128441_("Owner") ||
               nbt.m_128441_("ResidualMagic") ||
               nbt.m_128441_("RootedRepair") ||
               nbt.m_128441_("DetectionBoost") ||
               nbt.m_128441_("PatternedRecoating") ||
               nbt.m_128441_("SoulCrushingBone") ||
               nbt.m_128441_("FrostAttachment") ||
               nbt.m_128441_("CloudSoreRush") ||
               nbt.m_128441_("EntangledRoot") ||
               nbt.m_128441_("ErosionLeakage") ||
               nbt.m_128441_("Erudition") ||
               nbt.m_128441_("ThornyWeave");
    }
}
