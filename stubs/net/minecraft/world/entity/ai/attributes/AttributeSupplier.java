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
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a.m_22087_());
        return i;
    }
    public double m_22245_(Attribute a) { return getAttributeInstance(a).m_22135_(); } // getValue
    public double m_22253_(Attribute a) { return getAttributeInstance(a).m_22115_(); } // getBaseValue
    public double m_22247_(Attribute a, UUID id) { AttributeModifier m = getAttributeInstance(a).m_22111_(id); if (m == null) throw new IllegalArgumentException("Can't find modifier " + id); return m.m_22218_(); } // getModifierValue
    public AttributeInstance m_22250_(Consumer<AttributeInstance> onDirty, Attribute a) { // createInstance
        AttributeInstance proto = instances.get(a);
        if (proto == null) return null;
        AttributeInstance i = new AttributeInstance(a, onDirty);
        i.m_22102_(proto);
        return i;
    }
    public static Builder m_22244_() { return new Builder(); } // builder
    public boolean m_22258_(Attribute a) { return instances.containsKey(a); } // hasAttribute
    public boolean m_22255_(Attribute a, UUID id) { AttributeInstance i = instances.get(a); return i != null && i.m_22111_(id) != null; } // hasModifier
    public Set<Attribute> attributes() { return instances.keySet(); }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();
        private boolean instanceFrozen;
        public Builder() {}
        public Builder(AttributeSupplier copy) { builder.putAll(copy.instances); } // Forge
        private AttributeInstance create(Attribute a) {
            AttributeInstance i = new AttributeInstance(a, x -> { if (instanceFrozen) throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + a.m_22087_()); });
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
