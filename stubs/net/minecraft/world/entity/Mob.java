// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected MoveControl f_21342_; // moveControl
    protected LookControl f_21365_; // lookControl
    protected PathNavigation f_21344_; // navigation
    protected int f_21364_; // xpReward
    private LivingEntity target;
    private final ItemStack[] handItems = { ItemStack.f_41583_, ItemStack.f_41583_ }, armorItems = { ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_ };
    protected final float[] handDropChances = { 0.085F, 0.085F }, armorDropChances = { 0.085F, 0.085F, 0.085F, 0.085F };
    private boolean persistenceRequired, aggressive, noAi, spawnCancelled;
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.f_21365_ = new LookControl(this);
        this.f_21344_ = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }
    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.ATTACK_KNOCKBACK); } // createMobAttributes
    protected void m_8099_() {} // registerGoals
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); } // createNavigation
    public PathNavigation m_21573_() { return f_21344_; } // getNavigation
    public MoveControl m_21566_() { return f_21342_; } // getMoveControl
    public LookControl m_21563_() { return f_21365_; } // getLookControl

    public LivingEntity m_5448_() { return target; } // getTarget
    public LivingEntity getTarget() { return m_5448_(); }
    public void m_6710_(LivingEntity t) { target = t; } // setTarget
    public boolean m_5912_() { return aggressive; } // isAggressive
    public void m_21561_(boolean b) { aggressive = b; } // setAggressive
    public boolean m_21525_() { return noAi; } // isNoAi
    public void m_21557_(boolean b) { noAi = b; } // setNoAi
    public void m_6863_(boolean baby) {} // setBaby

    public boolean m_6573_(Player p) { return !(this instanceof net.minecraft.world.entity.monster.Enemy); } // canBeLeashed
    public boolean m_21532_() { return persistenceRequired; } // isPersistenceRequired
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired
    public boolean m_6785_(double distSqr) { return true; } // removeWhenFarAway
    public boolean isSpawnCancelled() { return spawnCancelled; } // Forge
    public void setSpawnCancelled(boolean b) { spawnCancelled = b; } // Forge

    // restriction
    public boolean m_21533_() { return m_21444_(m_20183_()); } // isWithinRestriction
    public boolean m_21444_(BlockPos p) { return restrictRadius == -1.0F || restrictCenter.m_123331_(p) < (double) (restrictRadius * restrictRadius); } // isWithinRestriction
    public void m_21446_(BlockPos p, int r) { restrictCenter = p; restrictRadius = r; } // restrictTo
    public BlockPos m_21534_() { return restrictCenter; } // getRestrictCenter
    public float m_21535_() { return restrictRadius; } // getRestrictRadius
    public boolean m_21536_() { return restrictRadius != -1.0F; } // hasRestriction

    // equipment
    @Override public Iterable<ItemStack> m_6168_() { return Arrays.asList(armorItems); } // getArmorSlots
    @Override public Iterable<ItemStack> m_6167_() { return Arrays.asList(handItems); } // getHandSlots
    @Override public ItemStack m_6844_(EquipmentSlot s) { return s.m_20743_() == EquipmentSlot.Type.HAND ? handItems[s.m_20749_()] : armorItems[s.m_20749_()]; } // getItemBySlot
    @Override public void m_8061_(EquipmentSlot s, ItemStack st) { if (s.m_20743_() == EquipmentSlot.Type.HAND) handItems[s.m_20749_()] = st; else armorItems[s.m_20749_()] = st; } // setItemSlot
    public void m_21409_(EquipmentSlot s, float chance) { if (s.m_20743_() == EquipmentSlot.Type.HAND) handDropChances[s.m_20749_()] = chance; else armorDropChances[s.m_20749_()] = chance; } // setDropChance
    public void setDropChance(EquipmentSlot s, float chance) { m_21409_(s, chance); }
    protected float m_21519_(EquipmentSlot s) { return s.m_20743_() == EquipmentSlot.Type.HAND ? handDropChances[s.m_20749_()] : armorDropChances[s.m_20749_()]; } // getEquipmentDropChance
    @Override protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { // dropCustomDeathLoot
        super.m_7472_(source, looting, recentlyHit);
        for (EquipmentSlot s : EquipmentSlot.values()) {
            ItemStack st = m_6844_(s);
            float chance = m_21519_(s);
            if (!st.m_41619_() && (recentlyHit || chance > 1.0F) && Math.max(f_19796_.m_188501_() - looting * 0.01F, 0.0F) < chance) {
                if (chance <= 1.0F && st.m_41763_()) st.m_41721_(st.m_41776_() - f_19796_.m_188503_(1 + f_19796_.m_188503_(Math.max(st.m_41776_() - 3, 1))));
                m_19983_(st);
                m_8061_(s, ItemStack.f_41583_);
            }
        }
    }

    // spawning
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) { // finalizeSpawn
        m_21051_(Attributes.f_22277_).m_22125_(new AttributeModifier("Random spawn bonus", (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.11485D, AttributeModifier.Operation.MULTIPLY_BASE));
        return data;
    }
    public boolean m_5545_(LevelAccessor level, MobSpawnType reason) { return true; } // checkSpawnRules
    public boolean m_6914_(LevelReader level) { return !level.containsAnyLiquid(m_20191_()) && level.isUnobstructed(this); } // checkSpawnObstruction
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource r) { // checkMobSpawnRules
        BlockPos below = pos.m_7495_();
        return reason == MobSpawnType.SPAWNER || level.m_8055_(below).isValidSpawn(level, below, type);
    }

    // interaction and combat
    public final InteractionResult m_6096_(Player p, InteractionHand hand) { // interact
        InteractionResult r = m_6071_(p, hand);
        return r;
    }
    protected InteractionResult m_6071_(Player p, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract
    @Override public boolean m_7327_(Entity target) { // doHurtTarget
        float dmg = (float) m_21133_(Attributes.f_22281_);
        float kb = m_21204_().m_22171_(Attributes.ATTACK_KNOCKBACK) ? (float) m_21133_(Attributes.ATTACK_KNOCKBACK) : 0.0F;
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), dmg);
        if (hit) {
            if (kb > 0.0F && target instanceof LivingEntity l) {
                l.m_147240_(kb * 0.5F, Mth.m_14031_(m_146908_() * ((float) Math.PI / 180F)), -Mth.m_14089_(m_146908_() * ((float) Math.PI / 180F)));
                m_20256_(m_20184_().m_82542_(0.6D, 1.0D, 0.6D));
            }
            m_21335_(target);
        }
        return hit;
    }

    // ticking
    @Override protected void m_6140_() { // serverAiStep
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.tick();
        f_21342_.m_8126_();
        f_21365_.tick();
        if (f_19862_ && m_20096_() && f_21342_.m_24995_()) m_6862_(true);
        else if (m_20096_()) m_6862_(false);
    }

    // save / load
    @Override public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        ListTag armor = new ListTag(); for (ItemStack s : armorItems) armor.add(s.m_41739_(new CompoundTag())); tag.m_128365_("ArmorItems", armor);
        ListTag hands = new ListTag(); for (ItemStack s : handItems) hands.add(s.m_41739_(new CompoundTag())); tag.m_128365_("HandItems", hands);
        ListTag ad = new ListTag(); for (float f : armorDropChances) ad.add(FloatTag.m_128566_(f)); tag.m_128365_("ArmorDropChances", ad);
        ListTag hd = new ListTag(); for (float f : handDropChances) hd.add(FloatTag.m_128566_(f)); tag.m_128365_("HandDropChances", hd);
        if (noAi) tag.m_128379_("NoAI", true);
    }
    @Override public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        ListTag armor = tag.m_128437_("ArmorItems", 10); for (int i = 0; i < armor.size() && i < 4; i++) armorItems[i] = ItemStack.m_41712_(armor.m_128728_(i));
        ListTag hands = tag.m_128437_("HandItems", 10); for (int i = 0; i < hands.size() && i < 2; i++) handItems[i] = ItemStack.m_41712_(hands.m_128728_(i));
        ListTag ad = tag.m_128437_("ArmorDropChances", 5); for (int i = 0; i < ad.size() && i < 4; i++) armorDropChances[i] = ad.m_128775_(i);
        ListTag hd = tag.m_128437_("HandDropChances", 5); for (int i = 0; i < hd.size() && i < 2; i++) handDropChances[i] = hd.m_128775_(i);
        noAi = tag.m_128471_("NoAI");
    }
}
