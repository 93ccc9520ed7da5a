/*
 * Checks the Over Rooting transmutation on a snowfield zombie holding snowfall taro. zombieAt adds
 * pollen to the chunk around a position and spawns the zombie there. overRoot puts the stack in
 * the main hand, applies the effect and ticks the host so the effect can act. One test compares 99
 * pollen against 100. The other checks that from a stack of three only one is converted, and that
 * the output is dropped carrying the stack's tag.
 */
package org.soldavia.hao111111111.recipes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.world.storage.PollenData;

/** data/soldavia/recipes/snowfall_taro_over_rooting.json: taro to rooted taro, chance 0.25, pollen 100. */
public class OverRootingTransmutationTest {
    /** Holds the stack under Over Rooting amplifier 3 (0.25 x 4: a certain roll) until the effect has worked once. */
    static void overRoot(LivingEntity e, ItemStack held) {
        e.m_21008_(InteractionHand.MAIN_HAND, held);
        // The duration is 101 ticks and the amplifier is 3, and three host ticks follow before the
        // hand is inspected.
        e.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 101, 3));
        TestHost.host().tick(3);
    }

    public static Mob zombieAt(BlockPos pos, long pollen) {
        ServerLevel level = TestHost.level();
        // Pollen is added only when positive, to the chunk containing pos; 0 or less leaves pollen
        // data untouched.
        if (pollen > 0) PollenData.get(level).addPollen(level, new ChunkPos(pos), pollen);
        Mob m = ModEntityTypes.SNOWFIELD_ZOMBIE.get().m_20615_(level);
        m.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        level.m_7967_(m);
        return m;
    }

    @Test
    void mobHoldingTheInputGetsTheOutputOnlyWithEnoughPollen() {
        // 99 is one below the recipe's 100, so only rich should convert.
        Mob poor = zombieAt(TestHost.area(), 99), rich = zombieAt(TestHost.area(), 100);
        try {
            overRoot(poor, new ItemStack(ModItem.SNOWFALL_TARO.get()));
            overRoot(rich, new ItemStack(ModItem.SNOWFALL_TARO.get()));
            assertEquals(ModItem.SNOWFALL_TARO.get(), poor.m_21205_().m_41720_());
            assertEquals(ModItem.ROOTED_SNOWFALL_TARO.get(), rich.m_21205_().m_41720_());
            assertEquals(1, rich.m_21205_().m_41613_());
        } finally { poor.m_146870_(); rich.m_146870_(); }
    }

    @Test
    void aLargerStackKeepsTheRestAndTheMobDropsTheOutputWithTheStackTag() {
        Mob m = zombieAt(TestHost.area(), 100);
        try {
            ItemStack held = new ItemStack(ModItem.SNOWFALL_TARO.get(), 3);
            held.m_41784_().m_128405_("Mark", 7);
            overRoot(m, held);
            // Three taro go in and 2 stay in the hand; the single converted one is not put back in
            // the hand.
            assertEquals(2, m.m_21205_().m_41613_());
            // Item entities are searched in the mob's bounding box grown by 3 and filtered to
            // rooted taro, so exactly one such drop must be found.
            List<ItemEntity> drops = TestHost.level().m_6443_(ItemEntity.class, m.m_20191_().m_82400_(3), i -> i.m_32055_().m_150930_(ModItem.ROOTED_SNOWFALL_TARO.get()));
            assertEquals(1, drops.size());
            // The Mark tag set to 7 on the held stack must appear on the dropped output, which is
            // then removed by the same m_146870_ call.
            assertEquals(7, drops.get(0).m_32055_().m_41783_().m_128451_("Mark"));
            drops.get(0).m_146870_();
        } finally { m.m_146870_(); }
    }
}
