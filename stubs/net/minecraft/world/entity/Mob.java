// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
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
    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.ATTACK_KNOCKBACK); } // createMobAttributes
    protected void m_8099_() {} // registerGoals
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); } // createNavigation
    public PathNavigation m_21573_() { return f_21344_; } // getNavigation
    public MoveControl m_21566_() { return f_21342_; } // getMoveControl
    public LookControl m_21563_() { return f_21365_; } // getLookControl

    public int m_8132_() { return 40; } // getMaxHeadXRot
    public int m_8085_() { return 75; } // getMaxHeadYRot
    public LivingEntity m_5448_() { return target; } // getTarget
    public LivingEntity getTarget() { return m_5448_(); }
    public void m_6710_(LivingEntity t) { target = t; } // setTarget
    /**
     * Kept in a plain field in this stub; Minecraft stores this flag, together with NoAI, in
     * synced entity data so clients see it.
     */
    public boolean isAggressive() { return aggressive; }
    public void m_21561_(boolean b) { aggressive = b; } // setAggressive
    public boolean isNoAi() { return noAi; }
    public void setNoAi(boolean b) { noAi = b; }
    public void m_6863_(boolean baby) {} // setBaby

    private final java.util.Map<net.minecraft.world.level.pathfinder.BlockPathTypes, Float> pathfindingMalus = new java.util.EnumMap<>(net.minecraft.world.level.pathfinder.BlockPathTypes.class);
    /**
     * A path type with no stored malus gives 0 in this stub, where Minecraft falls back to that
     * path type's own default malus.
     */
    public float getPathfindingMalus(net.minecraft.world.level.pathfinder.BlockPathTypes t) { Float f = pathfindingMalus.get(t); return f == null ? 0.0F : f; }
    public void m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes t, float malus) { pathfindingMalus.put(t, malus); } // setPathfindingMalus
    /**
     * Uses a flat one-in-thirty chance with no light check, where Minecraft needs brightness above
     * 0.5 and scales the chance by it.
     */
    protected boolean m_21527_() { // isSunBurnTick
        if (!m_9236_().isDay() || m_9236_().f_46443_) return false;
        return f_19796_.m_188501_() * 30.0F < 1.0F && m_9236_().m_45527_(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_())) && !m_20070_();
    }
    /**
     * Unlike Minecraft, this stub does not refuse a mob that is already leashed.
     */
    public boolean m_6573_(Player p) { return !(this instanceof net.minecraft.world.entity.monster.Enemy); } // canBeLeashed
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired
    public boolean removeWhenFarAway(double distSqr) { return true; }
    public boolean isSpawnCancelled() { return spawnCancelled; } // Forge
    public void setSpawnCancelled(boolean b) { spawnCancelled = b; } // Forge

    // restriction
    public boolean isWithinRestriction() { return m_21444_(m_20183_()); }
    public boolean m_21444_(BlockPos p) { return restrictRadius == -1.0F || restrictCenter.m_123331_(p) < (double) (restrictRadius * restrictRadius); } // isWithinRestriction
    public void restrictTo(BlockPos p, int r) { restrictCenter = p; restrictRadius = r; }
    public BlockPos m_21534_() { return restrictCenter; } // getRestrictCenter
    public float getRestrictRadius() { return restrictRadius; }
    public boolean hasRestriction() { return restrictRadius != -1.0F; }

    // equipment
    @Override public Iterable<ItemStack> m_6168_() { return Arrays.asList(armorItems); } // getArmorSlots
    @Override public Iterable<ItemStack> m_6167_() { return Arrays.asList(handItems); } // getHandSlots
    @Override public ItemStack m_6844_(EquipmentSlot s) { return s.getType() == EquipmentSlot.Type.HAND ? handItems[s.getIndex()] : armorItems[s.getIndex()]; } // getItemBySlot
    @Override public void m_8061_(EquipmentSlot s, ItemStack st) { if (s.getType() == EquipmentSlot.Type.HAND) handItems[s.getIndex()] = st; else armorItems[s.getIndex()] = st; } // setItemSlot
    public void setDropChance(EquipmentSlot s, float chance) { if (s.getType() == EquipmentSlot.Type.HAND) handDropChances[s.getIndex()] = chance; else armorDropChances[s.getIndex()] = chance; }
    protected float getEquipmentDropChance(EquipmentSlot s) { return s.getType() == EquipmentSlot.Type.HAND ? handDropChances[s.getIndex()] : armorDropChances[s.getIndex()]; }
    @Override protected void dropCustomDeathLoot(DamageSource source, int looting, boolean recentlyHit) {
        super.dropCustomDeathLoot(source, looting, recentlyHit);
        for (EquipmentSlot s : EquipmentSlot.values()) {
            ItemStack st = m_6844_(s);
            float chance = getEquipmentDropChance(s);
            // Drops items with Curse of Vanishing too, which Minecraft never drops here.
            if (!st.m_41619_() && (recentlyHit || chance > 1.0F) && Math.max(f_19796_.m_188501_() - looting * 0.01F, 0.0F) < chance) {
                if (chance <= 1.0F && st.m_41763_()) st.m_41721_(st.m_41776_() - f_19796_.m_188503_(1 + f_19796_.m_188503_(Math.max(st.m_41776_() - 3, 1))));
                m_19983_(st);
                m_8061_(s, ItemStack.f_41583_);
            }
        }
    }

    // spawning
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        // Skips the five percent left-handed roll that Minecraft makes when finishing a spawn.
        m_21051_(Attributes.f_22277_).m_22125_(new AttributeModifier("Random spawn bonus", (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.11485D, AttributeModifier.Operation.MULTIPLY_BASE));
        return data;
    }
    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType reason) { return true; }
    public boolean m_6914_(LevelReader level) { return !level.containsAnyLiquid(m_20191_()) && level.isUnobstructed(this); } // checkSpawnObstruction
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource r) {
        BlockPos below = pos.m_7495_();
        return reason == MobSpawnType.SPAWNER || level.m_8055_(below).isValidSpawn(level, below, type);
    }

    // interaction and combat
    private Entity leashHolder;
    public Entity getLeashHolder() { return leashHolder; }
    /**
     * Unlike Minecraft, this stub makes no alive check, gives the current holder no way to drop
     * the leash by interacting again, and handles no name tag or spawn egg before mobInteract.
     */
    public final InteractionResult interact(Player p, InteractionHand hand) {
        ItemStack held = p.m_21120_(hand);
        if (held.m_41720_() == net.minecraft.world.item.Items.f_42655_ && m_6573_(p)) { // a lead ties the mob if it lets itself be leashed
            leashHolder = p;
            if (!p.m_150110_().f_35937_) held.m_41774_(1);
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return m_6071_(p, hand);
    }
    protected InteractionResult m_6071_(Player p, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract
    @Override public boolean m_7327_(Entity target) { // doHurtTarget
        // Adds no enchantment damage or knockback bonus and applies no fire aspect or shield
        // disabling, unlike Minecraft.
        float dmg = (float) m_21133_(Attributes.f_22281_);
        float kb = getAttributes().hasAttribute(Attributes.ATTACK_KNOCKBACK) ? (float) m_21133_(Attributes.ATTACK_KNOCKBACK) : 0.0F;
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
    @Override protected void serverAiStep() {
        // Minecraft also ticks sensing, custom AI and the jump control, and fully ticks the goal
        // selectors only every other tick; this stub does none of that.
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.tick();
        f_21342_.m_8126_();
        f_21365_.tick();
        if (horizontalCollision && m_20096_() && f_21342_.m_24995_()) m_6862_(true);
        else if (m_20096_()) m_6862_(false);
    }

    // save / load
    @Override public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // Unlike Minecraft, CanPickUpLoot, Leash, LeftHanded and DeathLootTable are not saved.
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
        ListTag armor = tag.m_128437_("ArmorItems", Tag.TAG_COMPOUND); for (int i = 0; i < armor.size() && i < 4; i++) armorItems[i] = ItemStack.m_41712_(armor.m_128728_(i));
        ListTag hands = tag.m_128437_("HandItems", Tag.TAG_COMPOUND); for (int i = 0; i < hands.size() && i < 2; i++) handItems[i] = ItemStack.m_41712_(hands.m_128728_(i));
        ListTag ad = tag.m_128437_("ArmorDropChances", Tag.TAG_FLOAT); for (int i = 0; i < ad.size() && i < 4; i++) armorDropChances[i] = ad.m_128775_(i);
        ListTag hd = tag.m_128437_("HandDropChances", Tag.TAG_FLOAT); for (int i = 0; i < hd.size() && i < 2; i++) handDropChances[i] = hd.m_128775_(i);
        noAi = tag.m_128471_("NoAI");
    }
}
