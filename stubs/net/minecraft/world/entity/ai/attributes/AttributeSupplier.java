// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.ImmutableMap;
import java.util.*;
import java.util.function.Consumer;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) { this.instances = ImmutableMap.copyOf(instances); }
    private AttributeInstance getAttributeInstance(Attribute a) {
        AttributeInstance i = instances.get(a);
        // The message names the attribute by its description id, where Minecraft names it by its
        // registry key.
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a.getDescriptionId());
        return i;
    }
    public double getValue(Attribute a) { return getAttributeInstance(a).m_22135_(); }
    public double getBaseValue(Attribute a) { return getAttributeInstance(a).getBaseValue(); }
    public double getModifierValue(Attribute a, UUID id) { AttributeModifier m = getAttributeInstance(a).getModifier(id); if (m == null) throw new IllegalArgumentException("Can't find modifier " + id); return m.getAmount(); }
    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Attribute a) {
        AttributeInstance proto = instances.get(a);
        if (proto == null) return null;
        AttributeInstance i = new AttributeInstance(a, onDirty);
        i.replaceFrom(proto);
        return i;
    }
    public static Builder builder() { return new Builder(); }
    public boolean m_22258_(Attribute a) { return instances.containsKey(a); } // hasAttribute
    public boolean hasModifier(Attribute a, UUID id) { AttributeInstance i = instances.get(a); return i != null && i.getModifier(id) != null; }
    public Set<Attribute> attributes() { return instances.keySet(); }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();
        private boolean instanceFrozen;
        public Builder() {}
        public Builder(AttributeSupplier copy) { builder.putAll(copy.instances); } // Forge
        private AttributeInstance create(Attribute a) {
            AttributeInstance i = new AttributeInstance(a, x -> { if (instanceFrozen) throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + a.getDescriptionId()); });
            builder.put(a, i);
            return i;
        }
        public Builder m_22266_(Attribute a) { create(a); return this; } // add
        public Builder m_22268_(Attribute a, double v) { create(a).m_22100_(v); return this; } // add
        public Builder combine(Builder other) { builder.putAll(other.builder); return this; } // Forge
        public boolean hasAttribute(Attribute a) { return builder.containsKey(a); } // Forge
        public AttributeSupplier m_22265_() { instanceFrozen = true; return new AttributeSupplier(builder); } // build
    }
}
