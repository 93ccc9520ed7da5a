// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private BlockState lastState;
    public boolean f_36703_; // inGround
    protected int f_36704_; // inGroundTime
    public Pickup f_36705_ = Pickup.DISALLOWED; // pickup
    public int shakeTime;
    private int life;
    private double baseDamage = 2.0;
    private int knockback;
    private boolean crit;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) { this(type, level); m_6034_(x, y, z); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        setOwner(shooter);
    }
    public void setOwner(Entity owner) {
        super.setOwner(owner);
        if (owner instanceof Player p) f_36705_ = p.m_150110_().f_35937_ ? Pickup.CREATIVE_ONLY : Pickup.ALLOWED;
    }
    public void m_36781_(double d) { baseDamage = d; } // setBaseDamage
    public double m_36789_() { return baseDamage; } // getBaseDamage
    public void m_36735_(int k) { knockback = k; } // setKnockback
    public void m_36762_(boolean b) { crit = b; } // setCritArrow
    public void m_36790_(boolean b) { f_19794_ = b; } // setNoPhysics
    public boolean m_36797_() { return f_19794_; } // isNoPhysics
    protected abstract ItemStack m_7941_(); // getPickupItem
    protected SoundEvent m_7239_() { return SoundEvents.ARROW_HIT; } // getDefaultHitGroundSoundEvent
    protected float m_6882_() { return 0.6F; } // getWaterInertia
    /**
     * Empty here, so the crit flag is a plain field; Minecraft keeps it in synched entity data so
     * clients see it.
     */
    protected void m_8097_() {} // defineSynchedData

    public void m_8119_() { // tick
        super.m_8119_();
        boolean noPhys = m_36797_();
        Vec3 v = m_20184_();
        if (f_19860_ == 0.0F && f_19859_ == 0.0F) { updateRotation(); f_19859_ = m_146908_(); f_19860_ = m_146909_(); }
        BlockPos pos = m_20183_();
        BlockState bs = m_9236_().m_8055_(pos);
        if (!bs.m_60795_() && !noPhys)
            for (AABB b : bs.m_60812_(m_9236_(), pos).toAabbs())
                if (b.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).contains(m_20182_())) { f_36703_ = true; break; }
        if (shakeTime > 0) shakeTime--;
        if (m_20070_()) m_20095_();
        if (f_36703_ && !noPhys) {
            if (lastState != bs && !ProjectileUtil.blocksCollide(m_9236_(), new AABB(m_20182_(), m_20182_()).m_82400_(0.06))) {
                f_36703_ = false; life = 0;
                m_20256_(v.m_82542_(f_19796_.m_188501_() * 0.2F, f_19796_.m_188501_() * 0.2F, f_19796_.m_188501_() * 0.2F));
            } else if (!m_9236_().f_46443_) m_6901_();
            f_36704_++;
            return;
        }
        f_36704_ = 0;
        Vec3 from = m_20182_(), to = from.m_82549_(v);
        HitResult hit = ProjectileUtil.clipBlocks(m_9236_(), from, to);
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        if (!m_213877_()) {
            EntityHitResult eh = m_6351_(from, to);
            if (eh != null) hit = eh;
            if (hit.getType() != HitResult.Type.MISS && !noPhys) m_6532_(hit);
        }
        if (m_213877_()) return;
        v = m_20184_();
        double x = m_20185_() + v.f_82479_, y = m_20186_() + v.f_82480_, z = m_20189_() + v.f_82481_;
        if (noPhys) m_146922_((float) (Mth.m_14136_(-v.f_82479_, -v.f_82481_) * (180F / Math.PI)));
        else updateRotation();
        float inertia = m_20069_() ? m_6882_() : 0.99F;
        v = v.m_82490_(inertia);
        if (!m_20068_() && !noPhys) v = v.m_82520_(0, -0.05, 0);
        m_20256_(v);
        m_6034_(x, y, z);
        m_20101_();
    }
    public void m_6901_() { if (++life >= 1200) m_146870_(); } // tickDespawn
    protected EntityHitResult m_6351_(Vec3 from, Vec3 to) { // findHitEntity
        return ProjectileUtil.getEntityHitResult(m_9236_(), this, from, to, m_20191_().expandTowards(m_20184_()).m_82400_(1.0), this::canHitEntity);
    }
    /**
     * There is no piercing: the arrow is always discarded after a damaging hit, and unlike
     * Minecraft it does not add to the target's stuck-arrow count.
     */
    protected void m_5790_(EntityHitResult r) { // onHitEntity
        Entity e = r.m_82443_();
        Vec3 v = m_20184_();
        int dmg = Mth.m_14165_(Mth.m_14008_(v.m_82553_() * baseDamage, 0.0, Integer.MAX_VALUE));
        if (crit) dmg = (int) Math.min((long) f_19796_.m_188503_(dmg / 2 + 2) + dmg, Integer.MAX_VALUE);
        Entity owner = m_19749_();
        DamageSource src = m_269291_().m_269418_(this, owner == null ? this : owner);
        if (owner instanceof LivingEntity lo) lo.m_21335_(e);
        boolean enderman = e.m_6095_() == EntityType.f_20566_;
        int fire = e.m_20094_();
        if (m_6060_() && !enderman) e.m_20254_(5);
        if (e.m_6469_(src, dmg)) {
            if (enderman) return;
            if (e instanceof LivingEntity le) {
                if (knockback > 0) {
                    Vec3 kb = v.m_82542_(1, 0, 1).m_82541_().m_82490_(knockback * 0.6 * Math.max(0.0, 1.0 - le.m_21133_(Attributes.f_22278_)));
                    if (kb.m_82556_() > 0) le.m_5997_(kb.f_82479_, 0.1, kb.f_82481_);
                }
                if (!m_9236_().f_46443_ && owner instanceof LivingEntity lo) { EnchantmentHelper.m_44823_(le, lo); EnchantmentHelper.m_44896_(lo, le); }
                m_7761_(le);
            }
            m_5496_(m_7239_(), 1.0F, 1.2F / (f_19796_.m_188501_() * 0.2F + 0.9F));
            m_146870_();
        } else {
            e.m_7311_(fire);
            m_20256_(v.m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F); f_19859_ += 180.0F;
            if (!m_9236_().f_46443_ && m_20184_().m_82556_() < 1.0E-7) {
                if (f_36705_ == Pickup.ALLOWED) m_5552_(m_7941_(), 0.1F);
                m_146870_();
            }
        }
    }
    protected void onHitBlock(BlockHitResult r) {
        lastState = m_9236_().m_8055_(r.getBlockPos());
        super.onHitBlock(r);
        Vec3 d = r.getLocation().m_82546_(m_20182_());
        m_20256_(d);
        Vec3 n = d.m_82541_().m_82490_(0.05);
        m_20343_(m_20185_() - n.f_82479_, m_20186_() - n.f_82480_, m_20189_() - n.f_82481_);
        m_5496_(m_7239_(), 1.0F, 1.2F / (f_19796_.m_188501_() * 0.2F + 0.9F));
        f_36703_ = true; shakeTime = 7; crit = false;
    }
    protected void m_7761_(LivingEntity target) {} // doPostHurtEffects
    /**
     * Minecraft also calls the player's take with this arrow before discarding it, which shows the
     * pickup animation; this stub skips that.
     */
    public void m_6123_(Player p) { // playerTouch
        if (!m_9236_().f_46443_ && (f_36703_ || m_36797_()) && shakeTime <= 0 && m_142470_(p)) m_146870_();
    }
    protected boolean m_142470_(Player p) { // tryPickup
        return switch (f_36705_) {
            case ALLOWED -> p.m_150109_().m_36054_(m_7941_());
            case CREATIVE_ONLY -> p.m_150110_().f_35937_;
            default -> false;
        };
    }
    /**
     * lastState is not saved here, unlike Minecraft's inBlockState, so after loading it is null
     * and a grounded arrow may start falling on its first tick.
     */
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128376_("life", (short) life);
        tag.m_128344_("shake", (byte) shakeTime);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128344_("pickup", (byte) f_36705_.ordinal());
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("crit", crit);
    }
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        life = tag.m_128448_("life");
        shakeTime = tag.m_128445_("shake") & 255;
        f_36703_ = tag.m_128471_("inGround");
        if (tag.m_128425_("damage", Tag.TAG_ANY_NUMERIC)) baseDamage = tag.m_128459_("damage");
        f_36705_ = Pickup.values()[Math.floorMod(tag.m_128445_("pickup"), 3)];
        crit = tag.m_128471_("crit");
    }
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
