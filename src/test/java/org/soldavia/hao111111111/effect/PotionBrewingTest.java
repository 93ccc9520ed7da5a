/*
 * Checks the mod's potions through Forge's BrewingRecipeRegistry. bottle builds a stack of the
 * given item carrying a potion. brew looks up the output for that stack and an ingredient, asserts
 * the bottle item is unchanged and returns the output's potion. Further tests re-run the mod's
 * recipe registration, drink a brewed potion, and cap a hit with the max damage rate attribute.
 */
package org.soldavia.hao111111111.effect;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.attributes.ModAttributes;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.potion.ModPotions;

/** The five potions brewed through the brewing stand's lookup, one drunk; and the max_damage_rate cap. */
class PotionBrewingTest {
    static ItemStack bottle(Item item, Potion potion) { return PotionUtils.m_43549_(new ItemStack(item), potion); }
    static Potion brew(Item item, Potion from, Item ingredient) {
        ItemStack out = BrewingRecipeRegistry.getOutput(bottle(item, from), new ItemStack(ingredient));
        assertSame(item, out.m_41720_(), "the bottle kind is kept");
        return PotionUtils.m_43579_(out);
    }

    @Test
    void brewingChainYieldsTheModPotionsInEveryBottle() {
        TestHost.host();
        // The whole chain is repeated for each of the three bottle items.
        for (Item b : new Item[] {Items.f_42589_, Items.f_42736_, Items.f_42739_}) {
            assertSame(Potions.f_43602_, brew(b, Potions.f_43599_, ModItem.POSSESSED_SNOWFALL_TARO.get()));
            assertSame(ModPotions.FROST_POTION.get(), brew(b, Potions.f_43602_, ModItem.ICE_PETAL_DRYAD_BLOOM.get()));
            assertSame(ModPotions.FROST_AVOIDANCE_POTION.get(), brew(b, ModPotions.FROST_POTION.get(), Items.f_42592_));
            assertSame(ModPotions.LONG_FROST_POTION.get(), brew(b, ModPotions.FROST_POTION.get(), Items.f_42451_));
            assertSame(ModPotions.STRONG_FROST_POTION.get(), brew(b, ModPotions.FROST_POTION.get(), Items.f_42525_));
            assertSame(ModPotions.LONG_FROST_AVOIDANCE_POTION.get(), brew(b, ModPotions.FROST_AVOIDANCE_POTION.get(), Items.f_42451_));
        }
        // The bloom on the starting potion gives an empty result, so the frost potion is reachable
        // only through the first step.
        assertTrue(BrewingRecipeRegistry.getOutput(bottle(Items.f_42589_, Potions.f_43599_), new ItemStack(ModItem.ICE_PETAL_DRYAD_BLOOM.get())).m_41619_());
        // The strong potion with the ingredient that makes the long version gives nothing.
        assertTrue(BrewingRecipeRegistry.getOutput(bottle(Items.f_42589_, ModPotions.STRONG_FROST_POTION.get()), new ItemStack(Items.f_42451_)).m_41619_());
    }

    @Test
    void theOlderBrewingSetAlsoMatchesItsInputPotion() {
        TestHost.host();
        // Only recipes added after this count are checked below, which are the ones
        // registerRecipes has just added.
        int from = BrewingRecipeRegistry.getRecipes().size();
        org.soldavia.hao111111111.brewing.ModBrewingRecipes.registerRecipes();
        ItemStack avoidance = bottle(Items.f_42589_, ModPotions.FROST_AVOIDANCE_POTION.get()), redstone = new ItemStack(Items.f_42451_);
        ItemStack out = BrewingRecipeRegistry.getRecipes().subList(from, BrewingRecipeRegistry.getRecipes().size()).stream()
                .map(r -> r.getOutput(avoidance, redstone)).filter(s -> !s.m_41619_()).findFirst().orElse(ItemStack.f_41583_);
        assertSame(ModPotions.LONG_FROST_AVOIDANCE_POTION.get(), PotionUtils.m_43579_(out), "not long frost");
    }

    @Test
    void drinkingTheBrewedStrongFrostPotionGivesFrostedTwo() {
        ServerPlayer p = TestHost.playerAt(TestHost.area());
        ItemStack potion = BrewingRecipeRegistry.getOutput(bottle(Items.f_42589_, ModPotions.FROST_POTION.get()), new ItemStack(Items.f_42525_));
        p.m_21008_(InteractionHand.MAIN_HAND, potion);
        potion.use(TestHost.level(), p, InteractionHand.MAIN_HAND);
        // 32 ticks are enough to finish drinking. The effect, saved before clearing, is then
        // checked for amplifier 1 with between 441 and 450 ticks left.
        TestHost.host().tick(32);
        MobEffectInstance frosted = p.m_21124_(ModEffects.FROSTED.get());
        // Effects and freeze value are cleared before asserting, so a failure does not leave them
        // on the shared player.
        p.getActiveEffectsMap().clear();
        p.m_146917_(0);
        assertEquals(1, frosted.m_19564_());
        assertTrue(frosted.m_19557_() > 440 && frosted.m_19557_() <= 450);
        // After drinking, the hand holds a glass bottle.
        assertSame(Items.GLASS_BOTTLE, p.m_21205_().m_41720_());
    }

    @Test
    void maxDamageRateIsOnEveryMobAndCapsOneHit() {
        TestHost.host();
        Mob zombie = ModEntityTypes.SNOWFIELD_ZOMBIE.get().m_20615_(TestHost.level());
        AttributeInstance rate = zombie.m_21051_(ModAttributes.MAX_DAMAGE_RATE.get());
        assertEquals(1.0, rate.m_22135_(), "added at 1.0 by the attribute modification event");
        // With the rate at 0.25, a 100-point hit costs only a quarter of max health, so health
        // ends at 75%.
        rate.m_22100_(0.25);
        zombie.m_6469_(TestHost.level().m_269111_().m_269264_(), 100f);
        assertEquals(zombie.m_21233_() * 0.75f, zombie.m_21223_(), 1e-4);
        assertNotNull(TestHost.player().m_21051_(ModAttributes.MAX_DAMAGE_RATE.get()), "players have MAX_HEALTH too");
    }
}
