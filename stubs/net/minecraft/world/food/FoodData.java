// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FoodData {
    private int foodLevel = 20, tickTimer;
    private float saturationLevel = 5.0F, exhaustionLevel;

    public void eat(int nutrition, float saturationMod) {
        foodLevel = Math.min(nutrition + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationMod * 2.0F, foodLevel);
    }
    public void eat(Item item, ItemStack stack, LivingEntity entity) { // Forge
        FoodProperties fp = stack.getFoodProperties(entity);
        if (fp != null) eat(fp.getNutrition(), fp.getSaturationModifier());
    }
    public void tick(Player p) {
        Difficulty d = p.m_9236_().getDifficulty();
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else if (d != Difficulty.PEACEFUL) foodLevel = Math.max(foodLevel - 1, 0);
        }
        // Healing here ignores the naturalRegeneration game rule, whereas the game checks that
        // rule before both healing branches and heals only when it is on.
        if (saturationLevel > 0.0F && p.isHurt() && foodLevel >= 20) {
            if (++tickTimer >= 10) { float f = Math.min(saturationLevel, 6.0F); p.m_5634_(f / 6.0F); addExhaustion(f); tickTimer = 0; }
        } else if (foodLevel >= 18 && p.isHurt()) {
            if (++tickTimer >= 80) { p.m_5634_(1.0F); addExhaustion(6.0F); tickTimer = 0; }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) {
                if (p.m_21223_() > 10.0F || d == Difficulty.HARD || p.m_21223_() > 1.0F && d == Difficulty.NORMAL) p.m_6469_(p.m_269291_().starve(), 1.0F);
                tickTimer = 0;
            }
        } else tickTimer = 0;
    }
    public void readAdditionalSaveData(CompoundTag t) {
        if (t.m_128425_("foodLevel", Tag.TAG_ANY_NUMERIC)) {
            foodLevel = t.m_128451_("foodLevel"); tickTimer = t.m_128451_("foodTickTimer");
            saturationLevel = t.m_128457_("foodSaturationLevel"); exhaustionLevel = t.m_128457_("foodExhaustionLevel");
        }
    }
    public void addAdditionalSaveData(CompoundTag t) {
        t.m_128405_("foodLevel", foodLevel); t.m_128405_("foodTickTimer", tickTimer);
        t.m_128350_("foodSaturationLevel", saturationLevel); t.m_128350_("foodExhaustionLevel", exhaustionLevel);
    }
    public int m_38702_() { return foodLevel; } // getFoodLevel
    public int getFoodLevel() { return m_38702_(); }
    public boolean m_38721_() { return foodLevel < 20; } // needsFood
    public boolean needsFood() { return m_38721_(); }
    public void addExhaustion(float f) { exhaustionLevel = Math.min(exhaustionLevel + f, 40.0F); }
    public float getSaturationLevel() { return saturationLevel; }
    public void m_38705_(int v) { foodLevel = v; } // setFoodLevel
    public void setFoodLevel(int v) { m_38705_(v); }
    public void setSaturation(float v) { saturationLevel = v; }
}
