// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem implements NeutralMob {
    private int angerTime;
    private UUID angerTarget;
    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }
    public int m_6784_() { return angerTime; } // getRemainingPersistentAngerTime
    public void m_7870_(int t) { angerTime = t; } // setRemainingPersistentAngerTime
    public UUID m_6120_() { return angerTarget; } // getPersistentAngerTarget
    public void m_6925_(UUID u) { angerTarget = u; } // setPersistentAngerTarget
    /**
     * This gives the same 400 to 780 tick range as Minecraft, but only in steps of 20.
     */
    public void m_6825_() { m_7870_(20 * (20 + m_217043_().m_188503_(20))); } // startPersistentAngerTimer
}
