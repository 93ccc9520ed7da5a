// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private ResourceLocation name;
    private boolean saveToDisc = true;

    public RegistryBuilder<T> setName(ResourceLocation name) { this.name = name; return this; }
    public RegistryBuilder<T> disableSaving() { saveToDisc = false; return this; }
    public ResourceLocation getName() { return name; }
    public boolean getSaveToDisc() { return saveToDisc; }
}
