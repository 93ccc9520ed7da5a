// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age, pickupDelay;
    private float health = 5.0F;
    private UUID target;
    public int lifespan = 6000; // Forge

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); m_146922_(f_19796_.m_188501_() * 360.0F); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        // Forge sets lifespan from the stack's item here; this stub keeps 6000 for every stack.
        setItem(stack);
    }
    public ItemStack m_32055_() { return item; } // getItem
    public void setItem(ItemStack s) { item = s; }
    public void setPickUpDelay(int d) { pickupDelay = d; }
    public void m_32010_(int d) { setPickUpDelay(d); } // setPickUpDelay

    public void m_8119_() { // tick
        if (item.m_41720_().onEntityItemUpdate(item, this)) return;
        if (item.m_41619_()) { m_146870_(); return; }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        Vec3 v = m_20184_();
        if (m_20069_()) m_20334_(v.f_82479_ * 0.99, v.f_82480_ + (v.f_82480_ < 0.06 ? 5.0E-4 : 0), v.f_82481_ * 0.99);
        else if (!m_20068_()) m_20256_(v.m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        // Minecraft scales ground friction by the block underneath; this stub uses one fixed
        // value, so ice slides no further.
        float f = m_20096_() ? 0.98F * 0.6F : 0.98F;
        m_20256_(m_20184_().m_82542_(f, 0.98, f));
        if (m_20096_() && m_20184_().f_82480_ < 0) m_20256_(m_20184_().m_82542_(1, -0.5, 1));
        if (age != -32768) age++;
        // Forge first posts an expiry event that can extend the lifespan; this stub discards at
        // once.
        if (!m_9236_().f_46443_ && age >= lifespan) m_146870_();
    }
    public void m_6123_(Player p) { // playerTouch
        if (m_9236_().f_46443_ || pickupDelay > 0) return;
        if (target != null && !target.equals(p.m_20148_()) && lifespan - age > 200) return;
        int count = item.m_41613_();
        if (p.m_150109_().m_36054_(item) && item.m_41619_()) { m_146870_(); item.m_41764_(count); }
    }
    public boolean m_6469_(DamageSource s, float amount) { // hurt
        // Minecraft returns true on the client and spares stacks the source cannot hurt; this stub
        // returns false on the client.
        if (m_6673_(s) || m_9236_().f_46443_) return false;
        health -= amount;
        if (health <= 0) m_146870_();
        return true;
    }
    protected void m_8097_() {} // defineSynchedData
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128376_("Health", (short) health);
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        tag.m_128405_("Lifespan", lifespan);
        if (target != null) tag.m_128362_("Owner", target);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        health = tag.m_128448_("Health");
        age = tag.m_128448_("Age");
        if (tag.m_128441_("PickupDelay")) pickupDelay = tag.m_128448_("PickupDelay");
        if (tag.m_128441_("Lifespan")) lifespan = tag.m_128451_("Lifespan");
        target = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        setItem(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (item.m_41619_()) m_146870_();
    }
}
