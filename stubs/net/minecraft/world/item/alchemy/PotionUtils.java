// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static List<MobEffectInstance> getMobEffects(ItemStack stack) { return getAllEffects(stack.m_41783_()); }
    public static List<MobEffectInstance> getAllEffects(@Nullable CompoundTag tag) {
        List<MobEffectInstance> out = new ArrayList<>(getPotion(tag).getEffects());
        if (tag != null && tag.m_128425_("CustomPotionEffects", Tag.TAG_LIST)) {
            ListTag list = tag.m_128437_("CustomPotionEffects", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) { MobEffectInstance e = MobEffectInstance.load(list.m_128728_(i)); if (e != null) out.add(e); }
        }
        return out;
    }
    public static Potion m_43579_(ItemStack stack) { return getPotion(stack.m_41783_()); } // getPotion
    public static Potion getPotion(@Nullable CompoundTag tag) { return tag == null ? Potions.EMPTY : Potion.byName(tag.m_128461_("Potion")); }
    public static ItemStack m_43549_(ItemStack stack, Potion potion) { // setPotion
        if (potion == Potions.EMPTY) stack.removeTagKey("Potion");
        else stack.m_41784_().m_128359_("Potion", BuiltInRegistries.POTION.getKey(potion).toString());
        return stack;
    }
}
