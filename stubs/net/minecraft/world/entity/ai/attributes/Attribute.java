// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) { this.descriptionId = descriptionId; this.defaultValue = defaultValue; }
    public double m_22082_() { return defaultValue; } // getDefaultValue
    public boolean isClientSyncable() { return syncable; }
    public Attribute m_22084_(boolean b) { syncable = b; return this; } // setSyncable
    public double sanitizeValue(double v) { return v; }
    public String getDescriptionId() { return descriptionId; }
}
