/*
 * Keeps a roots entity pinned to one attachment point on a living host, and removes it once the
 * host is gone, dead or lacks the OVER_ROOTING effect. The server finds the host from a saved
 * UUID, eases the entity 20% of the way toward the point each tick and copies the host's facing.
 * The UUID is also synced, so the client can find the host by scanning nearby entities and run the
 * same easing on its own fields. Each tick moves clientX/Y/Z into clientPrev before updating them,
 * which lets the getInterpolated methods blend the last two ticks for rendering.
 */
package org.soldavia.hao111111111.entity.custom;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.utils.RootsAttachmentHelper;

public class RootsEntity extends Entity {
    // The host UUID is synced, so the client can find the host and follow it.
    private static final EntityDataAccessor<Optional<UUID>> DATA_HOST_UUID = SynchedEntityData.m_135353_(RootsEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Not saved, so it is null after a load and on the client; ticking finds the host again from
     * hostUUID.
     */
    private LivingEntity hostEntity; // Host entity
    /**
     * Server copy of the host id, written to and read from the save tag; on the client it is
     * overwritten each tick from the synced value.
     */
    private UUID hostUUID;
    /**
     * Counts ticks of this entity's life and is saved, so the five-tick grace in the tick method
     * covers only the first five ticks overall, not the first five after each load.
     */
    private int age = 0;
    /**
     * Picks three consecutive floats in the host's attachment array: index 2 reads elements 6, 7
     * and 8.
     */
    private int attachmentPointIndex; // Index into the host's attachment points

    // Client-side animation
    private double clientX;
    /**
     * These six fields hold the current and previous positions used for render interpolation; on
     * the server they mirror the real position, while on the client they carry the eased position
     * themselves.
     */
    private double clientY;
    private double clientZ;
    private double clientPrevX;
    private double clientPrevY;
    private double clientPrevZ;

    public RootsEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    /**
     * The synced UUID is set here so the client can look up the host, and the entity starts on the
     * host's position so the first easing steps begin there.
     */
    public RootsEntity(Level level, LivingEntity host, int attachmentPointIndex) {
        super(ModEntityTypes.ROOTS.get(), level);
        
        this.hostEntity = host;
        this.hostUUID = host.m_20148_();
        this.f_19804_.m_135381_(DATA_HOST_UUID, Optional.of(this.hostUUID));
        this.attachmentPointIndex = attachmentPointIndex;
        this.m_6034_(host.m_20185_(), host.m_20186_(), host.m_20189_());
        
        // Initialize client-side position for animation
        this.clientX = this.m_20185_();
        this.clientY = this.m_20186_();
        this.clientZ = this.m_20189_();
        this.clientPrevX = this.clientX;
        this.clientPrevY = this.clientY;
        this.clientPrevZ = this.clientZ;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The age count and the shift of current values into previous ones both happen before any
        // early return, so the interpolation pair stays one tick apart even on ticks that leave
        // the entity still.
        this.age++;
        
        // Update client-side position for smooth animation
        this.clientPrevX = this.clientX;
        this.clientPrevY = this.clientY;
        this.clientPrevZ = this.clientZ;
        
        if (!this.m_9236_().f_46443_) {
            // 前5个tick内不检查host，避免过早移除roots
            if (this.age < 5) {
                return;
            }

            // After a load hostEntity is null, so the host is looked up by UUID in the server
            // level; a failed lookup, or a result that is not a LivingEntity, removes the roots.
            if (hostEntity == null || hostEntity.m_213877_()) {
                if (hostUUID == null) {
                    this.m_146870_();
                    return;
                }
                Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(hostUUID);
                if (!(entity instanceof LivingEntity)) {
                    this.m_146870_();
                    return;
                }
                hostEntity = (LivingEntity) entity;
            }

            // The roots live only while the host is alive and still carries OVER_ROOTING;
            // WinterThornMother gives itself that effect with an Integer.MAX_VALUE duration on
            // spawn and on load.
            if (!hostEntity.m_6084_() || !hostEntity.m_21023_(ModEffects.OVER_ROOTING.get())) {
                this.m_146870_();
                return;
            }

            // 更新attachment点的世界坐标
            double[] attachmentPos = calculateAttachmentPosition();
            double targetX = attachmentPos[0];
            double targetY = attachmentPos[1];
            double targetZ = attachmentPos[2];
            
            // Smooth interpolation for animation
            double lerpFactor = 0.2;
            // Each tick closes 20% of the remaining gap, so a 10-block gap becomes 8, then 6.4,
            // and after ten ticks about 1.07 blocks remain; the roots trail a moving host instead
            // of snapping to it.
            double newX = this.m_20185_() + (targetX - this.m_20185_()) * lerpFactor;
            double newY = this.m_20186_() + (targetY - this.m_20186_()) * lerpFactor;
            double newZ = this.m_20189_() + (targetZ - this.m_20189_()) * lerpFactor;
            
            this.m_6034_(newX, newY, newZ);
            
            // 同步旋转（跟随host的朝向）
            this.m_146922_(hostEntity.m_146908_());
            this.m_146926_(hostEntity.m_146909_());
            
            // Update client-side position
            this.clientX = this.m_20185_();
            this.clientY = this.m_20186_();
            this.clientZ = this.m_20189_();
        } else {
            // Client-side: 如果hostEntity为null，尝试从UUID重新获取
            hostUUID = this.f_19804_.m_135370_(DATA_HOST_UUID).orElse(null);
            // The id is read every tick so the client follows a host id that arrives after this
            // entity appeared; an empty value becomes null and skips the search.
            if (hostEntity == null && hostUUID != null) {
                // 在客户端遍历附近的实体来找到host
                List<Entity> entities = this.m_9236_().m_6249_((Entity)null, 
                        this.m_20191_().m_82400_(50.0), 
                        entity -> true);
                // The search covers the area m_82400_(50.0) builds around this entity's bounds; if
                // nothing matches, it repeats on the next tick and the roots stay where they are.
                for (Entity entity : entities) {
                    if (entity.m_20148_().equals(hostUUID) && entity instanceof LivingEntity) {
                        hostEntity = (LivingEntity) entity;
                        // Eases on from the synced position, not from the client fields' zero.
                        this.clientX = this.m_20185_();
                        this.clientY = this.m_20186_();
                        this.clientZ = this.m_20189_();
                        break;
                    }
                }
            }
            
            // Client-side: 基于host位置和attachment点计算位置
            if (hostEntity != null) {
                // 更新attachment点的世界坐标
                double[] attachmentPos = calculateAttachmentPosition();
                double targetX = attachmentPos[0];
                double targetY = attachmentPos[1];
                double targetZ = attachmentPos[2];
                
                // Smooth interpolation for animation
                double lerpFactor = 0.2;
                // Unlike the server branch, the easing runs on clientX/Y/Z and the result is
                // pushed into the position, so rendering and position share one smoothed path.
                this.clientX += (targetX - this.clientX) * lerpFactor;
                this.clientY += (targetY - this.clientY) * lerpFactor;
                this.clientZ += (targetZ - this.clientZ) * lerpFactor;
                
                this.m_6034_(this.clientX, this.clientY, this.clientZ);
                
                // 同步旋转（跟随host的朝向）
                this.m_146922_(hostEntity.m_146908_());
                this.m_146926_(hostEntity.m_146909_());
            }
        }
    }
    
    /**
     * 计算attachment点的世界坐标
     */
    private double[] calculateAttachmentPosition() {
        // Without a host the current position is the target, so easing leaves the entity where it
        // is.
        if (hostEntity == null) {
            return new double[]{this.m_20185_(), this.m_20186_(), this.m_20189_()};
        }
        
        // 获取host的attachment点
        float[] attachmentPoints = RootsAttachmentHelper.getAttachmentPoints(hostEntity.m_20148_());
        
        // Point data comes from RootsAttachmentHelper, keyed by the host's UUID; when it is absent
        // or shorter than six floats, the host's own position is used instead.
        if (attachmentPoints != null && attachmentPoints.length >= 6) {
            int baseIndex = attachmentPointIndex * 3;
            float localX = attachmentPoints[baseIndex];
            float localY = attachmentPoints[baseIndex + 1];
            float localZ = attachmentPoints[baseIndex + 2];
            
            // 将局部坐标转换为世界坐标（考虑host的位置和朝向）
            float yaw = hostEntity.f_19859_ + (hostEntity.m_146908_() - hostEntity.f_19859_) * 0.5F;
            double yawRad = Math.toRadians(yaw);
            
            // Rotates the local offset around the vertical axis: at a yaw of 90 degrees cos is 0
            // and sin is 1, so a local offset of (1, 0, 0) becomes (0, 0, 1) from the host, while
            // localY is added unrotated.
            double rotatedX = localX * Math.cos(yawRad) - localZ * Math.sin(yawRad);
            double rotatedZ = localX * Math.sin(yawRad) + localZ * Math.cos(yawRad);
            
            return new double[]{
                hostEntity.m_20185_() + rotatedX,
                hostEntity.m_20186_() + localY,
                hostEntity.m_20189_() + rotatedZ
            };
        }
        
        // 如果没有attachment点数据，使用host位置
        return new double[]{hostEntity.m_20185_(), hostEntity.m_20186_(), hostEntity.m_20189_()};
    }
    
    /**
     * Get interpolated X position for rendering
     */
    public double getInterpolatedX(double partialTick) {
        // partialTick 0 gives the previous tick's value and 1 gives the current one; with prev
        // 4.0, current 6.0 and 0.25 the result is 4.5.
        return this.clientPrevX + (this.clientX - this.clientPrevX) * partialTick;
    }
    
    /**
     * Get interpolated Y position for rendering
     */
    public double getInterpolatedY(double partialTick) {
        return this.clientPrevY + (this.clientY - this.clientPrevY) * partialTick;
    }
    
    /**
     * Get interpolated Z position for rendering
     */
    public double getInterpolatedZ(double partialTick) {
        return this.clientPrevZ + (this.clientZ - this.clientPrevZ) * partialTick;
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        // Restoring the id also writes it into synced data, so the client of a reloaded entity can
        // still find the host.
        if (pCompound.m_128403_("HostUUID")) {
            this.hostUUID = pCompound.m_128342_("HostUUID");
            this.f_19804_.m_135381_(DATA_HOST_UUID, Optional.of(this.hostUUID));
        }
        if (pCompound.m_128441_("Age")) {
            this.age = pCompound.m_128451_("Age");
        }
        if (pCompound.m_128441_("AttachmentPoint")) {
            this.attachmentPointIndex = pCompound.m_128451_("AttachmentPoint");
        }
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        // The id is left out when absent; loading then keeps hostUUID null, and the first server
        // check after the grace period removes the roots.
        if (hostUUID != null) {
            pCompound.m_128362_("HostUUID", hostUUID);
        }
        pCompound.m_128405_("Age", this.age);
        pCompound.m_128405_("AttachmentPoint", this.attachmentPointIndex);
    }

    @Override
    protected void m_8097_() {
        // Starts the synced host id as empty; the host constructor and the load method fill it
        // later, and the client's orElse(null) turns empty into no host.
        this.f_19804_.m_135372_(DATA_HOST_UUID, Optional.empty());
    }
    
    public LivingEntity getHost() {
        return hostEntity;
    }
    
    /**
     * Get scale of the roots (half of host's size)
     */
    public float getScale() {
        // Averages m_20205_ and m_20206_ and halves the result: 0.6 and 1.8 give 1.2, then 0.6.
        // Without a resolved host, as on the client before its search succeeds, the scale is 1.0.
        if (hostEntity != null) {
            float hostSize = (hostEntity.m_20205_() + hostEntity.m_20206_()) / 2.0F;
            return hostSize * 0.5F; // Tree's size is half of host
        }
        return 1.0F;
    }
    
    /**
     * Get attachment point index
     */
    public int getAttachmentPointIndex() {
        return attachmentPointIndex;
    }
}
