// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.effect;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;
    private MobEffectInstance hiddenEffect;
    private List<ItemStack> curativeItems;

    public MobEffectInstance(MobEffect e) { this(e, 0, 0); }
    public MobEffectInstance(MobEffect e, int duration) { this(e, duration, 0); }
    public MobEffectInstance(MobEffect e, int duration, int amp) { this(e, duration, amp, false, true); }
    public MobEffectInstance(MobEffect e, int duration, int amp, boolean ambient, boolean visible) { this(e, duration, amp, ambient, visible, visible); }
    public MobEffectInstance(MobEffect e, int duration, int amp, boolean ambient, boolean visible, boolean showIcon) { this(e, duration, amp, ambient, visible, showIcon, null); }
    public MobEffectInstance(MobEffect e, int duration, int amp, boolean ambient, boolean visible, boolean showIcon, MobEffectInstance hidden) {
        this.effect = e; this.duration = duration; this.amplifier = amp; this.ambient = ambient; this.visible = visible; this.showIcon = showIcon; this.hiddenEffect = hidden;
    }
    public MobEffectInstance(MobEffectInstance o) { this.effect = o.effect; setDetailsFrom(o); }

    private void setDetailsFrom(MobEffectInstance o) {
        duration = o.duration; amplifier = o.amplifier; ambient = o.ambient; visible = o.visible; showIcon = o.showIcon;
        if (o.curativeItems != null) curativeItems = new java.util.ArrayList<>(o.curativeItems);
    }
    /**
     * Unlike the game, which logs a warning when the other instance holds a different effect, this
     * merges it without any check.
     */
    public boolean m_19558_(MobEffectInstance o) { // update
        boolean changed = false;
        if (o.amplifier > amplifier) {
            if (o.isShorterDurationThan(this)) { MobEffectInstance old = hiddenEffect; hiddenEffect = new MobEffectInstance(this); hiddenEffect.hiddenEffect = old; }
            amplifier = o.amplifier; duration = o.duration; changed = true;
        } else if (isShorterDurationThan(o)) {
            if (o.amplifier == amplifier) { duration = o.duration; changed = true; }
            else if (hiddenEffect == null) hiddenEffect = new MobEffectInstance(o);
            else hiddenEffect.m_19558_(o);
        }
        if (!o.ambient && ambient || changed) { ambient = o.ambient; changed = true; }
        if (o.visible != visible) { visible = o.visible; changed = true; }
        if (o.showIcon != showIcon) { showIcon = o.showIcon; changed = true; }
        return changed;
    }
    private boolean isShorterDurationThan(MobEffectInstance o) { return !isInfiniteDuration() && (duration < o.duration || o.isInfiniteDuration()); }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public boolean endsWithin(int t) { return !isInfiniteDuration() && duration <= t; }

    public MobEffect m_19544_() { return effect; } // getEffect
    public MobEffect getEffect() { return m_19544_(); }
    public int m_19557_() { return duration; } // getDuration
    public int getDuration() { return m_19557_(); }
    public int m_19564_() { return amplifier; } // getAmplifier
    public int getAmplifier() { return m_19564_(); }
    public boolean m_19571_() { return ambient; } // isAmbient
    public boolean m_19572_() { return visible; } // isVisible
    public boolean m_19575_() { return showIcon; } // showIcon
    public String getDescriptionId() { return effect.getDescriptionId(); }

    public boolean tick(LivingEntity e, Runnable onExpire) {
        if (hasRemainingDuration()) {
            int t = isInfiniteDuration() ? e.f_19797_ : duration;
            if (effect.m_6584_(t, amplifier)) applyEffect(e);
            tickDownDuration();
            if (duration == 0 && hiddenEffect != null) { setDetailsFrom(hiddenEffect); hiddenEffect = hiddenEffect.hiddenEffect; onExpire.run(); }
        }
        return hasRemainingDuration();
    }
    private boolean hasRemainingDuration() { return isInfiniteDuration() || duration > 0; }
    private void tickDownDuration() { if (hiddenEffect != null) hiddenEffect.tickDownDuration(); if (!isInfiniteDuration()) duration--; }
    public void applyEffect(LivingEntity e) { if (hasRemainingDuration()) effect.m_6742_(e, amplifier); }

    public List<ItemStack> getCurativeItems() { if (curativeItems == null) curativeItems = effect.getCurativeItems(); return curativeItems; } // Forge
    public void setCurativeItems(List<ItemStack> l) { curativeItems = l; } // Forge
    public boolean isCurativeItem(ItemStack s) { for (ItemStack c : getCurativeItems()) if (c.m_41720_() == s.m_41720_()) return true; return false; } // Forge

    public CompoundTag m_19555_(CompoundTag t) { return save(t); } // save
    public CompoundTag save(CompoundTag t) {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect);
        t.m_128359_("forge:id", String.valueOf(id));
        writeDetails(t);
        return t;
    }
    private void writeDetails(CompoundTag t) {
        t.m_128344_("Amplifier", (byte) amplifier); t.m_128405_("Duration", duration);
        t.m_128379_("Ambient", ambient); t.m_128379_("ShowParticles", visible); t.m_128379_("ShowIcon", showIcon);
        if (hiddenEffect != null) t.m_128365_("HiddenEffect", hiddenEffect.save(new CompoundTag()));
    }
    public static MobEffectInstance m_19560_(CompoundTag t) { return load(t); } // load
    public static MobEffectInstance load(CompoundTag t) {
        ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("forge:id"));
        MobEffect e = id == null ? null : BuiltInRegistries.MOB_EFFECT.get(id);
        if (e == null) return null;
        boolean visible = !t.m_128425_("ShowParticles", Tag.TAG_BYTE) || t.m_128471_("ShowParticles");
        MobEffectInstance hidden = t.m_128425_("HiddenEffect", Tag.TAG_COMPOUND) ? load(t.m_128469_("HiddenEffect")) : null;
        return new MobEffectInstance(e, t.m_128451_("Duration"), Math.max(0, t.m_128445_("Amplifier")), t.m_128471_("Ambient"), visible, t.m_128425_("ShowIcon", Tag.TAG_BYTE) ? t.m_128471_("ShowIcon") : visible, hidden);
    }

    @Override public int compareTo(MobEffectInstance o) {
        return (duration <= 32147 || o.duration <= 32147) && !(ambient && o.ambient)
            ? Boolean.compare(ambient, o.ambient) != 0 ? Boolean.compare(ambient, o.ambient) : Integer.compare(duration, o.duration)
            : Boolean.compare(ambient, o.ambient) != 0 ? Boolean.compare(ambient, o.ambient) : Integer.compare(effect.getColor(), o.effect.getColor());
    }
    @Override public boolean equals(Object o) {
        return this == o || o instanceof MobEffectInstance m && duration == m.duration && amplifier == m.amplifier && ambient == m.ambient && effect.equals(m.effect);
    }
    @Override public int hashCode() { return 31 * (31 * (31 * effect.hashCode() + duration) + amplifier) + (ambient ? 1 : 0); }
    /**
     * The game also appends ", Particles: false" and ", Show Icon: false" when those flags are
     * off; this stub never does.
     */
    @Override public String toString() { return getDescriptionId() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (isInfiniteDuration() ? "infinite" : duration); }
}
