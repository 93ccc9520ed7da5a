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
    public AttributeInstance m_22146_(Attribute a) { // getInstance
        AttributeInstance i = attributes.get(a);
        if (i == null && supplier.m_22258_(a)) { i = supplier.m_22250_(x -> {}, a); if (i != null) attributes.put(a, i); }
        return i;
    }
    public boolean m_22171_(Attribute a) { return attributes.get(a) != null || supplier.m_22258_(a); } // hasAttribute
    public boolean m_22154_(Attribute a, UUID id) { AttributeInstance i = attributes.get(a); return i != null ? i.m_22111_(id) != null : supplier.m_22255_(a, id); } // hasModifier
    public double m_22181_(Attribute a) { AttributeInstance i = attributes.get(a); return i != null ? i.m_22135_() : supplier.m_22245_(a); } // getValue
    public double m_22185_(Attribute a) { AttributeInstance i = attributes.get(a); return i != null ? i.m_22115_() : supplier.m_22253_(a); } // getBaseValue
    public double m_22173_(Attribute a, UUID id) { AttributeInstance i = attributes.get(a); return i != null ? i.m_22111_(id).m_22218_() : supplier.m_22247_(a, id); } // getModifierValue
    public void m_22161_(Multimap<Attribute, AttributeModifier> mods) { mods.asMap().forEach((a, ms) -> { AttributeInstance i = attributes.get(a); if (i != null) ms.forEach(i::m_22130_); }); } // removeAttributeModifiers
    public void m_22178_(Multimap<Attribute, AttributeModifier> mods) { mods.forEach((a, m) -> { AttributeInstance i = m_22146_(a); if (i != null) { i.m_22130_(m); i.m_22118_(m); } }); } // addTransientAttributeModifiers
    public void m_22159_(AttributeMap other) { other.attributes.values().forEach(o -> { AttributeInstance i = m_22146_(o.m_22099_()); if (i != null) i.m_22102_(o); }); } // assignValues
    public ListTag m_22180_() { ListTag l = new ListTag(); for (AttributeInstance i : attributes.values()) l.add(i.m_22136_()); return l; } // save
    public void m_22168_(ListTag l) { // load
        for (int k = 0; k < l.size(); k++) {
            CompoundTag t = l.m_128728_(k);
            ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("Name"));
            Attribute a = id == null ? null : BuiltInRegistries.ATTRIBUTE.get(id);
            AttributeInstance i = a == null ? null : m_22146_(a);
            if (i != null) i.m_22113_(t);
        }
    }
}
