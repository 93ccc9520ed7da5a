// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties p) { super(p.defaultDurability(tier.m_6609_())); this.tier = tier; }
    public Tier getTier() { return tier; }
    @Override public int m_6473_() { return tier.m_6601_(); }
    @Override public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return tier.m_6282_().test(repair) || super.m_6832_(toRepair, repair); }
}
