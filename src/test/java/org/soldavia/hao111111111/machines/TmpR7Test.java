package org.soldavia.hao111111111.machines;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
class TmpR7Test {
    @Test void t() {
        var pos = TestHost.area(); var p = TestHost.playerAt(pos.south().south());
        var z = net.minecraft.world.entity.EntityType.ZOMBIE.m_20615_(TestHost.level());
        z.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5); TestHost.level().m_7967_(z);
        z.m_7292_(new net.minecraft.world.effect.MobEffectInstance(org.soldavia.hao111111111.effect.ModEffects.OVER_ROOTING.get(), 150, 2));
        for (int i = 0; i < 160; i++) { TestHost.host().tick(); if (p.m_213877_()) { System.out.println("R7DBG removed at " + i + " " + p.getRemovalReason() + " hp " + p.m_21223_()); break; } }
        z.m_146870_();
    }
}
