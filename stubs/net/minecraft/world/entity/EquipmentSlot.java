// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0), OFFHAND(Type.HAND, 1), FEET(Type.ARMOR, 0), LEGS(Type.ARMOR, 1), CHEST(Type.ARMOR, 2), HEAD(Type.ARMOR, 3);
    public enum Type { HAND, ARMOR }
    private final Type type; private final int index;
    EquipmentSlot(Type t, int i) { type = t; index = i; }
    public Type getType() { return type; }
    public int getIndex() { return index; }
}
