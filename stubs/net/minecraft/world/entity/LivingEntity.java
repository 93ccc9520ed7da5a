// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    public record Fallsounds(SoundEvent f_196626_, SoundEvent f_196627_) {} // small, big

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health, absorptionAmount;
    public int f_20916_, f_20917_, f_20919_; // hurtTime, hurtDuration, deathTime
    public float f_20883_, f_20885_; // yBodyRot, yHeadRot
    public float f_20900_, f_20901_, f_20902_; // xxa, yya, zza
    protected boolean jumping;
    protected boolean dead;
    protected float lastHurt;
    protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp, noJumpDelay;
    private DamageSource lastDamageSource;
    private float speed;
    protected ItemStack useItem = ItemStack.f_41583_; // useItem
    protected int useItemRemaining;
    private InteractionHand usingHand = InteractionHand.MAIN_HAND;
    private Collection<ItemEntity> capturedDrops;
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = m_21233_();
        this.f_20883_ = this.f_20885_ = (float) (Math.random() * 360);
    }
    @Override protected void m_8097_() {} // defineSynchedData

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // attributes and health
    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance m_21051_(Attribute a) { return attributes.getInstance(a); } // getAttribute
    public AttributeInstance getAttribute(Attribute a) { return m_21051_(a); }
    public double m_21133_(Attribute a) { return attributes.getValue(a); } // getAttributeValue
    public double getAttributeValue(Attribute a) { return m_21133_(a); }
    public double m_21172_(Attribute a) { return attributes.getBaseValue(a); } // getAttributeBaseValue
    public float m_21223_() { return health; } // getHealth
    public float getHealth() { return m_21223_(); }
    public void m_21153_(float h) { health = Mth.m_14036_(h, 0.0F, m_21233_()); } // setHealth
    public void setHealth(float h) { m_21153_(h); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    public float getMaxHealth() { return m_21233_(); }
    public boolean isDeadOrDying() { return m_21223_() <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; } // isAlive
    public float m_6103_() { return absorptionAmount; } // getAbsorptionAmount
    public void m_7911_(float a) { absorptionAmount = Math.max(0, a); } // setAbsorptionAmount
    public int getArmorValue() { return Mth.m_14107_(m_21133_(Attributes.f_22284_)); }
    public float m_6113_() { return speed; } // getSpeed
    public void m_7910_(float s) { speed = s; } // setSpeed
    public void m_21564_(float z) { f_20902_ = z; } // setZza
    public void setXxa(float x) { f_20900_ = x; }
    public void m_21567_(float y) { f_20901_ = y; } // setYya
    public void m_6862_(boolean j) { jumping = j; } // setJumping
    @Override public float m_6080_() { return f_20885_; } // getYHeadRot
    @Override public void m_5616_(float r) { f_20885_ = r; } // setYHeadRot
    public boolean m_6162_() { return false; } // isBaby
    public Fallsounds m_196493_() { return new Fallsounds(net.minecraft.sounds.SoundEvents.GENERIC_SMALL_FALL, net.minecraft.sounds.SoundEvents.GENERIC_BIG_FALL); } // getFallSounds
    public boolean m_142066_() { return !m_5833_() && m_6084_(); } // canBeSeenAsEnemy
    /**
     * Peaceful difficulty is not checked here. The game refuses players as targets on Peaceful,
     * while this stub refuses only invulnerable players.
     */
    public boolean m_6779_(LivingEntity t) { return !(t instanceof Player p && p.m_150110_().invulnerable) && t.m_142066_(); } // canAttack
    /**
     * Only the same level and a squared distance under 128 squared are checked here. The game also
     * traces a ray and fails when blocks are in the way.
     */
    public boolean m_142582_(Entity e) { return e.m_9236_() == m_9236_() && e.m_20280_(this) < 128.0D * 128.0D; } // hasLineOfSight
    /**
     * Swinging only sets these two public fields here. The game also starts the swing timer and
     * sends the animation to watching clients.
     */
    public void m_21190_(InteractionHand h) { swinging = true; swingingArm = h; } // swing
    public boolean swinging;
    public InteractionHand swingingArm;
    /**
     * The broken slot is only appended to brokenSlots here, where the game broadcasts a break
     * event to clients for particles and sound.
     */
    public void m_21166_(EquipmentSlot s) { brokenSlots.add(s); } // broadcastBreakEvent
    public final List<EquipmentSlot> brokenSlots = new ArrayList<>();
    public ItemStack m_6298_(ItemStack weapon) { return ItemStack.f_41583_; } // getProjectile
    public void m_204079_(int ticks) { autoSpinAttackTicks = ticks; } // startAutoSpinAttack
    protected int autoSpinAttackTicks;
    /**
     * Unlike the game, no LivingFallEvent is posted, Jump Boost does not cut the distance and no
     * fall sound plays here. A fall of 5 blocks at multiplier 1 still gives ceil(2) = 2 damage.
     */
    @Override public boolean m_142535_(float fall, float mult, DamageSource s) { // causeFallDamage
        int dmg = Mth.m_14165_((fall - 3.0F) * mult);
        if (dmg <= 0) return false;
        m_6469_(s, dmg);
        return true;
    }
    public MobType m_6336_() { return MobType.UNDEFINED; } // getMobType
    public boolean m_6673_(DamageSource s) { return super.m_6673_(s); } // isInvulnerableTo

    public void m_5634_(float amount) { // heal
        LivingHealEvent ev = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        amount = ev.getAmount();
        if (amount <= 0) return;
        float h = m_21223_();
        if (h > 0.0F) m_21153_(h + amount);
    }
    public void heal(float amount) { m_5634_(amount); }

    // effects
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); } // getActiveEffects
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }
    public boolean m_21023_(MobEffect e) { return activeEffects.containsKey(e); } // hasEffect
    public boolean hasEffect(MobEffect e) { return m_21023_(e); }
    public MobEffectInstance m_21124_(MobEffect e) { return activeEffects.get(e); } // getEffect
    public MobEffectInstance getEffect(MobEffect e) { return m_21124_(e); }
    public boolean m_7292_(MobEffectInstance i) { return m_147207_(i, null); } // addEffect
    public boolean addEffect(MobEffectInstance i) { return m_7292_(i); }
    public boolean m_147207_(MobEffectInstance i, Entity source) { // addEffect(instance, source)
        if (!m_7301_(i)) return false;
        MobEffectInstance old = activeEffects.get(i.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, i, source));
        if (old == null) { activeEffects.put(i.m_19544_(), i); onEffectAdded(i, source); return true; }
        if (old.m_19558_(i)) { onEffectUpdated(old, true, source); return true; }
        return false;
    }
    public void forceAddEffect(MobEffectInstance i, Entity source) {
        if (!m_7301_(i)) return;
        MobEffectInstance old = activeEffects.put(i.m_19544_(), i);
        if (old == null) onEffectAdded(i, source); else onEffectUpdated(i, true, source);
    }
    public boolean m_7301_(MobEffectInstance i) { // canBeAffected
        MobEffectEvent.Applicable ev = new MobEffectEvent.Applicable(this, i);
        MinecraftForge.EVENT_BUS.post(ev);
        if (ev.getResult() != Event.Result.DEFAULT) return ev.getResult() == Event.Result.ALLOW;
        if (m_6336_() == MobType.UNDEAD) { MobEffect e = i.m_19544_(); return e != MobEffects.REGENERATION && e != MobEffects.POISON; }
        return true;
    }
    public boolean canBeAffected(MobEffectInstance i) { return m_7301_(i); }
    protected void onEffectAdded(MobEffectInstance i, Entity source) { if (!m_9236_().f_46443_) i.m_19544_().addAttributeModifiers(this, attributes, i.m_19564_()); }
    protected void onEffectUpdated(MobEffectInstance i, boolean reapply, Entity source) {
        if (reapply && !m_9236_().f_46443_) { MobEffect e = i.m_19544_(); e.m_6386_(this, attributes, i.m_19564_()); e.addAttributeModifiers(this, attributes, i.m_19564_()); }
    }
    protected void onEffectRemoved(MobEffectInstance i) { if (!m_9236_().f_46443_) i.m_19544_().m_6386_(this, attributes, i.m_19564_()); }
    public MobEffectInstance removeEffectNoUpdate(MobEffect e) { return activeEffects.remove(e); }
    public boolean m_21195_(MobEffect e) { // removeEffect
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, e))) return false;
        MobEffectInstance i = removeEffectNoUpdate(e);
        if (i == null) return false;
        onEffectRemoved(i);
        return true;
    }
    public boolean removeEffect(MobEffect e) { return m_21195_(e); }
    public boolean curePotionEffects(ItemStack curative) { // Forge
        if (m_9236_().f_46443_) return false;
        boolean any = false;
        for (MobEffectInstance i : new ArrayList<>(activeEffects.values())) {
            if (!i.isCurativeItem(curative) || MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, i))) continue;
            if (activeEffects.remove(i.m_19544_(), i)) { onEffectRemoved(i); any = true; }
        }
        return any;
    }
    public boolean removeAllEffects() {
        if (m_9236_().f_46443_) return false;
        boolean any = false;
        for (MobEffectInstance i : new ArrayList<>(activeEffects.values())) {
            if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, i))) continue;
            if (activeEffects.remove(i.m_19544_(), i)) { onEffectRemoved(i); any = true; }
        }
        return any;
    }
    protected void tickEffects() {
        for (MobEffectInstance i : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(i.m_19544_()) != i) continue;
            if (!i.tick(this, () -> onEffectUpdated(i, true, null))) {
                if (!m_9236_().f_46443_ && activeEffects.get(i.m_19544_()) == i && !MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, i))) {
                    activeEffects.remove(i.m_19544_());
                    onEffectRemoved(i);
                }
            } else if (i.m_19557_() % 600 == 0) onEffectUpdated(i, false, null);
        }
    }

    // combat
    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public LivingEntity getLastHurtByMob() { return m_21188_(); }
    public int m_21213_() { return lastHurtByMobTimestamp; } // getLastHurtByMobTimestamp
    public void m_6703_(LivingEntity e) { lastHurtByMob = e; lastHurtByMobTimestamp = f_19797_; } // setLastHurtByMob
    public void setLastHurtByPlayer(Player p) { lastHurtByPlayer = p; lastHurtByPlayerTime = f_19797_; }
    public LivingEntity m_21214_() { return lastHurtMob; } // getLastHurtMob
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }
    public void m_21335_(Entity e) { lastHurtMob = e instanceof LivingEntity l ? l : null; lastHurtMobTimestamp = f_19797_; } // setLastHurtMob
    public DamageSource getLastDamageSource() { return lastDamageSource; }
    public LivingEntity getKillCredit() {
        if (lastHurtByPlayer != null) return lastHurtByPlayer;
        return lastHurtByMob;
    }

    @Override public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source) || m_9236_().f_46443_ || isDeadOrDying()) return false;
        if (source.m_269533_(DamageTypeTags.IS_FIRE) && m_21023_(MobEffects.FIRE_RESISTANCE)) return false;
        // Shield blocking is not checked in this stub, unlike the game, which can cancel the
        // damage when a raised shield faces the source.
        boolean fresh = true;
        if (syncInvulnerableTime() > 10 && !source.m_269533_(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            setInvulnerableTime(20);
            actuallyHurt(source, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            if (attacker instanceof LivingEntity l && !source.m_269533_(DamageTypeTags.NO_ANGER)) m_6703_(l);
            if (attacker instanceof Player p) { lastHurtByPlayerTime = 100; lastHurtByPlayer = p; }
        }
        if (fresh && attacker != null && !source.m_269533_(DamageTypeTags.NO_KNOCKBACK)) {
            double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
            m_147240_(0.4D, dx, dz);
        }
        if (fresh) { SoundEvent snd = m_7975_(source); if (snd != null) m_5496_(snd, 1.0F, 1.0F); }
        // No totem of undying is checked before dying here, so a held totem never saves the
        // entity, unlike the game.
        if (isDeadOrDying()) { SoundEvent snd = m_5592_(); if (snd != null) m_5496_(snd, 1.0F, 1.0F); m_6667_(source); }
        lastDamageSource = source;
        return true;
    }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }
    protected void actuallyHurt(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0) return;
        amount = getDamageAfterArmorAbsorb(source, amount);
        amount = getDamageAfterMagicAbsorb(source, amount);
        float left = Math.max(amount - m_6103_(), 0.0F);
        m_7911_(m_6103_() - (amount - left));
        LivingDamageEvent dmg = new LivingDamageEvent(this, source, left);
        if (MinecraftForge.EVENT_BUS.post(dmg)) return;
        left = dmg.getAmount();
        if (left != 0.0F) m_21153_(m_21223_() - left);
    }
    /**
     * Armor loses no durability here, unlike the game, which damages worn armor before reducing
     * the amount.
     */
    protected float getDamageAfterArmorAbsorb(DamageSource s, float amount) {
        if (s.m_269533_(DamageTypeTags.BYPASSES_ARMOR)) return amount;
        float armor = getArmorValue(), toughness = (float) m_21133_(Attributes.f_22285_);
        float toughnessFactor = 2.0F + toughness / 4.0F;
        float effectiveArmor = Mth.m_14036_(armor - amount / toughnessFactor, armor * 0.2F, 20.0F);
        return amount * (1.0F - effectiveArmor / 25.0F);
    }
    /**
     * Protection enchantments are skipped here, while the game also reduces the amount by them
     * after Resistance.
     */
    protected float getDamageAfterMagicAbsorb(DamageSource s, float amount) {
        if (s.m_269533_(DamageTypeTags.BYPASSES_EFFECTS)) return amount;
        MobEffectInstance r = m_21124_(MobEffects.DAMAGE_RESISTANCE);
        if (r != null && !s.m_269533_(DamageTypeTags.BYPASSES_RESISTANCE)) amount = Math.max(amount * (25 - (r.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        return amount;
    }
    /**
     * No LivingKnockBackEvent is posted here, so listeners cannot change or cancel knockback as
     * they can in Forge.
     */
    public void m_147240_(double strength, double x, double z) { // knockback
        strength *= 1.0D - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0D) return;
        Vec3 v = m_20184_(), d = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2.0D - d.f_82479_, m_20096_() ? Math.min(0.4D, v.f_82480_ / 2.0D + strength) : v.f_82480_, v.f_82481_ / 2.0D - d.f_82481_);
    }
    public boolean m_7327_(Entity target) { m_21335_(target); return false; } // doHurtTarget
    @Override public void kill() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

    /**
     * This stub only marks the entity dead and drops loot. The game also awards kill score to the
     * killer, may place a wither rose and broadcasts the death event.
     */
    public void m_6667_(DamageSource source) { // die
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || dead) return;
        dead = true;
        if (m_9236_() instanceof ServerLevel) dropAllDeathLoot(source);
    }
    protected void dropAllDeathLoot(DamageSource source) {
        Entity killer = source.m_7639_();
        int looting = killer instanceof LivingEntity l ? net.minecraft.world.item.enchantment.EnchantmentHelper.getMobLooting(l) : 0;
        capturedDrops = new ArrayList<>();
        boolean recentlyHit = lastHurtByPlayerTime > 0;
        // Unlike the game, drops here ignore the doMobLoot game rule and no experience is dropped.
        dropFromLootTable(source, recentlyHit);
        dropCustomDeathLoot(source, looting, recentlyHit);
        dropEquipment();
        Collection<ItemEntity> drops = capturedDrops;
        capturedDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, looting, recentlyHit))) drops.forEach(e -> m_9236_().m_7967_(e));
    }
    public Collection<ItemEntity> captureDrops() { return capturedDrops; } // Forge
    @Override public ItemEntity m_5552_(ItemStack s, float yOff) { // spawnAtLocation
        if (capturedDrops == null) return super.m_5552_(s, yOff);
        if (s.m_41619_() || m_9236_().f_46443_) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + yOff, m_20189_(), s);
        e.m_32010_(10);
        capturedDrops.add(e);
        return e;
    }
    protected void dropCustomDeathLoot(DamageSource source, int looting, boolean recentlyHit) {}
    protected void dropEquipment() {}
    public ResourceLocation getLootTable() { return m_6095_().getDefaultLootTable(); }
    protected void dropFromLootTable(DamageSource source, boolean recentlyHit) {
        ServerLevel sl = (ServerLevel) m_9236_();
        LootTable table = sl.m_7654_().m_278653_().m_278676_(getLootTable());
        LootParams.Builder b = new LootParams.Builder(sl).m_287286_(LootContextParams.f_81455_, this).m_287286_(LootContextParams.f_81460_, m_20182_())
            .m_287286_(LootContextParams.DAMAGE_SOURCE, source).withOptionalParameter(LootContextParams.KILLER_ENTITY, source.m_7639_())
            .withOptionalParameter(LootContextParams.DIRECT_KILLER_ENTITY, source.getDirectEntity());
        if (recentlyHit && lastHurtByPlayer != null) b = b.m_287286_(LootContextParams.LAST_DAMAGE_PLAYER, lastHurtByPlayer).m_287239_(lastHurtByPlayer.m_36336_());
        table.m_287195_(b.m_287235_(LootContextParamSets.ENTITY)).forEach(this::m_19983_);
    }

    // equipment
    public abstract Iterable<ItemStack> m_6168_(); // getArmorSlots
    public abstract ItemStack m_6844_(EquipmentSlot slot); // getItemBySlot
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack); // setItemSlot
    public ItemStack getItemBySlot(EquipmentSlot slot) { return m_6844_(slot); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { m_8061_(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack getMainHandItem() { return m_21205_(); }
    public Iterable<ItemStack> m_6167_() { return List.of(m_21205_(), m_21206_()); } // getHandSlots
    public Iterable<ItemStack> getArmorSlots() { return m_6168_(); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); } // getOffhandItem
    public ItemStack getOffhandItem() { return m_21206_(); }
    public ItemStack m_21120_(InteractionHand h) { return m_6844_(h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); } // getItemInHand
    public void setItemInHand(InteractionHand h, ItemStack s) { m_21008_(h, s); }
    public void m_21008_(InteractionHand h, ItemStack s) { m_8061_(h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); } // setItemInHand
    public boolean hasItemInSlot(EquipmentSlot slot) { return !m_6844_(slot).m_41619_(); }

    // using and eating items
    public ItemStack m_21211_() { return useItem; } // getUseItem
    public int m_21212_() { return useItemRemaining; } // getUseItemRemainingTicks
    public boolean m_6117_() { return !useItem.m_41619_(); } // isUsingItem
    public InteractionHand m_7655_() { return usingHand; } // getUsedItemHand
    /**
     * No item-use start event is posted here, so Forge listeners cannot change the duration or
     * cancel the use as they can in the game.
     */
    public void startUsingItem(InteractionHand h) {
        ItemStack s = m_21120_(h);
        if (s.m_41619_() || m_6117_()) return;
        useItem = s; useItemRemaining = s.m_41779_(); usingHand = h;
    }
    protected void updatingUsingItem() {
        if (!m_6117_()) return;
        if (!ItemStack.isSameItem(m_21120_(usingHand), useItem)) { stopUsingItem(); return; }
        useItem = m_21120_(usingHand);
        useItem.onUseTick(m_9236_(), this, useItemRemaining);
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_ && !useItem.useOnRelease()) completeUsingItem();
    }
    protected void completeUsingItem() {
        if (!useItem.m_41619_() && m_6117_()) {
            ItemStack result = useItem.finishUsingItem(m_9236_(), this);
            if (result != useItem) m_21008_(usingHand, result);
            stopUsingItem();
        }
    }
    public void releaseUsingItem() { if (!useItem.m_41619_()) useItem.releaseUsing(m_9236_(), this, useItemRemaining); stopUsingItem(); }
    public void stopUsingItem() { useItem = ItemStack.f_41583_; useItemRemaining = 0; }
    /**
     * No eating sound or game event is raised here, unlike the game.
     */
    public ItemStack eat(Level level, ItemStack stack) {
        FoodProperties fp = stack.getFoodProperties(this);
        if (fp != null) {
            if (!level.f_46443_) for (FoodProperties.PossibleEffect pe : fp.getEffects()) {
                MobEffectInstance i = pe.effect().get();
                if (i != null && level.f_46441_.m_188501_() < pe.probability()) m_7292_(new MobEffectInstance(i));
            }
            if (!(this instanceof Player p && p.m_150110_().f_35937_)) stack.m_41774_(1);
        }
        return stack;
    }

    // ticking
    @Override public void m_8119_() { // tick
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updatingUsingItem();
        if (!m_9236_().f_46443_) detectEquipmentUpdates();
        if (!m_213877_()) m_8107_();
    }
    /** What changed in a slot since the last tick takes its item's attribute modifiers with it. */
    private void detectEquipmentUpdates() {
        // Unlike the game, no LivingEquipmentChangeEvent is posted and nothing is sent to clients.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack was = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (ItemStack.matches(was, now)) continue;
            if (!was.m_41619_()) attributes.removeAttributeModifiers(was.getAttributeModifiers(slot));
            if (!now.m_41619_()) attributes.addTransientAttributeModifiers(now.getAttributeModifiers(slot));
            lastEquipment.put(slot, now.m_41777_());
        }
    }
    /** The void hurts the living instead of discarding them (a fallen player dies and respawns). */
    @Override protected void onBelowWorld() { m_6469_(m_269291_().fellOutOfWorld(), 4.0F); }
    @Override public void baseTick() {
        super.baseTick();
        if (m_6084_() && !m_9236_().f_46443_) {
            // Air drops by one per tick here, ignoring Respiration. Unlike the game, no
            // suffocation damage is dealt for being inside blocks.
            if (isUnderWater() && !m_21023_(MobEffects.WATER_BREATHING) && !canBreatheUnderwater()) {
                m_20301_(m_20146_() - 1);
                if (m_20146_() == -20) { m_20301_(0); m_6469_(m_269291_().m_269063_(), 2.0F); }
            } else if (m_20146_() < getMaxAirSupply()) m_20301_(Math.min(m_20146_() + 4, getMaxAirSupply()));
        }
        if (f_20916_ > 0) f_20916_--;
        if (syncInvulnerableTime() > 0 && !(this instanceof net.minecraft.server.level.ServerPlayer)) setInvulnerableTime(f_19802_ - 1);
        if (isDeadOrDying()) tickDeath();
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--; else lastHurtByPlayer = null;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) m_6703_(null);
        tickEffects();
    }
    public boolean canBreatheUnderwater() { return false; }
    @Override public boolean canFreeze() {
        if (m_5833_()) return false;
        for (EquipmentSlot s : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET })
            if (m_6844_(s).m_204117_(net.minecraft.tags.ItemTags.FREEZE_IMMUNE_WEARABLES)) return false;
        return super.canFreeze();
    }
    public boolean m_203441_(net.minecraft.world.level.material.FluidState f) { return false; } // canStandOnFluid
    public boolean m_203117_() { return false; } // isSensitiveToWater
    protected SoundEvent m_7975_(DamageSource s) { return net.minecraft.sounds.SoundEvents.GENERIC_HURT; } // getHurtSound
    protected SoundEvent m_5592_() { return net.minecraft.sounds.SoundEvents.GENERIC_DEATH; } // getDeathSound
    protected void m_7324_(Entity e) { e.m_7334_(this); } // doPush
    /**
     * Removal here also runs on the client and sends no death-poof event. The game removes the
     * entity only on the server, after broadcasting that event.
     */
    protected void tickDeath() { if (++f_20919_ >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED); }
    public void m_8107_() { // aiStep
        if (noJumpDelay > 0) noJumpDelay--;
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003D ? 0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003D ? 0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003D ? 0 : v.f_82481_);
        if (isDeadOrDying()) { jumping = false; f_20900_ = 0; f_20902_ = 0; }
        else if (!m_9236_().f_46443_) serverAiStep();
        if (jumping && m_20096_() && noJumpDelay == 0) { jumpFromGround(); noJumpDelay = 10; }
        f_20900_ *= 0.98F; f_20902_ *= 0.98F;
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
        if (!m_9236_().f_46443_ && !isDeadOrDying()) {
            int t = m_146888_();
            if (f_146808_ && canFreeze()) m_146917_(Math.min(m_146891_(), t + 1));
            else m_146917_(Math.max(0, t - 2));
        }
        // Freeze damage is always 1 here, while the game deals 5 to entity types tagged for extra
        // freeze damage.
        if (!m_9236_().f_46443_ && f_19797_ % 40 == 0 && isFullyFrozen() && canFreeze()) m_6469_(m_269291_().m_269109_(), 1.0F);
        pushEntities();
    }
    protected void serverAiStep() {}
    protected void pushEntities() {
        // The maxEntityCramming rule is ignored here, so crowded entities take no cramming damage,
        // unlike the game.
        for (Entity e : m_9236_().m_6249_(this, m_20191_(), x -> x.m_6094_())) if (m_6094_()) m_7324_(e);
    }
    public float getJumpPower() { return 0.42F; }
    /**
     * Unlike the game, the block jump factor and the sprint-jump forward boost are missing here,
     * and no LivingJumpEvent is posted.
     */
    protected void jumpFromGround() { Vec3 v = m_20184_(); m_20334_(v.f_82479_, getJumpPower() + (m_21023_(MobEffects.JUMP) ? 0.1F * (m_21124_(MobEffects.JUMP).m_19564_() + 1) : 0), v.f_82481_); }
    public void m_7023_(Vec3 input) { // travel
        if (m_20069_()) {
            m_19920_(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 v = m_20184_().m_82490_(0.8D);
            m_20334_(v.f_82479_, m_20068_() ? v.f_82480_ : v.f_82480_ - 0.005D, v.f_82481_);
            return;
        }
        boolean ground = m_20096_();
        // Ground friction is fixed at 0.6 instead of coming from the block below. Lava, elytra and
        // levitation movement are not handled here.
        float friction = ground ? 0.6F * 0.91F : 0.91F;
        m_19920_(ground ? m_6113_() * (0.21600002F / (0.6F * 0.6F * 0.6F)) : 0.02F, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double dy = v.f_82480_;
        if (!m_20068_()) dy -= m_20184_().f_82480_ <= 0 && m_21023_(MobEffects.f_19590_) ? 0.01D : 0.08D;
        m_20334_(v.f_82479_ * friction, dy * 0.98D, v.f_82481_ * friction);
    }
    public void m_19920_(float amount, Vec3 input) { // moveRelative
        double len = input.lengthSqr();
        if (len < 1.0E-7D) return;
        Vec3 v = (len > 1.0D ? input.m_82541_() : input).m_82490_(amount);
        float s = Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F)), c = Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F));
        m_20256_(m_20184_().m_82520_(v.f_82479_ * c - v.f_82481_ * s, v.f_82480_, v.f_82481_ * c + v.f_82479_ * s));
    }

    // save / load
    @Override public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // HurtByTimestamp, Brain, FallFlying and the sleeping position are not saved here, unlike
        // the game.
        tag.m_128350_("Health", m_21223_());
        tag.putShort("HurtTime", (short) f_20916_);
        tag.putShort("DeathTime", (short) f_20919_);
        tag.m_128350_("AbsorptionAmount", m_6103_());
        tag.m_128365_("Attributes", attributes.save());
        if (!activeEffects.isEmpty()) { ListTag l = new ListTag(); for (MobEffectInstance i : activeEffects.values()) l.add(i.save(new CompoundTag())); tag.m_128365_("ActiveEffects", l); }
    }
    @Override public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128425_("Attributes", Tag.TAG_LIST) && !m_9236_().f_46443_) attributes.load(tag.m_128437_("Attributes", Tag.TAG_COMPOUND));
        if (tag.m_128425_("ActiveEffects", Tag.TAG_LIST)) {
            ListTag l = tag.m_128437_("ActiveEffects", Tag.TAG_COMPOUND);
            for (int k = 0; k < l.size(); k++) { MobEffectInstance i = MobEffectInstance.load(l.m_128728_(k)); if (i != null) activeEffects.put(i.m_19544_(), i); }
        }
        if (tag.m_128425_("Health", Tag.TAG_ANY_NUMERIC)) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.getShort("HurtTime");
        f_20919_ = tag.getShort("DeathTime");
    }
}
