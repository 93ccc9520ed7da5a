// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    public AbstractContainerMenu containerMenu;
    public int f_36078_; // experienceLevel
    public int f_36101_; // takeXpDelay
    public int totalExperience;
    public float experienceProgress;
    private final String name;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        // The real Player takes its UUID from its GameProfile; this stub derives a name-based one
        // instead.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D).m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }
    @Override public Component m_7755_() { return Component.m_237113_(name); } // getName
    public String getScoreboardName() { return name; }
    public Inventory m_150109_() { return inventory; } // getInventory
    public Inventory getInventory() { return m_150109_(); }
    public Abilities m_150110_() { return abilities; } // getAbilities
    public FoodData m_36324_() { return foodData; } // getFoodData
    public FoodData getFoodData() { return m_36324_(); }
    public boolean m_7500_() { return abilities.f_35937_; } // isCreative
    public abstract boolean m_5833_(); // isSpectator
    public float m_36336_() { return (float) m_21133_(Attributes.f_22286_); } // getLuck
    /**
     * Negative amounts are not handled as in Minecraft: progress can fall below zero and no level
     * is ever taken away.
     */
    public void m_6756_(int xp) { // giveExperiencePoints
        totalExperience = Math.max(0, totalExperience + xp);
        experienceProgress += (float) xp / xpNeeded();
        while (experienceProgress >= 1.0F) { experienceProgress = (experienceProgress - 1.0F) * xpNeeded(); f_36078_++; experienceProgress /= xpNeeded(); }
    }
    private int xpNeeded() { return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2; }
    public boolean canEat(boolean ignoreHunger) { return abilities.invulnerable || ignoreHunger || foodData.m_38721_(); }
    /**
     * Only the tool speed and the off-ground penalty apply here; Minecraft also applies
     * efficiency, haste, mining fatigue and the underwater penalty.
     */
    public float getDestroySpeed(net.minecraft.world.level.block.state.BlockState s) { float f = m_21205_().getDestroySpeed(s); return m_20096_() ? f : f / 5.0F; }
    public boolean hasCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState s) { return !s.requiresCorrectToolForDrops() || m_21205_().isCorrectToolForDrops(s); }
    /**
     * Always false here; Minecraft returns whether the player is sneaking.
     */
    public boolean isSecondaryUseActive() { return false; }
    @Override public ItemStack m_6298_(ItemStack weapon) { // getProjectile
        if (!(weapon.m_41720_() instanceof net.minecraft.world.item.ProjectileWeaponItem pw)) return ItemStack.f_41583_;
        java.util.function.Predicate<ItemStack> ok = pw.getAllSupportedProjectiles();
        if (ok.test(m_21206_())) return m_21206_();
        if (ok.test(m_21205_())) return m_21205_();
        for (int i = 0; i < inventory.m_6643_(); i++) if (ok.test(inventory.m_8020_(i))) return inventory.m_8020_(i);
        return abilities.f_35937_ ? new ItemStack(net.minecraft.world.item.Items.f_42412_) : ItemStack.f_41583_;
    }
    public boolean isHurt() { return m_21223_() > 0.0F && m_21223_() < m_21233_(); }
    public void causeFoodExhaustion(float f) { if (!abilities.invulnerable && !m_9236_().f_46443_) foodData.addExhaustion(f); }
    public void m_5661_(Component c, boolean actionBar) {} // displayClientMessage
    public void m_213846_(Component c) {} // sendSystemMessage
    /**
     * Progress and total are reset whenever the result is zero, even after adding 0 levels at
     * level 0; Minecraft resets them only when the sum goes below zero.
     */
    public void m_6749_(int levels) { f_36078_ = Math.max(0, f_36078_ + levels); if (f_36078_ == 0) { experienceProgress = 0; totalExperience = 0; } } // giveExperienceLevels
    public final java.util.Map<Stat<?>, Integer> stats = new java.util.HashMap<>();
    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); } // awardStat

    // equipment through the inventory
    @Override public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; } // getArmorSlots
    @Override public ItemStack m_6844_(EquipmentSlot s) { // getItemBySlot
        if (s == EquipmentSlot.MAINHAND) return inventory.getSelected();
        if (s == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(s.getIndex());
    }
    @Override public void m_8061_(EquipmentSlot s, ItemStack st) { // setItemSlot
        if (s == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.selected, st);
        else if (s == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, st);
        else inventory.f_35975_.set(s.getIndex(), st);
    }

    public ItemEntity drop(ItemStack s, boolean traceItem) { return m_36176_(s, traceItem); }
    public ItemEntity m_36176_(ItemStack s, boolean traceItem) { return drop(s, false, traceItem); } // drop
    /**
     * traceItem is ignored, so no thrower is recorded, and the item entity is added to the level
     * here, whereas Minecraft's Player.drop only builds it.
     */
    public ItemEntity drop(ItemStack s, boolean dropAround, boolean traceItem) {
        if (s.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), s);
        e.m_32010_(40);
        if (dropAround) { float speed = f_19796_.m_188501_() * 0.5F, angle = f_19796_.m_188501_() * ((float) Math.PI * 2F); e.m_20334_(-Mth.m_14031_(angle) * speed, 0.2D, Mth.m_14089_(angle) * speed); }
        else { float pitch = m_146909_() * ((float) Math.PI / 180F), yaw = m_146908_() * ((float) Math.PI / 180F); e.m_20334_(-Mth.m_14031_(yaw) * Mth.m_14089_(pitch) * 0.3F, -Mth.m_14031_(pitch) * 0.3F + 0.1F, Mth.m_14089_(yaw) * Mth.m_14089_(pitch) * 0.3F); }
        if (!m_9236_().f_46443_) m_9236_().m_7967_(e);
        return e;
    }
    public boolean addItem(ItemStack s) { return inventory.m_36054_(s); }

    public OptionalInt m_5893_(MenuProvider p) { return OptionalInt.empty(); } // openMenu
    public void closeContainer() { containerMenu = null; }

    public InteractionResult interactOn(Entity e, InteractionHand hand) {
        ItemStack held = m_21120_(hand), copy = held.m_41777_();
        InteractionResult r = e.interact(this, hand);
        if (r.m_19077_()) {
            if (abilities.f_35937_ && held == m_21120_(hand) && held.m_41613_() < copy.m_41613_()) held.m_41764_(copy.m_41613_());
            return r;
        }
        if (!held.m_41619_() && e instanceof LivingEntity le) {
            if (abilities.f_35937_) held = copy;
            InteractionResult r2 = held.interactLivingEntity(this, le, hand);
            if (r2.m_19077_()) {
                if (held.m_41619_() && !abilities.f_35937_) m_21008_(hand, ItemStack.f_41583_);
                return r2;
            }
        }
        return InteractionResult.PASS;
    }
    /**
     * Deals flat attack damage with fixed knockback; Minecraft also weighs attack cooldown,
     * critical hits, enchantment damage and sweeping.
     */
    public void attack(Entity target) {
        float dmg = (float) m_21133_(Attributes.f_22281_);
        ItemStack weapon = m_21205_();
        if (target.m_6469_(m_269291_().m_269075_(this), dmg)) {
            if (target instanceof LivingEntity le) {
                le.m_147240_(0.4D, Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F)), -Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F)));
                if (!weapon.m_41619_()) { weapon.hurtEnemy(le, this); if (weapon.m_41619_()) m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_); }
            }
            m_21335_(target);
            causeFoodExhaustion(0.1F);
        }
    }

    /**
     * Lacks Minecraft's difficulty scaling of damage from mobs on the server.
     */
    @Override public boolean m_6469_(DamageSource s, float amount) { // hurt
        if (m_6673_(s)) return false;
        if (abilities.invulnerable && !s.m_269533_(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        return amount != 0.0F && super.m_6469_(s, amount);
    }
    @Override public ItemStack eat(Level level, ItemStack s) {
        foodData.eat(s.m_41720_(), s, this);
        return super.eat(level, s);
    }
    /**
     * Drops everything regardless of the keepInventory game rule, which Minecraft checks first.
     */
    @Override protected void dropEquipment() { inventory.dropAll(); }

    @Override public void m_8119_() { // tick
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_9236_().f_46443_ && containerMenu != null && !containerMenu.m_6875_(this)) closeContainer();
        if (!m_9236_().f_46443_) foodData.tick(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
    @Override public void m_8107_() { // aiStep
        inventory.tick();
        super.m_8107_();
        if (isDeadOrDying() || m_5833_()) return;
        for (Entity e : m_9236_().m_45933_(this, m_20191_().inflate(1.0D, 0.5D, 1.0D))) if (!e.m_213877_()) e.m_6123_(this);
    }

    @Override public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.save(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.selected);
        tag.m_128350_("XpP", experienceProgress); tag.m_128405_("XpLevel", f_36078_); tag.m_128405_("XpTotal", totalExperience);
        foodData.addAdditionalSaveData(tag);
        abilities.addSaveData(tag);
    }
    @Override public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        inventory.load(tag.m_128437_("Inventory", Tag.TAG_COMPOUND));
        inventory.selected = tag.m_128451_("SelectedItemSlot");
        experienceProgress = tag.m_128457_("XpP"); f_36078_ = tag.m_128451_("XpLevel"); totalExperience = tag.m_128451_("XpTotal");
        foodData.readAdditionalSaveData(tag);
        abilities.loadSaveData(tag);
    }
}
