/*
 * An item built on bone meal that grows plants on the clicked block or spreads them around a
 * neighbouring spot. On use it first tries the inherited applyBonemeal on the clicked block. If
 * that fails and the clicked face passes m_60783_, it calls the static m_40631_ on the neighbour
 * across that face. m_40631_ makes up to 128 placements around its target, picking states from
 * biome-dependent block tags or the mod's waterlogged AQUATIC_FRIGID_GRASS. On a server level,
 * either success adds one unit through PollenData and fires a level event.
 */
package org.soldavia.hao111111111.item.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.BaseCoralWallFanBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.blocks.AquaticFrigidGrass;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class SaltMashedBean extends BoneMealItem {
    public SaltMashedBean(Properties properties) {
        super(properties);
    }

    /**
     * The PollenData update and the level event run only on a ServerLevel, while both sides return
     * m_19078_ of level.f_46443_.
     */
    @NotNull
    public InteractionResult m_6225_(UseOnContext pContext) {
        Level level = pContext.m_43725_();
        BlockPos clickedPos = pContext.m_8083_();
        BlockPos sidePos = clickedPos.m_121945_(pContext.m_43719_());
        // The player null check short-circuits, so applyBonemeal is never called without a player
        // and control moves on to the neighbour path instead.
        if (pContext.m_43723_() != null && applyBonemeal(pContext.m_43722_(), level, clickedPos, pContext.m_43723_())) {
            if (level instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) level;
                PollenData pollenData = PollenData.get(serverLevel);
                pollenData.addPollen(serverLevel, serverLevel.m_46865_(clickedPos).m_7697_(), 1);
                level.m_46796_(1505, clickedPos, 0);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        } else {
            BlockState blockstate = level.m_8055_(clickedPos);
            boolean faceSturdy = blockstate.m_60783_(level, clickedPos, pContext.m_43719_());
            // m_40631_ is only tried when the clicked face passes m_60783_, and it targets
            // sidePos, the neighbour across that face, rather than clickedPos.
            if (faceSturdy && m_40631_(pContext.m_43722_(), level, sidePos, pContext.m_43719_())) {
                if (level instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) level;
                    PollenData pollenData = PollenData.get(serverLevel);
                    // Pollen is keyed by the clicked block's position, not by sidePos where the
                    // spread happened.
                    pollenData.addPollen(serverLevel, serverLevel.m_46865_(clickedPos).m_7697_(), 1);
                    // Unlike the first branch, which fires the event at clickedPos, this one fires
                    // it at sidePos.
                    level.m_46796_(1505, sidePos, 0);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            } else {
                // When neither path applies, PASS is returned with no pollen added and no call on
                // the stack.
                return InteractionResult.PASS;
            }
        }
    }

    /**
     * Returns false and does nothing unless the block at pos matches f_49990_ and its fluid gives
     * 8 from m_76186_; the same test later gates each placement. On a client level it returns true
     * at once, so all placing and the stack call happen only on the server.
     */
    public static boolean m_40631_(@NotNull ItemStack stack, Level level, @NotNull BlockPos pos, @Nullable Direction clickedFace) {
        if (level.m_8055_(pos).m_60713_(Blocks.f_49990_) && level.m_6425_(pos).m_76186_() == 8) {
            if (!(level instanceof ServerLevel)) {
                return true;
            } else {
                RandomSource random = level.m_213780_();

                attempts:
                for (int i = 0; i < 128; ++i) {
                    BlockPos placePos = pos;
                    BlockState blockstate = Blocks.f_50037_.m_49966_();

                    // Random walk away from the target; give up this attempt when hitting a full block
                    for (int j = 0; j < i / 16; ++j) {
                        // The walk length is i / 16 in integer division. Attempts 0 to 15 stay at
                        // pos, attempts 16 to 31 take one step, and the last attempt, 127, takes
                        // seven.
                        placePos = placePos.m_7918_(random.m_188503_(3) - 1, (random.m_188503_(3) - 1) * random.m_188503_(3) / 2, random.m_188503_(3) - 1);
                        if (level.m_8055_(placePos).m_60838_(level, placePos)) {
                            continue attempts;
                        }
                    }

                    Holder<Biome> holder = level.m_204166_(placePos);
                    if (holder.m_203656_(BiomeTags.f_215804_)) {
                        // Only attempt 0, which never leaves pos, can use the clicked face, and
                        // only when that face is non-null and its axis passes m_122479_.
                        if (i == 0 && clickedFace != null && clickedFace.m_122434_().m_122479_()) {
                            // If the tag yields no block, orElse keeps the fallback state.
                            blockstate = BuiltInRegistries.f_256975_.m_203431_(BlockTags.f_13052_).flatMap((blockSet) -> {
                                return blockSet.m_213653_(level.f_46441_);
                            }).map((blockHolder) -> {
                                return blockHolder.m_203334_().m_49966_();
                            }).orElse(blockstate);
                            // The picked state may lack f_49192_, so the property is checked
                            // before it is set to clickedFace.
                            if (blockstate.m_61138_(BaseCoralWallFanBlock.f_49192_)) {
                                blockstate = blockstate.m_61124_(BaseCoralWallFanBlock.f_49192_, clickedFace);
                            }
                        } else if (random.m_188503_(4) == 0) {
                            blockstate = BuiltInRegistries.f_256975_.m_203431_(BlockTags.f_13050_).flatMap((blockSet) -> {
                                return blockSet.m_213653_(level.f_46441_);
                            }).map((blockHolder) -> {
                                return blockHolder.m_203334_().m_49966_();
                            }).orElse(blockstate);
                        }
                    }

                    // States in f_13052_ that carry f_49192_ get up to four random horizontal
                    // facings, stopping as soon as m_60710_ accepts one at placePos. After four
                    // failures the last facing stays, and the later m_60710_ check can still
                    // reject it.
                    if (blockstate.m_204338_(BlockTags.f_13052_, (state) -> {
                        return state.m_61138_(BaseCoralWallFanBlock.f_49192_);
                    })) {
                        for (int k = 0; !blockstate.m_60710_(level, placePos) && k < 4; ++k) {
                            blockstate = blockstate.m_61124_(BaseCoralWallFanBlock.f_49192_, Direction.Plane.HORIZONTAL.m_235690_(random));
                        }
                    }
                    // This runs after all the tag and facing choices, so when it fires the earlier
                    // pick is dropped and the grass goes in with WATERLOGGED set.
                    if (random.m_188499_()) {
                        blockstate = ModBlock.AQUATIC_FRIGID_GRASS.get().m_49966_().m_61124_(AquaticFrigidGrass.WATERLOGGED, true);
                    }

                    if (blockstate.m_60710_(level, placePos)) {
                        BlockState existing = level.m_8055_(placePos);
                        // Only a spot passing the same block and fluid test as pos is overwritten.
                        // Otherwise, an existing f_50037_ block may be grown through its
                        // BonemealableBlock method when m_188503_(10) returns 0.
                        if (existing.m_60713_(Blocks.f_49990_) && level.m_6425_(placePos).m_76186_() == 8) {
                            level.m_7731_(placePos, blockstate, 3);
                        } else if (existing.m_60713_(Blocks.f_50037_) && random.m_188503_(10) == 0) {
                            ((BonemealableBlock) Blocks.f_50037_).m_214148_((ServerLevel) level, random, placePos, existing);
                        }
                    }
                }

                // This runs once per use, after the loop, however many of the attempts actually
                // placed something.
                stack.m_41774_(1);
                return true;
            }
        } else {
            return false;
        }
    }
}
