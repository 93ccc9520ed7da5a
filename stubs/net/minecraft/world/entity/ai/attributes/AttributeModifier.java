// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;

public class AttributeModifier {
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
        public int toValue() { return ordinal(); }
        /**
         * In this stub an out-of-range value throws ArrayIndexOutOfBoundsException, where
         * Minecraft throws IllegalArgumentException.
         */
        public static Operation fromValue(int v) { return values()[v]; }
    }

    private final double amount;
    private final Operation operation;
    private final Supplier<String> nameGetter;
    private final UUID id;

    public AttributeModifier(String name, double amount, Operation op) { this(UUID.randomUUID(), () -> name, amount, op); }
    public AttributeModifier(UUID id, String name, double amount, Operation op) { this(id, () -> name, amount, op); }
    public AttributeModifier(UUID id, Supplier<String> name, double amount, Operation op) { this.id = id; this.nameGetter = name; this.amount = amount; this.operation = op; }

    public UUID getId() { return id; }
    public String getName() { return nameGetter.get(); }
    public Operation getOperation() { return operation; }
    public double getAmount() { return amount; }
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", getName()); t.m_128347_("Amount", amount); t.m_128405_("Operation", operation.toValue()); t.m_128362_("UUID", id);
        return t;
    }
    public static AttributeModifier load(CompoundTag t) {
        // In this stub any failure returns null with no warning, while Minecraft logs one before
        // returning null.
        try { return new AttributeModifier(t.m_128342_("UUID"), t.m_128461_("Name"), t.m_128459_("Amount"), Operation.fromValue(t.m_128451_("Operation"))); }
        catch (Exception e) { return null; }
    }
    @Override public boolean equals(Object o) { return this == o || o instanceof AttributeModifier m && Objects.equals(id, m.id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + getName() + "', id=" + id + "}"; }
}
