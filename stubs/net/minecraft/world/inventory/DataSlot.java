// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int get();
    public abstract void set(int value);

    public static DataSlot forContainer(ContainerData data, int i) {
        return new DataSlot() { public int get() { return data.m_6413_(i); } public void set(int v) { data.m_8050_(i, v); } };
    }
    public static DataSlot standalone() {
        return new DataSlot() { private int value; public int get() { return value; } public void set(int v) { value = v; } };
    }
}
