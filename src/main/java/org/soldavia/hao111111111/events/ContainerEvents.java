/*
 * Containers whose persistent data carries the "BlindfrostBeastMarked" flag release a lingering
 * AreaEffectCloud when a player opens one as a chest menu, breaks one, or catches one in an
 * explosion. The three handlers follow one pattern: look up the block entity, test the flag, build
 * a cloud above the block carrying FROSTED and FROST_POWDER, add it to the level, and on a
 * ServerLevel emit a randomised particle burst. Opening uses the smaller values; breaking and
 * explosions use larger ones and more particles, and only breaking also plays a sound. The
 * handlers only read the flag and never clear it, so a marked container reacts again each time.
 */
package org.soldavia.hao111111111.events;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.soldavia.hao111111111.effect.ModEffects;

public class ContainerEvents {
    
    @SubscribeEvent
    public static void onContainerOpened(PlayerContainerEvent.Open event) {
        AbstractContainerMenu menu = event.getContainer();

        // Only chest menus are inspected. A chest menu whose backing container is not a
        // RandomizableContainerBlockEntity also does nothing.
        if (menu instanceof ChestMenu) {
            ChestMenu chestMenu = (ChestMenu) menu;
            Level level = event.getEntity().m_9236_();
            
            if (chestMenu.m_39261_() instanceof RandomizableContainerBlockEntity container) {
                BlockPos pos = container.m_58899_();

                // The flag is read from Forge persistent data on the block entity, so whatever
                // marks a container must write this exact key there.
                if (container.getPersistentData().m_128471_("BlindfrostBeastMarked")) {
                    AreaEffectCloud cloud = new AreaEffectCloud(EntityType.f_20476_, level);
                    // The three coordinates are the block position's components plus 0.5, 1 and
                    // 0.5, which puts the cloud over the middle of the block and one block up.
                    cloud.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
                    cloud.m_19712_(3.0f);
                    cloud.m_19724_(ParticleTypes.f_175821_);
                    cloud.m_19734_(600);

                    // Amplifier 3 is effect level IV. Durations are in ticks, so at 20 ticks per
                    // second FROSTED lasts 30 seconds and FROST_POWDER lasts 60 seconds.
                    cloud.m_19716_(new MobEffectInstance(ModEffects.FROSTED.get(), 600, 3));
                    cloud.m_19716_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 1200, 0));
                    level.m_7967_(cloud);

                    // The particles are sent only when the level is a ServerLevel. The cloud
                    // itself is added whichever kind of level this is.
                    if (level instanceof ServerLevel) {
                        ServerLevel serverLevel = (ServerLevel) level;
                        for (int i = 0; i < 30; i++) {
                            // Each horizontal offset recentres and scales a random draw: a draw of
                            // 0.9 gives (0.9 - 0.5) * 3.0 = 1.2 blocks and a draw of 0.1 gives
                            // -1.2. The vertical offset only adds height, for example 0.5 * 2.0 =
                            // 1.0.
                            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;
                            double offsetY = serverLevel.f_46441_.m_188501_() * 2.0;
                            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;
                            
                            serverLevel.m_8767_(
                                ParticleTypes.f_175821_,
                                pos.m_123341_() + 0.5 + offsetX,
                                pos.m_123342_() + 1 + offsetY,
                                pos.m_123343_() + 0.5 + offsetZ,
                                1, 0, 0, 0, 0
                            );
                        }
                    }
                }
            }
        }
    }
    
    @SubscribeEvent
    public static void onContainerBroken(BlockEvent.BreakEvent event) {
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        // The block entity can still be read here because the break event is raised before the
        // block is removed, so the flag and the container are still present.
        BlockEntity blockEntity = level.m_7702_(pos); 

        if (blockEntity instanceof RandomizableContainerBlockEntity) {
            RandomizableContainerBlockEntity container = (RandomizableContainerBlockEntity) blockEntity;

            if (container.getPersistentData().m_128471_("BlindfrostBeastMarked")) {
                AreaEffectCloud cloud = new AreaEffectCloud(EntityType.f_20476_, level);
                cloud.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
                // Breaking doubles the open value here, 6.0 instead of 3.0, and the cloud's own
                // duration rises to 800 ticks.
                cloud.m_19712_(6.0f);
                cloud.m_19724_(ParticleTypes.f_175821_);
                cloud.m_19734_(800);

                // FROSTED lasts 800 ticks (40 s) at amplifier 3, and FROST_POWDER lasts 3600 ticks
                // (3 minutes), three times the open duration.
                cloud.m_19716_(new MobEffectInstance(ModEffects.FROSTED.get(), 800, 3));
                cloud.m_19716_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 3600, 0));
                level.m_7967_(cloud);

                if (level instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) level;
                    for (int i = 0; i < 50; i++) {
                        // The spread widens to 5.0 blocks horizontally and 3.0 vertically. For
                        // example, a draw of 0.9 lands (0.9 - 0.5) * 5.0 = 2.0 blocks off centre.
                        double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 5.0;
                        double offsetY = serverLevel.f_46441_.m_188501_() * 3.0;
                        double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 5.0;
                        serverLevel.m_8767_(
                            ParticleTypes.f_175821_,
                            pos.m_123341_() + 0.5 + offsetX,
                            pos.m_123342_() + 1 + offsetY,
                            pos.m_123343_() + 0.5 + offsetZ,
                            1, 0, 0, 0, 0
                        );
                    }
                    // The last argument changes on each break: 0.8 plus 0.4 times a random draw,
                    // so a draw of 0.5 gives 1.0.
                    serverLevel.m_5594_(null, pos, SoundEvents.f_11983_, SoundSource.BLOCKS, 1.0F, 0.8F + serverLevel.f_46441_.m_188501_() * 0.4F);
                }
            }
        }
    }
    
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        Level level = event.getLevel();
        // Each affected block is checked separately. A single blast that covers three marked
        // containers adds three clouds and runs 150 particle iterations.
        for (BlockPos pos : event.getAffectedBlocks()) {
            // Detonate is raised before the affected blocks are destroyed, so their block entities
            // can still be looked up.
            BlockEntity blockEntity = level.m_7702_(pos);

            if (blockEntity instanceof RandomizableContainerBlockEntity) {
                RandomizableContainerBlockEntity container = (RandomizableContainerBlockEntity) blockEntity;

                // The values here match the break handler, except that no sound is played.
                if (container.getPersistentData().m_128471_("BlindfrostBeastMarked")) {
                    AreaEffectCloud cloud = new AreaEffectCloud(EntityType.f_20476_, level);
                    cloud.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
                    cloud.m_19712_(6.0f);
                    cloud.m_19724_(ParticleTypes.f_175821_);
                    cloud.m_19734_(800);

                    cloud.m_19716_(new MobEffectInstance(ModEffects.FROSTED.get(), 800, 3));
                    cloud.m_19716_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 3600, 0));
                    level.m_7967_(cloud);

                    if (level instanceof ServerLevel) {
                        ServerLevel serverLevel = (ServerLevel) level;
                        for (int i = 0; i < 50; i++) {
                            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 5.0;
                            double offsetY = serverLevel.f_46441_.m_188501_() * 3.0;
                            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 5.0;
                            serverLevel.m_8767_(
                                ParticleTypes.f_175821_,
                                pos.m_123341_() + 0.5 + offsetX,
                                pos.m_123342_() + 1 + offsetY,
                                pos.m_123343_() + 0.5 + offsetZ,
                                1, 0, 0, 0, 0
                            );
                        }
                    }
                }
            }
        }
    }
}
