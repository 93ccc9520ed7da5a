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

    /**
     * Returns the constructor's value; the game's base class returns 1 and subclasses override it.
     */
    public int getMaxLevel() { return maxLevel; }
    public float getDamageBonus(int level, MobType type) { return 0.0F; }
    public void doPostAttack(LivingEntity attacker, Entity target, int level) {}
    public void doPostHurt(LivingEntity user, Entity attacker, int level) {}
}
