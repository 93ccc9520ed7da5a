// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    public void m_6742_(LivingEntity e, int amp) { // applyEffectTick
        if (this == MobEffects.REGENERATION) { if (e.m_21223_() < e.m_21233_()) e.m_5634_(1.0F); }
        else if (this == MobEffects.POISON) { if (e.m_21223_() > 1.0F) e.m_6469_(e.m_269291_().magic(), 1.0F); }
        else if (this == MobEffects.WITHER) e.m_6469_(e.m_269291_().wither(), 1.0F);
        else if (this == MobEffects.HUNGER && e instanceof Player p) p.causeFoodExhaustion(0.005F * (amp + 1));
        else if (this == MobEffects.SATURATION && e instanceof Player p) { if (!e.m_9236_().f_46443_) p.m_36324_().eat(amp + 1, 1.0F); }
        else if (this == MobEffects.f_19601_ || this == MobEffects.HARM) applyInstantenousEffect(null, null, e, amp, 1.0D);
    }
    public void m_19461_(Entity source, Entity indirect, LivingEntity e, int amp, double health) { applyInstantenousEffect(source, indirect, e, amp, health); } // applyInstantenousEffect
    /**
     * Ignores health, which the game multiplies into 4 << amp and 6 << amp before rounding, and
     * ignores undead inversion, under which the game swaps healing and harming; here instant
     * health always heals and instant damage always hurts.
     */
    public void applyInstantenousEffect(Entity source, Entity indirect, LivingEntity e, int amp, double health) {
        if (this == MobEffects.f_19601_) e.m_5634_(Math.max(4 << amp, 0));
        else if (this == MobEffects.HARM) e.m_6469_(source == null ? e.m_269291_().magic() : e.m_269291_().indirectMagic(source, indirect), 6 << amp);
        else m_6742_(e, amp);
    }
    public boolean m_6584_(int duration, int amp) { // isDurationEffectTick
        if (this == MobEffects.REGENERATION) { int interval = 50 >> amp; return interval <= 0 || duration % interval == 0; }
        if (this == MobEffects.POISON) { int interval = 25 >> amp; return interval <= 0 || duration % interval == 0; }
        if (this == MobEffects.WITHER) { int interval = 40 >> amp; return interval <= 0 || duration % interval == 0; }
        if (isInstant()) return duration >= 1;
        return this == MobEffects.HUNGER;
    }
    private boolean isInstant() { return this == MobEffects.f_19601_ || this == MobEffects.HARM || this == MobEffects.SATURATION; }
    public boolean m_8093_() { return isInstantenous(); } // isInstantenous
    public boolean isInstantenous() { return isInstant(); }

    /**
     * Unregistered effects get "effect.unregistered" here, whereas the game yields
     * "effect.unregistered_sadface" and turns '/' in ids into '.'.
     */
    public String getDescriptionId() {
        if (descriptionId == null) { var k = BuiltInRegistries.MOB_EFFECT.getKey(this); descriptionId = k == null ? "effect.unregistered" : "effect." + k.m_135827_() + "." + k.m_135815_(); }
        return descriptionId;
    }
    public Component m_19482_() { return Component.m_237115_(getDescriptionId()); } // getDisplayName
    public MobEffectCategory m_19483_() { return category; } // getCategory
    public MobEffectCategory getCategory() { return m_19483_(); }
    public int getColor() { return color; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }

    public MobEffect m_19472_(Attribute a, String uuid, double amount, AttributeModifier.Operation op) { // addAttributeModifier
        attributeModifiers.put(a, new AttributeModifier(UUID.fromString(uuid), this::getDescriptionId, amount, op));
        return this;
    }
    public Map<Attribute, AttributeModifier> getAttributeModifiers() { return attributeModifiers; }
    public void addAttributeModifiers(LivingEntity e, AttributeMap map, int amp) {
        for (Map.Entry<Attribute, AttributeModifier> en : attributeModifiers.entrySet()) {
            AttributeInstance i = map.getInstance(en.getKey());
            if (i != null) {
                AttributeModifier m = en.getValue();
                i.removeModifier(m);
                i.m_22125_(new AttributeModifier(m.getId(), getDescriptionId() + " " + amp, m_7048_(amp, m), m.getOperation()));
            }
        }
    }
    public void m_6386_(LivingEntity e, AttributeMap map, int amp) { // removeAttributeModifiers
        for (Map.Entry<Attribute, AttributeModifier> en : attributeModifiers.entrySet()) {
            AttributeInstance i = map.getInstance(en.getKey());
            if (i != null) i.removeModifier(en.getValue());
        }
    }
    public double m_7048_(int amp, AttributeModifier m) { return m.getAmount() * (amp + 1); } // getAttributeModifierValue

    public List<ItemStack> getCurativeItems() { List<ItemStack> l = new ArrayList<>(); l.add(new ItemStack(Items.MILK_BUCKET)); return l; } // Forge
}
