// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<AttributeModifier.Operation, Set<AttributeModifier>> modifiersByOperation = new EnumMap<>(AttributeModifier.Operation.class);
    private final Map<UUID, AttributeModifier> modifierById = new LinkedHashMap<>();
    private final Set<AttributeModifier> permanentModifiers = new LinkedHashSet<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute; this.onDirty = onDirty; this.baseValue = attribute.m_22082_();
        for (AttributeModifier.Operation op : AttributeModifier.Operation.values()) modifiersByOperation.put(op, new LinkedHashSet<>());
    }
    public Attribute m_22099_() { return attribute; } // getAttribute
    public double m_22115_() { return baseValue; } // getBaseValue
    public void m_22100_(double v) { if (v != baseValue) { baseValue = v; setDirty(); } } // setBaseValue
    public Set<AttributeModifier> m_22104_(AttributeModifier.Operation op) { return modifiersByOperation.get(op); } // getModifiers(op)
    public Set<AttributeModifier> m_22122_() { return Set.copyOf(modifierById.values()); } // getModifiers
    public AttributeModifier m_22111_(UUID id) { return modifierById.get(id); } // getModifier
    public boolean m_22109_(AttributeModifier m) { return modifierById.get(m.m_22209_()) != null; } // hasModifier
    private void addModifier(AttributeModifier m) {
        if (modifierById.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiersByOperation.get(m.m_22217_()).add(m);
        setDirty();
    }
    public void m_22118_(AttributeModifier m) { addModifier(m); } // addTransientModifier
    public void m_22125_(AttributeModifier m) { addModifier(m); permanentModifiers.add(m); } // addPermanentModifier
    protected void setDirty() { dirty = true; onDirty.accept(this); }
    public void m_22130_(AttributeModifier m) { // removeModifier
        modifiersByOperation.get(m.m_22217_()).remove(m);
        modifierById.remove(m.m_22209_());
        permanentModifiers.remove(m);
        setDirty();
    }
    public void m_22120_(UUID id) { AttributeModifier m = m_22111_(id); if (m != null) m_22130_(m); } // removeModifier(UUID)
    public boolean m_22127_(UUID id) { AttributeModifier m = m_22111_(id); if (m != null && permanentModifiers.contains(m)) { m_22130_(m); return true; } return false; } // removePermanentModifier
    public void m_22132_() { for (AttributeModifier m : m_22122_()) m_22130_(m); } // removeModifiers
    public double getValue() { return m_22135_(); }
    public double m_22135_() { if (dirty) { cachedValue = calculateValue(); dirty = false; } return cachedValue; } // getValue
    private double calculateValue() {
        double d = baseValue;
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.ADDITION)) d += m.m_22218_();
        double r = d;
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.MULTIPLY_BASE)) r += d * m.m_22218_();
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.MULTIPLY_TOTAL)) r *= 1.0D + m.m_22218_();
        return attribute.m_6740_(r);
    }
    public void m_22102_(AttributeInstance other) { // replaceFrom
        baseValue = other.baseValue;
        modifierById.clear(); permanentModifiers.clear();
        modifiersByOperation.values().forEach(Set::clear);
        other.modifierById.values().forEach(this::addModifier);
        permanentModifiers.addAll(other.permanentModifiers);
        setDirty();
    }
    public CompoundTag m_22136_() { // save
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.getKey(attribute)));
        t.m_128347_("Base", baseValue);
        if (!permanentModifiers.isEmpty()) { ListTag l = new ListTag(); for (AttributeModifier m : permanentModifiers) l.add(m.m_22219_()); t.m_128365_("Modifiers", l); }
        return t;
    }
    public void m_22113_(CompoundTag t) { // load
        baseValue = t.m_128459_("Base");
        if (t.m_128425_("Modifiers", 9)) {
            ListTag l = t.m_128437_("Modifiers", 10);
            for (int i = 0; i < l.size(); i++) {
                AttributeModifier m = AttributeModifier.m_22212_(l.m_128728_(i));
                if (m != null) { AttributeModifier old = modifierById.get(m.m_22209_()); if (old != null) m_22130_(old); m_22125_(m); }
            }
        }
        setDirty();
    }
}
