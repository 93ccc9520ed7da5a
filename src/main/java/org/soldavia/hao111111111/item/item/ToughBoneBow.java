/*
 * A bow whose release handler charges by hold time, finds or creates ammunition, applies
 * enchantment bonuses, spends durability and ammunition and records a stat, then adds a shockwave
 * when the charge passes half. Power comes from this class's own curve m_40661_, the arrow and
 * shockwave happen only on the server branch, and applyShockwaveEffect damages and pushes every
 * other living entity in a box around the shooter. The constructor fixes durability at 672 and
 * rarity at UNCOMMON.
 */
package org.soldavia.hao111111111.item.item;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.NotNull;

public class ToughBoneBow extends BowItem {

    private static final int DURABILITY = 672;
    private static final int RANGE = 25;

    // 冲击波基础参数
    private static final float SHOCKWAVE_DAMAGE = 5.0f;
    /**
     * Used as the half-width of a box, not a sphere: the box is 10 blocks on each side, so its
     * corners lie about 8.66 blocks from the shooter.
     */
    private static final float SHOCKWAVE_RADIUS = 5.0f;
    /**
     * 构造
     * @param properties 未使用，弓始终使用自身的耐久与稀有度
     */
    public ToughBoneBow(Item.Properties properties) {
        super(new Item.Properties()
                .m_41503_(DURABILITY)
                .m_41497_(Rarity.UNCOMMON));
    }


    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, LivingEntity shooter, int timeLeft) {
        // Either the player ability flag f_35937_ or the enchantment from Enchantments.f_44952_
        // lets a shot go without ammunition.
        boolean hasInfinity = shooter instanceof Player && (((Player)shooter).m_150110_().f_35937_ || EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44952_, stack) > 0);
        ItemStack projectileStack = shooter.m_6298_(stack);
        int useDuration = this.m_8105_(stack) - timeLeft;
        if (shooter instanceof Player) {
            useDuration = ForgeEventFactory.onArrowLoose(stack, level, (Player)shooter, useDuration, !projectileStack.m_41619_() || hasInfinity);
        }
        // A negative charge, which the Forge arrow-loose event can return, ends the release with
        // no arrow, sound or durability loss.
        if (useDuration < 0) return;

        if (!projectileStack.m_41619_() || hasInfinity) {
            // With no ammunition but the infinity condition met, a fresh Items.f_42412_ stack is
            // shot instead.
            if (projectileStack.m_41619_()) {
                projectileStack = new ItemStack(Items.f_42412_);
            }

            float power = m_40661_(useDuration);
            // Weak shots do nothing: 2 ticks gives (0.01 + 0.2) / 3 = 0.07, while 3 ticks gives
            // (0.0225 + 0.3) / 3 ≈ 0.108, so the minimum charge is 3 ticks.
            if (!(power < 0.1D)) {
                boolean isInfinite = hasInfinity || projectileStack.m_41720_() instanceof ArrowItem && ((ArrowItem)projectileStack.m_41720_()).isInfinite(projectileStack, stack, shooter instanceof Player ? (Player)shooter : null);
                // Arrow creation, durability loss and the shockwave run only when level.f_46443_
                // is false; the sound, ammunition use and stat below run on both sides.
                if (!level.f_46443_) {
                    ArrowItem arrowItem = (ArrowItem)(projectileStack.m_41720_() instanceof ArrowItem ? projectileStack.m_41720_() : Items.f_42412_);
                    AbstractArrow arrow = arrowItem.m_6394_(level, projectileStack, shooter);
                    arrow = customArrow(arrow);
                    // 设置箭的速度和伤害
                    arrow.m_37251_(shooter, shooter.m_146909_(), shooter.m_146908_(), 0.0F, power * 3.0F, 1.0F);
                    // Needs exactly 1.0, which m_40661_ returns from 20 ticks on: 20 / 20 = 1
                    // gives (1 + 2) / 3 = 1.
                    if (power == 1.0F) {
                        arrow.m_36762_(true);
                    }

                    int powerLevel = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44988_, stack);
                    if (powerLevel > 0) {
                        // Adds 0.5 per level plus 0.5 to the arrow's base value, so level 3 adds
                        // 2.0.
                        arrow.m_36781_(arrow.m_36789_() + powerLevel * 0.5D + 0.5D);
                    }

                    int punchLevel = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44989_, stack);
                    if (punchLevel > 0) {
                        arrow.m_36735_(punchLevel);
                    }

                    if (EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44990_, stack) > 0) {
                        arrow.m_20254_(100);
                    }

                    stack.m_41622_(1, shooter, (entity) -> {
                        entity.m_21190_(shooter.m_7655_());
                    });

                    // Arrows from infinite shots, or from the ability flag with either of the two
                    // listed arrow items, get CREATIVE_ONLY pickup.
                    if (isInfinite || shooter instanceof Player && ((Player)shooter).m_150110_().f_35937_ && (projectileStack.m_150930_(Items.f_42737_) || projectileStack.m_150930_(Items.f_42738_))) {
                        arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                    }

                    // 生成箭实体
                    level.m_7967_(arrow);

                    // 蓄力超过50%时释放冲击波
                    if (power > 0.5f) {
                        applyShockwaveEffect(level, shooter, power);
                    }
                }

                // Pitch rises with power, by up to 0.5 at full charge, on top of a random base.
                level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + power * 0.5F);
                // Ammunition is used only when the shot is not infinite and the shooter lacks the
                // ability flag.
                if (!isInfinite && (!(shooter instanceof Player) || !((Player)shooter).m_150110_().f_35937_)) {
                    projectileStack.m_41774_(1);
                    if (projectileStack.m_41619_() && shooter instanceof Player) {
                        ((Player)shooter).m_150109_().m_36057_(projectileStack);
                    }
                }

                if (shooter instanceof Player) {
                    ((Player)shooter).m_36246_(Stats.f_12982_.m_12902_(this));
                }
            }
        }
    }


    // 应用冲击波效果
    private void applyShockwaveEffect(Level level, LivingEntity shooter, float power) {
        Vec3 center = shooter.m_20182_();
        AABB area = new AABB(
                center.f_82479_ - SHOCKWAVE_RADIUS, center.f_82480_ - SHOCKWAVE_RADIUS, center.f_82481_ - SHOCKWAVE_RADIUS,
                center.f_82479_ + SHOCKWAVE_RADIUS, center.f_82480_ + SHOCKWAVE_RADIUS, center.f_82481_ + SHOCKWAVE_RADIUS
        );

        List<Entity> entities = level.m_45933_(shooter, area);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && entity != shooter) {
                // 造成伤害
                DamageSource damageSource;
                // The damage source form is chosen by whether the shooter is a Player.
                if (shooter instanceof Player) {
                    damageSource = level.m_269111_().m_269075_((Player) shooter);
                } else {
                    damageSource = level.m_269111_().m_269333_(shooter);
                }
                // A shot at power 0.52 deals 5.0 × 0.52 = 2.6 to each entity in the box.
                livingEntity.m_6469_(damageSource, SHOCKWAVE_DAMAGE * power);

                // 添加击退效果
                Vec3 direction = livingEntity.m_20182_().m_82546_(center).m_82541_();
                // Adds to the existing motion: half the unit direction horizontally, and 0.2 times
                // its vertical part plus 0.2, so a target level with the shooter gains 0.2 upward.
                livingEntity.m_20256_(livingEntity.m_20184_().m_82520_(
                        direction.f_82479_ * 0.5,
                        direction.f_82480_ * 0.2 + 0.2,  // 向上击飞
                        direction.f_82481_ * 0.5
                ));
            }
        }

        // 播放冲击波声音
        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5F, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
    }

    /**
     * Returns RANGE, 25, as this item's value.
     */
    public int m_6615_() {
        return RANGE;
    }

    /**
     * Static, so calls inside this class use this curve: ticks / 20, then (p² + 2p) / 3, capped at
     * 1; 10 ticks gives (0.25 + 1) / 3 ≈ 0.42.
     */
    public static float m_40661_(int pCharge) {
        float power = pCharge / 20.0F;
        power = (power * power + power * 2.0F) / 3.0F;
        if (power > 1.0F) {
            power = 1.0F;
        }
        return power;
    }
}
