// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    private ItemStack item = ItemStack.f_41583_;
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) { super(type, x, y, z, level); }
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) { super(type, shooter, level); }
    public void m_37446_(ItemStack s) { item = s.m_41777_(); item.m_41764_(1); } // setItem
    protected abstract Item m_7881_(); // getDefaultItem
    public ItemStack getItem() { return item.m_41619_() ? new ItemStack(m_7881_()) : item; } // getItem
    /**
     * The body registers nothing, whereas the game keeps the item in synched entity data so
     * clients see it; this stub holds it only in a plain field.
     */
    protected void m_8097_() {} // defineSynchedData
    protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag())); } // addAdditionalSaveData
    protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); item = ItemStack.m_41712_(tag.m_128469_("Item")); } // readAdditionalSaveData
}
