// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;

public class Enchantment {
    private final int maxLevel;

    public Enchantment(int maxLevel) { this.maxLevel = maxLevel; }

    public int getMaxLevel() { return maxLevel; }
    public int getMinLevel() { return 1; }
    public float getDamageBonus(int level, MobType type) { return 0.0F; }
    public void doPostAttack(LivingEntity attacker, Entity target, int level) {}
    public void doPostHurt(LivingEntity user, Entity attacker, int level) {}
    public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.ENCHANTMENT.getKey(this); return "enchantment." + id.m_135827_() + "." + id.m_135815_(); }
    public Component getFullname(int level) { return Component.m_237115_(getDescriptionId()).append(" " + level); }
}
