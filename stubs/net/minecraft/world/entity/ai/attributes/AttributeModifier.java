// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;

public class AttributeModifier {
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
        public int m_22235_() { return ordinal(); } // toValue
        public static Operation m_22236_(int v) { return values()[v]; } // fromValue
    }

    private final double amount;
    private final Operation operation;
    private final Supplier<String> nameGetter;
    private final UUID id;

    public AttributeModifier(String name, double amount, Operation op) { this(UUID.randomUUID(), () -> name, amount, op); }
    public AttributeModifier(UUID id, String name, double amount, Operation op) { this(id, () -> name, amount, op); }
    public AttributeModifier(UUID id, Supplier<String> name, double amount, Operation op) { this.id = id; this.nameGetter = name; this.amount = amount; this.operation = op; }

    public UUID m_22209_() { return id; } // getId
    public String m_22214_() { return nameGetter.get(); } // getName
    public Operation m_22217_() { return operation; } // getOperation
    public double m_22218_() { return amount; } // getAmount
    public CompoundTag m_22219_() { // save
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", m_22214_()); t.m_128347_("Amount", amount); t.m_128405_("Operation", operation.m_22235_()); t.m_128362_("UUID", id);
        return t;
    }
    public static AttributeModifier m_22212_(CompoundTag t) { // load
        try { return new AttributeModifier(t.m_128342_("UUID"), t.m_128461_("Name"), t.m_128459_("Amount"), Operation.m_22236_(t.m_128451_("Operation"))); }
        catch (Exception e) { return null; }
    }
    @Override public boolean equals(Object o) { return this == o || o instanceof AttributeModifier m && Objects.equals(id, m.id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + m_22214_() + "', id=" + id + "}"; }
}
