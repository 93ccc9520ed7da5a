// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.damagesource;

/** A damage type as loaded from data/<ns>/damage_type/*.json (message_id, exhaustion). */
public record DamageType(String f_268677_, float f_268472_) { // msgId, exhaustion
    public String msgId() { return f_268677_; }
    public float exhaustion() { return f_268472_; }
}
