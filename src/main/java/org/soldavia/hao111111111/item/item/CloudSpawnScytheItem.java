package org.soldavia.hao111111111.item.item;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * A scythe fought with like a sword: the tier's damage plus the given bonus, at the given speed.
 */
public class CloudSpawnScytheItem extends SwordItem {
    public CloudSpawnScytheItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }
}
