// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.common.capabilities;

/** A capability is identified by its instance (compared with ==). */
public final class Capability<T> {
    private final String name;
    public Capability(String name) { this.name = name; }
    public String getName() { return name; }
    @Override public String toString() { return "Capability[" + name + "]"; }
}
