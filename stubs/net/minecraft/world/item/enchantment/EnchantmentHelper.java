// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    private static final Enchantment VANILLA = Enchantments.SHARPNESS; // registers the vanilla enchantments

    public static CompoundTag storeEnchantment(@Nullable ResourceLocation id, int level) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", String.valueOf(id));
        t.putShort("lvl", (short) level);
        return t;
    }
    public static int getEnchantmentLevel(CompoundTag t) { return Math.max(0, Math.min(255, t.m_128451_("lvl"))); }
    @Nullable public static ResourceLocation getEnchantmentId(CompoundTag t) { return ResourceLocation.m_135820_(t.m_128461_("id")); }
    @Nullable public static ResourceLocation getEnchantmentId(Enchantment e) { return BuiltInRegistries.ENCHANTMENT.getKey(e); }

    public static int getTagEnchantmentLevel(Enchantment e, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = getEnchantmentId(e);
        ListTag list = stack.getEnchantmentTags();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            if (id != null && id.equals(getEnchantmentId(t))) return getEnchantmentLevel(t);
        }
        return 0;
    }
    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack) { return deserializeEnchantments(stack.getEnchantmentTags()); }
    public static Map<Enchantment, Integer> deserializeEnchantments(ListTag list) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceLocation id = getEnchantmentId(t);
            Enchantment e = id == null ? null : BuiltInRegistries.ENCHANTMENT.get(id);
            if (e != null) out.put(e, getEnchantmentLevel(t));
        }
        return out;
    }
    public static void setEnchantments(Map<Enchantment, Integer> map, ItemStack stack) {
        ListTag list = new ListTag();
        // Unlike the game, entries of level 0 or below are dropped here, and an enchanted book
        // does not get its stored enchantments written.
        map.forEach((e, lvl) -> { if (e != null && lvl > 0) list.add(storeEnchantment(getEnchantmentId(e), lvl)); });
        if (list.isEmpty()) stack.removeTagKey("Enchantments");
        else stack.m_41784_().m_128365_("Enchantments", list);
    }
    public static int getEnchantmentLevel(Enchantment e, LivingEntity entity) {
        int max = 0;
        // The game looks only in the slots the enchantment is made for; this stub takes the
        // highest level over every equipment slot.
        for (EquipmentSlot s : EquipmentSlot.values()) max = Math.max(max, getTagEnchantmentLevel(e, entity.m_6844_(s)));
        return max;
    }

    public static int getMobLooting(LivingEntity e) { return getEnchantmentLevel(Enchantments.MOB_LOOTING, e); }
    public static float m_44833_(ItemStack stack, MobType type) { // getDamageBonus
        float f = 0;
        for (Map.Entry<Enchantment, Integer> en : getEnchantments(stack).entrySet()) f += en.getKey().getDamageBonus(en.getValue(), type);
        return f;
    }
    public static void m_44823_(LivingEntity user, Entity attacker) { // doPostHurtEffects
        if (user == null) return;
        for (EquipmentSlot s : EquipmentSlot.values()) getEnchantments(user.m_6844_(s)).forEach((e, l) -> e.doPostHurt(user, attacker, l));
    }
    public static void m_44896_(LivingEntity attacker, Entity target) { // doPostDamageEffects
        if (attacker == null) return;
        for (EquipmentSlot s : EquipmentSlot.values()) getEnchantments(attacker.m_6844_(s)).forEach((e, l) -> e.doPostAttack(attacker, target, l));
    }
    public static int m_44928_(ItemStack stack) { return getTagEnchantmentLevel(Enchantments.LOYALTY, stack); } // getLoyalty
    public static int m_44932_(ItemStack stack) { return getTagEnchantmentLevel(Enchantments.RIPTIDE, stack); } // getRiptide
    public static boolean m_44936_(ItemStack stack) { return getTagEnchantmentLevel(Enchantments.CHANNELING, stack) > 0; } // hasChanneling
}
