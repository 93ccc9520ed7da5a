// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

public class SimpleContainerData implements ContainerData {
    private final int[] ints;

    public SimpleContainerData(int size) { ints = new int[size]; }
    public int m_6413_(int i) { return ints[i]; } // get
    public void m_8050_(int i, int v) { ints[i] = v; } // set
    public int m_6499_() { return ints.length; } // getCount
}
