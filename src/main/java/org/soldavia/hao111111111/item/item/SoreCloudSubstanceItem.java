/*
 * Makes a dropped stack of this item go off after lying in the world for 100 server updates. The
 * effect scales with stack size: it may spawn a DieCloudSubstance entity, gives nearby living
 * entities SORE_RUSH and FROST_POWDER, and damages them. It also scatters SORE_GRASS around the
 * spot and raises the chunk's pollen in PollenData.
 */
package org.soldavia.hao111111111.item.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.entity.custom.DieCloudSubstance;
import org.soldavia.hao111111111.world.storage.PollenData;

public class SoreCloudSubstanceItem extends Item {
    private static final String GROUND_TIME_KEY = "GroundTime";
    /**
     * Tag key for blocks under soldavia:can_plant.
     */
    public static final TagKey<Block> CAN_PLANT = BlockTags.create(new ResourceLocation("soldavia", "can_plant"));

    public SoreCloudSubstanceItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        Level level = entity.m_9236_();
        if (!level.f_46443_ && entity.m_6084_()) {
            CompoundTag data = entity.getPersistentData();
            int groundTime = data.m_128451_(GROUND_TIME_KEY);
            groundTime++;
            data.m_128405_(GROUND_TIME_KEY, groundTime);

            if (groundTime >= 100) {
                explode(entity, stack.m_41613_());
                entity.m_146870_();
                return true;
            }
        }
        return false;
    }

    private void explode(ItemEntity entity, int count) {
        // The cast relies on onEntityItemUpdate calling this only on the server side.
        ServerLevel level = (ServerLevel) entity.m_9236_();
        level.m_8767_(
                ParticleTypes.f_123759_,
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                10 * count, 0.5, 0.5, 0.5, 0.1
        );
        // The chance grows 5% per item and caps at 50%: 4 items give 0.2, and 10 or more give 0.5.
        float spawnChance = Math.min(count * 0.05f, 0.5f);
        if (level.f_46441_.m_188501_() < spawnChance ) {
            DieCloudSubstance dieCloud = ModEntityTypes.DIE_CLOUD_SUBSTANCE.get().m_20615_(level);
            if (dieCloud != null) {
                dieCloud.m_6034_(
                        entity.m_20185_(),
                        entity.m_20186_(),
                        entity.m_20189_()
                );
                // The cloud starts with half the count rounded down, so 5 items give 2.
                int initialAbsorbed = count / 2;
                dieCloud.setAbsorbedCount(initialAbsorbed);

                level.m_7967_(dieCloud);
                level.m_8767_(
                        ParticleTypes.f_123745_,
                        entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        15, 0.7, 0.7, 0.7, 0.15
                );
            }
        }

        // The radius grows with count but stays below 12: 2 + count/(count+500)*10, so 64 items
        // inflate the block's box by about 3.13.
        AABB area = new AABB(entity.m_20183_()).m_82400_(2.0 +( ( (double) count /(count + 500))*10));
        level.m_45976_(LivingEntity.class, area).forEach(target -> {

            // An existing SORE_RUSH is extended by 500 ticks per item and keeps its amplifier;
            // otherwise a new one lasting 500 ticks per item is added at amplifier 0.
            if(target.m_21023_(ModEffects.SORE_RUSH.get())){
                MobEffectInstance currentEffect = target.m_21124_(ModEffects.SORE_RUSH.get());
                if(currentEffect != null){
                    target.m_7292_(new MobEffectInstance(
                            ModEffects.SORE_RUSH.get(),
                            currentEffect.m_19557_() + 500 * count,
                            currentEffect.m_19564_(),
                            false,false,true
                    ));
                }
            }
            else{target.m_7292_(new MobEffectInstance(
                    ModEffects.SORE_RUSH.get(),
                    500 * count,
                    0,
                    false,false,true
            ));}

            target.m_7292_(new MobEffectInstance(
                    ModEffects.FROST_POWDER.get(),
                    300,
                    0,
                    false,false,true
            ));
            // Damage is 5 per item in the stack, so 64 items deal 320.
            target.m_6469_(target.m_269291_().m_269109_(), 5.0F * count);
        });

        BlockPos centerPos = entity.m_20183_();
        // Planting tries run while i is below count/(count+500)*300, so 64 items give 34 tries and
        // a single item gives none. Each offset is random in [-i/2-1, i-i/2-2], so the scatter
        // widens as i grows; with i=10 that range is -6 to 3.
        for(int i = 1; i < (((double) count /( count +500))*300); i++){
            int offsetX = level.f_46441_.m_188503_(i) - i/2-1;
            int offsetZ = level.f_46441_.m_188503_(i) - i/2-1;
            BlockPos plantPos = centerPos.m_7918_(offsetX, 0, offsetZ);
            BlockState targetState = level.m_8055_(plantPos);
            BlockState belowState  = level.m_8055_(plantPos.m_7495_());
            // Grass is placed only on an empty air spot where the grass's survival check passes
            // against the block below; flag 3 updates neighbours and notifies clients.
            if(targetState.m_60795_() && level.m_46859_(plantPos) && ModBlock.SORE_GRASS.get().m_7898_(belowState, level, plantPos)) {
                level.m_7731_(plantPos, ModBlock.SORE_GRASS.get().m_49966_(), 3);
            }
        }

        PollenData pollenData = PollenData.get(level);
        // Pollen rises by 10 per item in the chunk where the stack lay.
        pollenData.addPollen(level, new ChunkPos(entity.m_20183_()),10 * count);
    }

}
