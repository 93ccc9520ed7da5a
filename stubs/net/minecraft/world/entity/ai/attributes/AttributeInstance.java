// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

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
    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void m_22100_(double v) { if (v != baseValue) { baseValue = v; setDirty(); } } // setBaseValue
    public Set<AttributeModifier> m_22104_(AttributeModifier.Operation op) { return modifiersByOperation.get(op); } // getModifiers(op)
    public Set<AttributeModifier> getModifiers() { return Set.copyOf(modifierById.values()); }
    public AttributeModifier getModifier(UUID id) { return modifierById.get(id); }
    public boolean hasModifier(AttributeModifier m) { return modifierById.get(m.getId()) != null; }
    private void addModifier(AttributeModifier m) {
        if (modifierById.putIfAbsent(m.getId(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiersByOperation.get(m.getOperation()).add(m);
        setDirty();
    }
    public void addTransientModifier(AttributeModifier m) { addModifier(m); }
    public void m_22125_(AttributeModifier m) { addModifier(m); permanentModifiers.add(m); } // addPermanentModifier
    protected void setDirty() { dirty = true; onDirty.accept(this); }
    public void removeModifier(AttributeModifier m) {
        modifiersByOperation.get(m.getOperation()).remove(m);
        modifierById.remove(m.getId());
        permanentModifiers.remove(m);
        setDirty();
    }
    public void m_22120_(UUID id) { AttributeModifier m = getModifier(id); if (m != null) removeModifier(m); } // removeModifier(UUID)
    public boolean removePermanentModifier(UUID id) { AttributeModifier m = getModifier(id); if (m != null && permanentModifiers.contains(m)) { removeModifier(m); return true; } return false; }
    public void removeModifiers() { for (AttributeModifier m : getModifiers()) removeModifier(m); }
    public double getValue() { return m_22135_(); }
    public double m_22135_() { if (dirty) { cachedValue = calculateValue(); dirty = false; } return cachedValue; } // getValue
    private double calculateValue() {
        double d = baseValue;
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.ADDITION)) d += m.getAmount();
        double r = d;
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.MULTIPLY_BASE)) r += d * m.getAmount();
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.MULTIPLY_TOTAL)) r *= 1.0D + m.getAmount();
        return attribute.sanitizeValue(r);
    }
    public void replaceFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifierById.clear(); permanentModifiers.clear();
        modifiersByOperation.values().forEach(Set::clear);
        // Each copied modifier goes through addModifier, so onDirty fires once per modifier and
        // once more at the end. Minecraft copies the maps directly and calls setDirty once.
        other.modifierById.values().forEach(this::addModifier);
        permanentModifiers.addAll(other.permanentModifiers);
        setDirty();
    }
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.getKey(attribute)));
        t.m_128347_("Base", baseValue);
        if (!permanentModifiers.isEmpty()) { ListTag l = new ListTag(); for (AttributeModifier m : permanentModifiers) l.add(m.save()); t.m_128365_("Modifiers", l); }
        return t;
    }
    public void load(CompoundTag t) {
        baseValue = t.m_128459_("Base");
        if (t.m_128425_("Modifiers", Tag.TAG_LIST)) {
            ListTag l = t.m_128437_("Modifiers", Tag.TAG_COMPOUND);
            for (int i = 0; i < l.size(); i++) {
                AttributeModifier m = AttributeModifier.load(l.m_128728_(i));
                // When a loaded modifier shares an id with one already present, the old one is
                // first removed from every collection, and each step fires onDirty. Minecraft puts
                // the loaded modifier into the maps and marks dirty once, after the loop.
                if (m != null) { AttributeModifier old = modifierById.get(m.getId()); if (old != null) removeModifier(old); m_22125_(m); }
            }
        }
        setDirty();
    }
}
