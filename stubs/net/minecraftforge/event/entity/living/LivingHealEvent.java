// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingHealEvent extends LivingEvent {
    private float amount;
    public LivingHealEvent(LivingEntity entity, float amount) { super(entity); this.amount = amount; }
    @Override public boolean isCancelable() { return true; }
    public float getAmount() { return amount; }
    public void setAmount(float amount) { this.amount = amount; }
}
