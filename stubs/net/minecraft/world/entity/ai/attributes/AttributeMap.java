// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }
    public AttributeInstance getInstance(Attribute a) {
        AttributeInstance i = attributes.get(a);
        // In this stub each instance gets a change callback that does nothing, so no change is
        // ever recorded; Minecraft's map passes a callback that marks the attribute as changed so
        // it can be synced.
        if (i == null && supplier.m_22258_(a)) { i = supplier.createInstance(x -> {}, a); if (i != null) attributes.put(a, i); }
        return i;
    }
    public boolean hasAttribute(Attribute a) { return attributes.get(a) != null || supplier.m_22258_(a); }
    public boolean hasModifier(Attribute a, UUID id) { AttributeInstance i = attributes.get(a); return i != null ? i.getModifier(id) != null : supplier.hasModifier(a, id); }
    public double getValue(Attribute a) { AttributeInstance i = attributes.get(a); return i != null ? i.m_22135_() : supplier.getValue(a); }
    public double getBaseValue(Attribute a) { AttributeInstance i = attributes.get(a); return i != null ? i.getBaseValue() : supplier.getBaseValue(a); }
    public double getModifierValue(Attribute a, UUID id) { AttributeInstance i = attributes.get(a); return i != null ? i.getModifier(id).getAmount() : supplier.getModifierValue(a, id); }
    public void removeAttributeModifiers(Multimap<Attribute, AttributeModifier> mods) { mods.asMap().forEach((a, ms) -> { AttributeInstance i = attributes.get(a); if (i != null) ms.forEach(i::removeModifier); }); }
    public void addTransientAttributeModifiers(Multimap<Attribute, AttributeModifier> mods) { mods.forEach((a, m) -> { AttributeInstance i = getInstance(a); if (i != null) { i.removeModifier(m); i.addTransientModifier(m); } }); }
    public void assignValues(AttributeMap other) { other.attributes.values().forEach(o -> { AttributeInstance i = getInstance(o.getAttribute()); if (i != null) i.replaceFrom(o); }); }
    public ListTag save() { ListTag l = new ListTag(); for (AttributeInstance i : attributes.values()) l.add(i.save()); return l; }
    public void load(ListTag l) {
        for (int k = 0; k < l.size(); k++) {
            CompoundTag t = l.m_128728_(k);
            ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("Name"));
            Attribute a = id == null ? null : BuiltInRegistries.ATTRIBUTE.get(id);
            // In this stub an unknown attribute name is skipped silently, whereas Minecraft logs a
            // warning for it.
            AttributeInstance i = a == null ? null : getInstance(a);
            if (i != null) i.load(t);
        }
    }
}
