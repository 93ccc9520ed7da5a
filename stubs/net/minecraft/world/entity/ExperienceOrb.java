// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int age, value, count = 1;
    private float health = 5.0F;
    private Player followingPlayer;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }
    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        m_6034_(x, y, z);
        m_146922_(f_19796_.m_188501_() * 360.0F);
        m_20334_((f_19796_.m_188500_() * 0.2 - 0.1) * 2.0, f_19796_.m_188500_() * 0.2 * 2.0, (f_19796_.m_188500_() * 0.2 - 0.1) * 2.0);
        this.value = value;
    }
    public int m_20801_() { return value; } // getValue

    public void m_8119_() { // tick
        super.m_8119_();
        Vec3 v = m_20184_();
        if (m_20069_()) m_20334_(v.f_82479_ * 0.99, Math.min(v.f_82480_ + 5.0E-4, 0.06), v.f_82481_ * 0.99);
        else if (!m_20068_()) m_20256_(v.m_82520_(0, -0.03, 0));
        // This rescan only picks a player to follow. The game's scan on the server also merges
        // nearby orbs.
        if (f_19797_ % 20 == 1 || followingPlayer != null && (followingPlayer.m_5833_() || !followingPlayer.m_6084_() || followingPlayer.m_20280_(this) > 64.0)) {
            followingPlayer = null;
            double best = 64.0;
            for (Player p : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(8.0))) {
                double d = p.m_20280_(this);
                if (!p.m_5833_() && p.m_6084_() && d < best) { best = d; followingPlayer = p; }
            }
        }
        if (followingPlayer != null) {
            Vec3 toPlayer = new Vec3(followingPlayer.m_20185_() - m_20185_(), followingPlayer.m_20186_() + followingPlayer.m_20192_() / 2.0 - m_20186_(), followingPlayer.m_20189_() - m_20189_());
            double distSqr = toPlayer.m_82556_();
            if (distSqr < 64.0) { double pull = 1.0 - Math.sqrt(distSqr) / 8.0; m_20256_(m_20184_().m_82549_(toPlayer.m_82541_().m_82490_(pull * pull * 0.1))); }
        }
        m_6478_(MoverType.SELF, m_20184_());
        // Ground friction is fixed at 0.6 here, where the game takes the friction of the block
        // below.
        float f = m_20096_() ? 0.98F * 0.6F : 0.98F;
        m_20256_(m_20184_().m_82542_(f, 0.98, f));
        if (m_20096_()) m_20256_(m_20184_().m_82542_(1.0, -0.9, 1.0));
        if (++age >= 6000) m_146870_();
    }
    public void m_6123_(Player p) { // playerTouch
        if (m_9236_().f_46443_ || p.f_36101_ != 0) return;
        p.f_36101_ = 2;
        // The whole value is granted here, while the game first spends part of it repairing
        // Mending gear.
        if (value > 0) p.m_6756_(value);
        if (--count == 0) m_146870_();
    }
    public boolean m_6469_(DamageSource s, float amount) { // hurt
        if (m_6673_(s) || m_9236_().f_46443_) return false;
        health -= amount;
        if (health <= 0) m_146870_();
        return true;
    }
    protected void m_8097_() {} // defineSynchedData
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128376_("Health", (short) health);
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("Value", (short) value);
        tag.m_128405_("Count", count);
    }
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        health = tag.m_128448_("Health");
        age = tag.m_128448_("Age");
        value = tag.m_128448_("Value");
        count = Math.max(tag.m_128451_("Count"), 1);
    }
}
