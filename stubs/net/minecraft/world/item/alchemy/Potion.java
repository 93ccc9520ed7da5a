// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.alchemy;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    @Nullable private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this(null, effects); }
    public Potion(@Nullable String name, MobEffectInstance... effects) { this.name = name; this.effects = List.of(effects); }

    public static Potion byName(String id) {
        Potion empty = Potions.EMPTY;
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        Potion p = rl == null ? null : BuiltInRegistries.POTION.get(rl);
        return p == null ? empty : p;
    }
    public String getName(String prefix) {
        ResourceLocation id = BuiltInRegistries.POTION.getKey(this);
        return prefix + (name != null ? name : id == null ? "empty" : id.m_135815_());
    }
    public List<MobEffectInstance> getEffects() { return effects; }
}
