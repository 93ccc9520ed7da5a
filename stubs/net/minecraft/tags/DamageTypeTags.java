// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Only eight damage type tags are declared, whereas the game's interface holds more.
 */
public interface DamageTypeTags {
    TagKey<DamageType> IS_FIRE = create("is_fire"), BYPASSES_COOLDOWN = create("bypasses_cooldown"), NO_ANGER = create("no_anger"),
            NO_KNOCKBACK = create("no_knockback"), BYPASSES_ARMOR = create("bypasses_armor"), BYPASSES_EFFECTS = create("bypasses_effects"),
            BYPASSES_RESISTANCE = create("bypasses_resistance"), BYPASSES_INVULNERABILITY = create("bypasses_invulnerability");

    private static TagKey<DamageType> create(String name) { return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(name)); }
}
