// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds an entity's identity, position, motion, fire, tags and riding state, moves it with a
 * simple axis-by-axis collision check, and writes and reads it as NBT. Unlike Minecraft, flags
 * such as silent, no-gravity and custom name live in plain fields rather than in synched entity
 * data.
 */
public abstract class Entity implements net.minecraft.commands.CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    public enum RemovalReason { KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);
        private final boolean destroy, save;
        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
        public boolean shouldDestroy() { return destroy; }
        public boolean shouldSave() { return save; }
    }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    public float f_19859_, f_19860_; // yRotO, xRotO
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public double f_19790_, f_19791_, f_19792_; // xOld, yOld, zOld
    private AABB bb;
    private EntityDimensions dimensions;
    private boolean onGround;
    public boolean horizontalCollision;
    public int f_19797_; // tickCount
    public float f_19789_; // fallDistance
    public int f_19802_; // invulnerableTime
    public int invulnerableTime; // the mapped twin of f_19802_, kept in step by syncInvulnerableTime()
    private int syncedInvulnerableTime;
    public boolean f_19794_; // noPhysics
    protected final RandomSource f_19796_; // random
    protected final SynchedEntityData f_19804_; // entityData
    protected Vec3 stuckSpeedMultiplier = Vec3.f_82478_; // stuckSpeedMultiplier
    public boolean f_146808_; // isInPowderSnow
    public boolean wasInPowderSnow;
    private int ticksFrozen, remainingFireTicks = -1, airSupply = 300;
    private boolean invulnerable, noGravity, silent, glowing;
    private Component customName;
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.m_216327_();
        this.uuid = UUID.randomUUID();
        this.dimensions = type.getDimensions();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_(); // defineSynchedData
    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData
    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    // identity
    public int m_19879_() { return id; } // getId
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; } // getUUID
    public UUID getUUID() { return m_20148_(); }
    public void m_20084_(UUID u) { this.uuid = u; } // setUUID
    public void setUUID(UUID u) { m_20084_(u); }
    public String getStringUUID() { return uuid.toString(); }
    public EntityType<?> m_6095_() { return type; } // getType
    public EntityType<?> getType() { return m_6095_(); }
    public Level m_9236_() { return level; } // level
    public Level level() { return m_9236_(); }
    /** The mod writes both f_19802_ and invulnerableTime; whichever changed since the last sync wins. */
    protected int syncInvulnerableTime() {
        if (f_19802_ != syncedInvulnerableTime) invulnerableTime = f_19802_; else if (invulnerableTime != syncedInvulnerableTime) f_19802_ = invulnerableTime;
        return syncedInvulnerableTime = f_19802_;
    }
    protected void setInvulnerableTime(int t) { f_19802_ = invulnerableTime = syncedInvulnerableTime = t; }
    public void m_284535_(Level l) { this.level = l; } // setLevel
    public MinecraftServer m_20194_() { return level.m_7654_(); } // getServer
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public RandomSource getRandom() { return m_217043_(); }
    public SynchedEntityData getEntityData() { return f_19804_; }
    public DamageSources m_269291_() { return level.m_269111_(); } // damageSources
    public DamageSources damageSources() { return m_269291_(); }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    // names
    public Component m_7755_() { return customName != null ? customName : m_6095_().getDescription(); } // getName
    public Component m_5446_() { return m_7755_(); } // getDisplayName
    public boolean m_8077_() { return customName != null; } // hasCustomName
    public Component m_7770_() { return customName; } // getCustomName
    public void setCustomName(Component c) { customName = c; }
    public String getScoreboardName() { return m_7755_().getString(); }

    // position and motion
    public double m_20185_() { return x; } // getX
    public double getX() { return m_20185_(); }
    public double m_20186_() { return y; } // getY
    public double getY() { return m_20186_(); }
    public double m_20189_() { return z; } // getZ
    public double getZ() { return m_20189_(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); } // blockPosition
    public BlockPos blockPosition() { return m_20183_(); }
    public net.minecraft.world.level.ChunkPos chunkPosition() { return m_146902_(); }
    public net.minecraft.world.level.ChunkPos m_146902_() { return new net.minecraft.world.level.ChunkPos(m_20183_()); } // chunkPosition
    public BlockState m_20075_() { return level.m_8055_(m_20183_()); } // getFeetBlockState
    public net.minecraft.core.Direction getDirection() { return net.minecraft.core.Direction.m_122364_(yRot); }
    /**
     * Fixed false here, where Minecraft returns whether the entity is crouching;
     * isSteppingCarefully below does the same.
     */
    public boolean isDescending() { return false; }
    public boolean isSteppingCarefully() { return false; }
    public boolean m_20160_() { return !passengers.isEmpty(); } // isVehicle
    /**
     * Always the block 0.2 below the feet; Minecraft prefers the block the entity is known to
     * stand on when it has one.
     */
    public BlockPos getOnPos() { return BlockPos.m_274561_(x, y - 0.2, z); }
    public double m_20188_() { return y + m_20192_(); } // getEyeY
    /**
     * Always 0.85 of the current height; Minecraft asks each entity for its eye height per pose,
     * with 0.85 only as the default.
     */
    public float m_20192_() { return dimensions.f_20378_ * 0.85F; } // getEyeHeight
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); } // getEyePosition
    public double m_20208_(double scale) { return x + (2.0D * f_19796_.m_188500_() - 1.0D) * dimensions.f_20377_ * scale; } // getRandomX
    public double m_20187_() { return y + dimensions.f_20378_ * f_19796_.m_188500_(); } // getRandomY
    public double m_20262_(double scale) { return z + (2.0D * f_19796_.m_188500_() - 1.0D) * dimensions.f_20377_ * scale; } // getRandomZ
    public double m_20227_(double f) { return y + dimensions.f_20378_ * f; } // getY(scale)
    public void m_20343_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPosRaw
    public void setPos(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); setBoundingBox(dimensions.makeBoundingBox(x, y, z)); } // setPos
    public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); } // setPos(Vec3)
    /**
     * Minecraft's moveTo also copies the position into f_19790_ to f_19792_ and the rotation into
     * f_19859_ and f_19860_; this stub updates only f_19854_ to f_19856_.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); this.f_19854_ = x; this.f_19855_ = y; this.f_19856_ = z; m_146922_(yRot); m_146926_(xRot); } // moveTo
    public void m_20219_(Vec3 v) { m_7678_(v.f_82479_, v.f_82480_, v.f_82481_, yRot, xRot); } // moveTo(Vec3)
    public void teleportTo(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); } // setDeltaMovement
    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); } // push
    /**
     * Unlike Minecraft, both entities are always pushed, with no check for a shared vehicle,
     * noPhysics, m_20160_ or m_6094_.
     */
    public void m_7334_(Entity e) { // push(Entity)
        double dx = e.x - x, dz = e.z - z, d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01) { d = Math.sqrt(d); dx /= d; dz /= d; double strength = Math.min(1, 1 / d) * 0.05; m_5997_(-dx * strength, 0, -dz * strength); e.m_5997_(dx * strength, 0, dz * strength); }
    }
    public float m_146908_() { return yRot; } // getYRot
    public void m_146922_(float r) { yRot = r; } // setYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146926_(float r) { xRot = r; } // setXRot
    public float m_6080_() { return 0; } // getYHeadRot
    public void m_5616_(float r) {} // setYHeadRot
    public Vec3 getLookAngle() { return m_20252_(1); }
    /**
     * The partial-tick argument is ignored; Minecraft interpolates from the previous rotation when
     * it is below 1.
     */
    public Vec3 m_20252_(float partial) { // getViewVector
        float pitch = xRot * ((float) Math.PI / 180F), yaw = -yRot * ((float) Math.PI / 180F);
        float cosYaw = Mth.m_14089_(yaw), sinYaw = Mth.m_14031_(yaw), cosPitch = Mth.m_14089_(pitch), sinPitch = Mth.m_14031_(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }
    public boolean m_20096_() { return onGround; } // onGround
    public void setOnGround(boolean g) { onGround = g; }
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_20242_(boolean b) { noGravity = b; } // setNoGravity
    public boolean isSilent() { return silent; }
    public void setSilent(boolean b) { silent = b; }
    public boolean isCurrentlyGlowing() { return glowing; }
    public void setGlowingTag(boolean b) { glowing = b; }

    // size
    public AABB m_20191_() { return bb; } // getBoundingBox
    public AABB getBoundingBox() { return m_20191_(); }
    public void setBoundingBox(AABB b) { bb = b; }
    public float m_20205_() { return dimensions.f_20377_; } // getBbWidth
    public float getBbWidth() { return m_20205_(); }
    public float m_20206_() { return dimensions.f_20378_; } // getBbHeight
    public float getBbHeight() { return m_20206_(); }
    public EntityDimensions m_6972_(Pose pose) { return type.getDimensions(); } // getDimensions
    public void m_6210_() { dimensions = m_6972_(Pose.STANDING); m_6034_(x, y, z); } // refreshDimensions

    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); } // distanceToSqr
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); } // distanceToSqr
    public double m_20275_(double px, double py, double pz) { double a = x - px, b = y - py, c = z - pz; return a * a + b * b + c * c; } // distanceToSqr
    public float distanceTo(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // removal
    public void m_142687_(RemovalReason r) { if (removalReason == null) removalReason = r; stopRiding(); new ArrayList<>(passengers).forEach(Entity::stopRiding); } // remove
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard
    public void discard() { m_146870_(); }
    public void kill() { m_142687_(RemovalReason.KILLED); }
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public RemovalReason getRemovalReason() { return removalReason; }
    public void m_146912_() { removalReason = null; } // unsetRemoved
    public boolean m_6084_() { return !m_213877_(); } // isAlive
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_6094_() { return false; } // isPushable
    public boolean isInvisible() { return false; }

    // tick
    public void m_8119_() { baseTick(); } // tick
    public void baseTick() {
        f_19790_ = f_19854_ = x; f_19791_ = f_19855_ = y; f_19792_ = f_19856_ = z; f_19859_ = yRot; f_19860_ = xRot;
        wasInPowderSnow = f_146808_; f_146808_ = false;
        if (!level.f_46443_) {
            if (remainingFireTicks > 0) {
                if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
                else { if (remainingFireTicks % 20 == 0 && !m_20077_()) m_6469_(m_269291_().m_269549_(), 1.0F); remainingFireTicks--; }
            }
            if (m_20069_() && remainingFireTicks > 0) remainingFireTicks = 0;
            // Minecraft sets fire only on entities that are not fire immune; this sets 15 seconds
            // of fire on any entity in lava, though m_6673_ still refuses the damage for
            // fire-immune ones.
            if (m_20077_()) { m_20254_(15); m_6469_(m_269291_().lava(), 4.0F); }
        }
        if (y < level.m_141937_() - 64) onBelowWorld();
        f_19797_++;
    }
    protected void onBelowWorld() { m_146870_(); }

    public void m_6478_(MoverType mt, Vec3 v) { // move
        if (f_19794_) { m_6034_(x + v.f_82479_, y + v.f_82480_, z + v.f_82481_); return; }
        if (stuckSpeedMultiplier.lengthSqr() > 1.0E-7D) { v = new Vec3(v.f_82479_ * stuckSpeedMultiplier.f_82479_, v.f_82480_ * stuckSpeedMultiplier.f_82480_, v.f_82481_ * stuckSpeedMultiplier.f_82481_); stuckSpeedMultiplier = Vec3.f_82478_; m_20256_(Vec3.f_82478_); }
        double dx = v.f_82479_, dy = v.f_82480_, dz = v.f_82481_;
        AABB b = bb;
        if (dy != 0 && !level.noCollision(this, b.move(0, dy, 0))) dy = collideY(b, dy);
        b = b.move(0, dy, 0);
        // A blocked horizontal move is dropped to zero, not shortened to touch the obstacle as in
        // Minecraft, and there is no step-up over low blocks.
        if (dx != 0 && !level.noCollision(this, b.move(dx, 0, 0))) dx = 0;
        b = b.move(dx, 0, 0);
        if (dz != 0 && !level.noCollision(this, b.move(0, 0, dz))) dz = 0;
        horizontalCollision = dx != v.f_82479_ || dz != v.f_82481_;
        boolean down = v.f_82480_ < 0 && dy != v.f_82480_;
        m_6034_(x + dx, y + dy, z + dz);
        boolean wasOnGround = onGround;
        onGround = down;
        BlockPos on = getOnPos();
        BlockState below = level.m_8055_(on);
        if (onGround && !wasOnGround && f_19789_ > 0) { below.m_60734_().m_142072_(level, below, on, this, f_19789_); f_19789_ = 0; }
        else if (v.f_82480_ < 0 && !onGround) f_19789_ -= (float) v.f_82480_;
        if (onGround) { f_19789_ = 0; below.m_60734_().m_141947_(level, on, below, this); }
        if (dx != v.f_82479_ || dy != v.f_82480_ || dz != v.f_82481_) m_20334_(dx != v.f_82479_ ? 0 : deltaMovement.f_82479_, dy != v.f_82480_ ? 0 : deltaMovement.f_82480_, dz != v.f_82481_ ? 0 : deltaMovement.f_82481_);
        m_20101_();
    }
    /** Shapes.collide along y: the move ends on the nearest block collision surface in its way (0 when it starts inside one). */
    private double collideY(AABB b, double dy) {
        for (AABB c : level.collisionBoxes(this, b.expandTowards(0, dy, 0))) {
            if (dy < 0 && c.maxY <= b.minY + 1.0E-7) dy = Math.max(dy, c.maxY - b.minY);
            else if (dy > 0 && c.minY >= b.maxY - 1.0E-7) dy = Math.min(dy, c.minY - b.maxY);
        }
        return level.noCollision(this, b.move(0, dy, 0)) ? dy : 0;
    }
    protected void m_20101_() { // checkInsideBlocks
        AABB b = bb.deflate(1.0E-7D);
        BlockPos lo = BlockPos.m_274561_(b.minX, b.minY, b.minZ), hi = BlockPos.m_274561_(b.maxX, b.maxY, b.maxZ);
        for (int i = lo.m_123341_(); i <= hi.m_123341_(); i++) for (int j = lo.m_123342_(); j <= hi.m_123342_(); j++) for (int k = lo.m_123343_(); k <= hi.m_123343_(); k++) {
            BlockPos p = new BlockPos(i, j, k);
            BlockState s = level.m_8055_(p);
            if (!s.m_60795_()) { s.m_60734_().m_7892_(s, level, p, this); if (m_213877_()) return; }
        }
    }
    public void m_7601_(BlockState s, Vec3 mult) { f_19789_ = 0; stuckSpeedMultiplier = mult; } // makeStuckInBlock
    /**
     * Tests only the fluid at the block position; Minecraft uses a flag updated from fluid height
     * across the whole bounding box.
     */
    public boolean m_20069_() { return level.m_6425_(m_20183_()).m_205070_(net.minecraft.tags.FluidTags.f_13131_); } // isInWater
    public boolean m_20077_() { return level.m_6425_(m_20183_()).m_205070_(net.minecraft.tags.FluidTags.LAVA); } // isInLava
    public boolean m_20070_() { return m_20069_() || level.m_46758_(m_20183_()); } // isInWaterOrRain
    /**
     * Minecraft also counts bubble columns; here only water.
     */
    public boolean isInWaterOrBubble() { return m_20069_(); }
    public boolean isUnderWater() { return level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z)).m_205070_(net.minecraft.tags.FluidTags.f_13131_); }

    // freezing, fire, air
    public int m_146888_() { return ticksFrozen; } // getTicksFrozen
    public void m_146917_(int t) { ticksFrozen = t; } // setTicksFrozen
    public int m_146891_() { return 140; } // getTicksRequiredToFreeze
    public float getPercentFrozen() { return (float) Math.min(ticksFrozen, m_146891_()) / m_146891_(); }
    public boolean isFullyFrozen() { return ticksFrozen >= m_146891_(); }
    public boolean canFreeze() { return !m_6095_().m_204039_(net.minecraft.tags.EntityTypeTags.FREEZE_IMMUNE_ENTITY_TYPES); }
    public void m_146924_(boolean b) { f_146808_ = b; } // setIsInPowderSnow
    public int m_20094_() { return remainingFireTicks; } // getRemainingFireTicks
    public void m_7311_(int t) { remainingFireTicks = t; } // setRemainingFireTicks
    public void m_20254_(int seconds) { int t = seconds * 20; if (remainingFireTicks < t) m_7311_(t); } // setSecondsOnFire
    public void m_20095_() { m_7311_(0); } // clearFire
    public boolean m_6060_() { return !fireImmune() && remainingFireTicks > 0; } // isOnFire
    public boolean fireImmune() { return type.fireImmune(); }
    public int m_20146_() { return airSupply; } // getAirSupply
    public void m_20301_(int a) { airSupply = a; } // setAirSupply
    public int getMaxAirSupply() { return 300; }

    // tags
    public Set<String> getTags() { return tags; }
    public boolean addTag(String t) { return tags.size() < 1024 && tags.add(t); }
    public boolean removeTag(String t) { return tags.remove(t); }

    // damage
    public boolean m_6469_(DamageSource s, float amount) { return !m_6673_(s); } // hurt
    public boolean m_6673_(DamageSource s) { // isInvulnerableTo
        return m_213877_() || invulnerable && !s.m_269533_(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY) && !s.isCreativePlayer()
            || s.m_269533_(net.minecraft.tags.DamageTypeTags.IS_FIRE) && fireImmune();
    }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean b) { invulnerable = b; }
    public void m_7822_(byte id) {} // handleEntityEvent
    public boolean m_142535_(float fall, float mult, DamageSource s) { return false; } // causeFallDamage
    public void m_8038_(net.minecraft.server.level.ServerLevel l, LightningBolt bolt) { remainingFireTicks++; if (remainingFireTicks == 0) m_20254_(8); m_6469_(m_269291_().lightningBolt(), 5.0F); } // thunderHit
    public void m_213846_(Component c) {} // sendSystemMessage
    @Override public void sendSystemMessage(Component c) { m_213846_(c); }
    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return false; }
    protected int getPermissionLevel() { return 0; }
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        return new net.minecraft.commands.CommandSourceStack(this, m_20182_(), level instanceof net.minecraft.server.level.ServerLevel sl ? sl : null, getPermissionLevel(), m_7755_().getString(), m_5446_(), level.m_7654_(), this);
    }
    public void m_6123_(net.minecraft.world.entity.player.Player p) {} // playerTouch
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player p, net.minecraft.world.InteractionHand hand) { return net.minecraft.world.InteractionResult.PASS; }
    /**
     * One fixed value for every entity, where Minecraft keeps a settable per-entity value; m_6478_
     * here never steps up anyway.
     */
    public float m_274421_() { return 0.6F; } // maxUpStep
    public boolean m_7337_(Entity e) { return false; } // isAlliedTo
    public void m_5496_(SoundEvent s, float vol, float pitch) { if (!silent) level.m_6263_(null, x, y, z, s, m_5720_(), vol, pitch); } // playSound
    public net.minecraft.sounds.SoundSource m_5720_() { return net.minecraft.sounds.SoundSource.NEUTRAL; } // getSoundSource
    public void gameEvent(net.minecraft.world.level.gameevent.GameEvent e) { level.m_220400_(this, e, m_20182_()); }

    public ItemEntity m_19998_(ItemLike item) { return m_19983_(new ItemStack(item)); } // spawnAtLocation
    public ItemEntity m_20000_(ItemLike item, int yOff) { return m_5552_(new ItemStack(item), yOff); } // spawnAtLocation
    public ItemEntity m_19983_(ItemStack s) { return m_5552_(s, 0); } // spawnAtLocation
    public ItemEntity m_5552_(ItemStack s, float yOff) { // spawnAtLocation
        if (s.m_41619_() || level.f_46443_) return null;
        ItemEntity e = new ItemEntity(level, x, y + yOff, z, s);
        e.m_32010_(10);
        level.m_7967_(e);
        return e;
    }

    // riding
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public List<Entity> getPassengers() { return passengers; }
    /**
     * Refuses while already riding; Minecraft first dismounts from the old vehicle and also asks
     * the new one whether it accepts the passenger.
     */
    public boolean startRiding(Entity v) { if (v == this || vehicle != null) return false; vehicle = v; v.passengers.add(this); return true; }
    public void stopRiding() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }

    // save / load
    public boolean m_20223_(CompoundTag tag) { // save
        // Minecraft's save also returns false for a passenger, leaving it to be saved with its
        // vehicle; this stub saves passengers on their own.
        if (removalReason != null && !removalReason.shouldSave()) return false;
        String id = getEncodeId();
        if (id == null) return false;
        tag.m_128359_("id", id);
        m_20240_(tag);
        return true;
    }
    public String getEncodeId() { net.minecraft.resources.ResourceLocation k = EntityType.getKey(type); return type.canSerialize() && k != null ? k.toString() : null; }
    public CompoundTag saveWithoutId(CompoundTag tag) { return m_20240_(tag); }
    /**
     * Unlike Minecraft, passengers and the portal cooldown are not written.
     */
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rot = new ListTag(); rot.add(FloatTag.m_128566_(yRot)); rot.add(FloatTag.m_128566_(xRot)); tag.m_128365_("Rotation", rot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.putShort("Fire", (short) remainingFireTicks);
        tag.putShort("Air", (short) airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.toJson(customName));
        if (silent) tag.m_128379_("Silent", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (glowing) tag.m_128379_("Glowing", true);
        if (ticksFrozen > 0) tag.m_128405_("TicksFrozen", ticksFrozen);
        if (!tags.isEmpty()) { ListTag l = new ListTag(); for (String s : tags) l.add(StringTag.m_129297_(s)); tag.m_128365_("Tags", l); }
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }
    private static ListTag doubles(double... ds) { ListTag l = new ListTag(); for (double d : ds) l.add(DoubleTag.m_128500_(d)); return l; }
    public void load(CompoundTag tag) { m_20258_(tag); }
    public void m_20258_(CompoundTag tag) { // load
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE), mot = tag.m_128437_("Motion", Tag.TAG_DOUBLE), rot = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        // Minecraft zeroes any motion component larger than 10 in size on load; this stub keeps
        // it.
        if (mot.size() == 3) m_20334_(mot.m_128772_(0), mot.m_128772_(1), mot.m_128772_(2));
        if (pos.size() == 3) m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), rot.size() == 2 ? rot.m_128775_(0) : 0, rot.size() == 2 ? rot.m_128775_(1) : 0);
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.getShort("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.getShort("Air");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128425_("CustomName", Tag.TAG_STRING)) customName = Component.Serializer.fromJson(tag.m_128461_("CustomName"));
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        glowing = tag.m_128471_("Glowing");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        tags.clear();
        ListTag tl = tag.m_128437_("Tags", Tag.TAG_STRING);
        for (int i = 0; i < tl.size(); i++) tags.add(tl.m_128778_(i));
        if (tag.m_128425_("ForgeData", Tag.TAG_COMPOUND)) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }
}
