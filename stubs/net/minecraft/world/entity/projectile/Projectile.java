// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner, hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) {
        ownerUUID = owner == null ? null : owner.m_20148_();
        cachedOwner = owner;
    }
    /**
     * When the cached owner has been removed and the level is not a server level, this stub still
     * returns it; Minecraft returns null.
     */
    public Entity m_19749_() { // getOwner
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel sl) cachedOwner = sl.m_8791_(ownerUUID);
        return cachedOwner;
    }
    public boolean m_150171_(Entity e) { return e.m_20148_().equals(ownerUUID); } // ownedBy

    /**
     * Sets hasBeenShot without the projectile-shoot game event that Minecraft emits on the first
     * tick.
     */
    public void m_8119_() { // tick
        hasBeenShot = true;
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }
    private boolean checkLeftOwner() {
        Entity o = m_19749_();
        return o == null || m_9236_().m_6249_(this, m_20191_().expandTowards(m_20184_()).m_82400_(1.0), e -> e == o).isEmpty();
    }
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) { // shoot
        Vec3 v = new Vec3(x, y, z).m_82541_()
            .m_82520_(f_19796_.m_216328_(0.0, 0.0172275 * inaccuracy), f_19796_.m_216328_(0.0, 0.0172275 * inaccuracy), f_19796_.m_216328_(0.0, 0.0172275 * inaccuracy))
            .m_82490_(velocity);
        m_20256_(v);
        m_146922_((float) (Mth.m_14136_(v.f_82479_, v.f_82481_) * (180F / Math.PI)));
        m_146926_((float) (Mth.m_14136_(v.f_82480_, Math.sqrt(v.m_165924_())) * (180F / Math.PI)));
        f_19859_ = m_146908_(); f_19860_ = m_146909_();
    }
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRotOffset, float velocity, float inaccuracy) { // shootFromRotation
        float r = (float) Math.PI / 180F;
        float fx = -Mth.m_14031_(yRot * r) * Mth.m_14089_(xRot * r), fy = -Mth.m_14031_((xRot + zRotOffset) * r), fz = Mth.m_14089_(yRot * r) * Mth.m_14089_(xRot * r);
        m_6686_(fx, fy, fz, velocity, inaccuracy);
        Vec3 sv = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(sv.f_82479_, shooter.m_20096_() ? 0.0 : sv.f_82480_, sv.f_82481_));
    }
    protected void m_6532_(HitResult r) { // onHit
        if (r.getType() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) r);
        else if (r.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) r);
    }
    protected void m_5790_(EntityHitResult r) {} // onHitEntity
    /**
     * Empty here; Minecraft lets the struck block state react through its projectile-hit hook.
     */
    protected void onHitBlock(BlockHitResult r) {}
    protected boolean canHitEntity(Entity e) {
        if (!e.m_6084_() || !(e.m_6087_() || e instanceof LivingEntity) || e.m_5833_()) return false;
        Entity o = m_19749_();
        return o == null || leftOwner || e != o;
    }
    protected void updateRotation() {
        Vec3 v = m_20184_();
        m_146926_((float) (Mth.m_14136_(v.f_82480_, Math.sqrt(v.m_165924_())) * (180F / Math.PI)));
        m_146922_((float) (Mth.m_14136_(v.f_82479_, v.f_82481_) * (180F / Math.PI)));
    }
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        if (leftOwner) tag.m_128379_("LeftOwner", true);
        tag.m_128379_("HasBeenShot", hasBeenShot);
    }
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128403_("Owner")) { ownerUUID = tag.m_128342_("Owner"); cachedOwner = null; }
        leftOwner = tag.m_128471_("LeftOwner");
        hasBeenShot = tag.m_128471_("HasBeenShot");
    }
}
