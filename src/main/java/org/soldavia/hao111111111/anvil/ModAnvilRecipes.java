/*
 * Registers eight anonymous AnvilRecipe classes with AnvilRecipeRegistry, in this order, and the
 * registry runs the first whose matches returns true. They form a chain over the left stack's
 * m_41783_() tag: frost_item writes FrostedItem, which every other recipe requires, and bind_owner
 * stores Owner and OwnerUUID. The rest raise the counters ResidualMagic, DetectionBoost,
 * PatternedRecoating, SoulCrushingBone or CloudSoreRush, or set RootedRepair, and some are gated
 * on an earlier counter. Each apply edits the stack from m_41777_() and passes it to setOutput.
 */
package org.soldavia.hao111111111.anvil;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;

import org.soldavia.hao111111111.item.ModItem;

public class ModAnvilRecipes {
    // 注册配方
    public static void registerRecipes() {
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            private final ResourceLocation RECIPE_ID = new ResourceLocation("soldavia", "frost_item");

            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {

                // Takes ICE_PETAL_DRYAD_BLOOM on the right and a left stack whose m_41782_() is
                // false or whose tag lacks FrostedItem. A stack that is already frosted is
                // refused, so frosting happens once, and no owner check is made here.
                return right.m_41720_() == ModItem.ICE_PETAL_DRYAD_BLOOM.get() &&  (!left.m_41782_()|| !left.m_41783_().m_128441_("FrostedItem"));
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                // 获取左侧物品
                ItemStack leftInput = event.getLeft();

                // 创建副本
                ItemStack output = leftInput.m_41777_();

                // 添加 NBT 数据
                CompoundTag tag = output.m_41784_();
                // FrostedItem is the key that every later recipe in this class tests with
                // m_128441_ before it will match.
                tag.m_128379_("FrostedItem", true);

                // 设置输出
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                return 1; // 消耗 1 级经验
            }

            @Override
            public int getMaterialCost() {
                return 1; // 消耗 1 个材料
            }

            @Override
            public ResourceLocation getRecipeId() {
                return RECIPE_ID;
            }
        });

        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            private final ResourceLocation RECIPE_ID = new ResourceLocation("soldavia", "bind_owner");

            // Needs BLINDFROST_BEAST_SLIME and a frosted left stack. A stack with an Owner key is
            // refused when player is null, and isOwner refuses a player whose UUID differs from
            // OwnerUUID. The current owner can rebind the stack but another player cannot: with
            // OwnerUUID of player A and player B at the anvil, this returns false.
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                // 检查左右输入是否匹配
                return right.m_41720_() == ModItem.BLINDFROST_BEAST_SLIME.get() &&
                        left.m_41782_() &&
                        left.m_41783_().m_128441_("FrostedItem") && (!left.m_41783_().m_128441_("Owner") || player != null)&&isOwner(left,player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                Player player = event.getPlayer();
                // 创建输出物品
                ItemStack output = left.m_41777_();
                CompoundTag tag = output.m_41784_();

                // 检查是否需要绑定所有者
                if ( player != null) {
                    // Owner and OwnerUUID are written only when player is non-null. If a stack has
                    // no Owner key, matches can still pass with a null player, and the output then
                    // carries no owner data. Owner is checked by the null-player test in matches,
                    // while OwnerUUID is what isOwner compares.
                    tag.m_128359_("Owner", player.m_7755_().getString());
                    tag.m_128362_("OwnerUUID", player.m_20148_());
                }

                // 应用修改到输出
                event.setOutput(output);
            }


            @Override
            public int getCost() {
                return 1; // 消耗 1 级经验
            }

            @Override
            public int getMaterialCost() {
                return 1; // 消耗 1 个材料
            }

            @Override
            public ResourceLocation getRecipeId() {
                return RECIPE_ID;
            }

            // Passes when the stack has no OwnerUUID or the player is null. It fails only for a
            // non-null player whose m_20148_() differs from the stored UUID. Example: stored X
            // with player UUID Y gives false; stored X with a null player gives true.
            private boolean isOwner(ItemStack stack, Player player) {
                if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerUUID")) {
                    if (player != null) {
                        UUID ownerUUID = stack.m_41783_().m_128342_("OwnerUUID");
                        return ownerUUID.equals(player.m_20148_());
                    }
                    return true;
                }
                return true;
            }
        });

        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            private final ResourceLocation RECIPE_ID = new ResourceLocation("soldavia", "increase_residual_magic");

            // Needs DESERT_BOOK and a frosted left stack that passes isOwner. There is no upper
            // limit, so every use adds one more ResidualMagic.
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                // 检查左右输入是否匹配
                return right.m_41720_() == ModItem.DESERT_BOOK.get() &&
                        left.m_41782_() &&
                        left.m_41783_().m_128441_("FrostedItem") && isOwner(left,player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                CompoundTag tag = output.m_41784_();

                // 增加残留魔力
                int residualMagic = tag.m_128441_("ResidualMagic") ? tag.m_128451_("ResidualMagic") : 0;
                // A missing ResidualMagic key reads as 0, so the first use writes 1, and five uses
                // reach the 5 that rooted_repair needs.
                residualMagic++;
                tag.m_128405_("ResidualMagic", residualMagic);

                // 应用输出
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                // At 5 levels per use, going from zero to the rooted_repair threshold of 5 costs
                // 25 levels in total.
                return 5; // 消耗 5 级经验
            }

            @Override
            public int getMaterialCost() {
                return 1; // 消耗 1 个沙漠之书
            }

            @Override
            public ResourceLocation getRecipeId() {
                return RECIPE_ID;
            }

            // Same rule as the bind_owner helper: returns false only for a non-null player whose
            // m_20148_() is not the stored OwnerUUID.
            private boolean isOwner(ItemStack stack, Player player) {
                if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerUUID")) {
                    if (player != null) {
                        UUID ownerUUID = stack.m_41783_().m_128342_("OwnerUUID");
                        return ownerUUID.equals(player.m_20148_());
                    }
                    return true;
                }
                return true;
            }
        });

        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            private final ResourceLocation RECIPE_ID = new ResourceLocation("soldavia", "rooted_repair");

            // Beyond the frosted and owner checks, needs ResidualMagic of at least 5 and
            // RootedRepair not already true. ResidualMagic 4 fails, and 5 with no RootedRepair
            // passes. A RootedRepair key holding false still passes, but once it is true every
            // later attempt fails.
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                // 检查左右输入是否匹配
                return right.m_41720_() == ModItem.BLOATED_SNOWFALL_TARO_TUBER.get() &&
                        left.m_41782_() &&
                        left.m_41783_().m_128441_("FrostedItem") &&
                        isOwner(left, player) &&
                        left.m_41783_().m_128441_("ResidualMagic") &&
                        left.m_41783_().m_128451_("ResidualMagic") >= 5 && // 至少 5 层残留魔力
                        !(left.m_41783_().m_128441_("RootedRepair") && left.m_41783_().m_128471_("RootedRepair")); // 尚未生根
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                // apply leaves ResidualMagic as it is and only sets RootedRepair to true.
                CompoundTag tag = output.m_41784_();

                // 开始生根
                tag.m_128379_("RootedRepair", true);

                // 应用输出
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                // At 10 levels, this recipe costs more than any other recipe in this class.
                return 10; // 消耗 10 级经验
            }

            @Override
            public int getMaterialCost() {
                return 1; // 消耗 1 个淤肿的雪堕芋块茎
            }

            @Override
            public ResourceLocation getRecipeId() {
                return RECIPE_ID;
            }

            private boolean isOwner(ItemStack stack, Player player) {
                if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerUUID")) {
                    if (player != null) {
                        UUID ownerUUID = stack.m_41783_().m_128342_("OwnerUUID");
                        return ownerUUID.equals(player.m_20148_());
                    }
                    return true;
                }
                return true;
            }
        });

        // 增加冰焰霜晶检卡配方
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            private final ResourceLocation RECIPE_ID = new ResourceLocation("soldavia", "detection_boost");

            // Same gate as increase_residual_magic, but with FROST_DUST_DETECTOR on the right.
            // DetectionBoost has no cap, so the stack keeps matching after each use.
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                // 检查左右输入是否匹配
                return right.m_41720_() == ModItem.FROST_DUST_DETECTOR.get() &&

                        left.m_41782_() &&
                        left.m_41783_().m_128441_("FrostedItem") && isOwner(left, player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                CompoundTag tag = output.m_41784_();

                // 增加增强值
                int currentBoost = tag.m_128441_("DetectionBoost") ? tag.m_128451_("DetectionBoost") : 0;
                // A missing DetectionBoost key reads as 0; a stored 2 becomes 3 on the output.
                currentBoost++;
                tag.m_128405_("DetectionBoost", currentBoost);

                // 应用输出
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                return 5; // 消耗 5 级经验
            }

            @Override
            public int getMaterialCost() {
                return 1; // 消耗 1 个冰焰霜晶检卡
            }

            @Override
            public ResourceLocation getRecipeId() {
                return RECIPE_ID;
            }

            private boolean isOwner(ItemStack stack, Player player) {
                if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerUUID")) {
                    if (player != null) {
                        UUID ownerUUID = stack.m_41783_().m_128342_("OwnerUUID");
                        return ownerUUID.equals(player.m_20148_());
                    }
                    return true;
                }
                return true;
            }
        });

        // 皱纹锭重复锻造配方
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            private final ResourceLocation RECIPE_ID = new ResourceLocation("soldavia", "patterned_recoating");

            // Takes PATTERNED_INGOT on a frosted stack that passes isOwner; the recoating count
            // has no cap.
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                // 检查左右输入是否匹配
                return right.m_41720_() == ModItem.PATTERNED_INGOT.get() &&
                        left.m_41782_() &&
                        left.m_41783_().m_128441_("FrostedItem") && isOwner(left, player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                // PatternedRecoating goes up by one per use, and a stack without the key becomes
                // 1.
                CompoundTag outputTag = output.m_41784_();

                // 获取当前重涂次数
                int currentRecoating = outputTag.m_128441_("PatternedRecoating") ? outputTag.m_128451_("PatternedRecoating") : 0;

                // 增加重涂次数
                outputTag.m_128405_("PatternedRecoating", currentRecoating + 1);

                // 计算耐久度比例并重新应用
                float durabilityRatio = 1.0f - ((float) output.m_41773_() / output.m_41776_());
                // Keeps the same damaged fraction against m_41776_(), which the recoat does not
                // raise. For example, m_41773_() 100 over m_41776_() 400 gives a ratio of 0.75 and
                // newDamage Math.round(400 * 0.25) = 100.
                int newDamage = Math.round(output.m_41776_() * (1.0f - durabilityRatio));
                // When m_41776_() is 0, the float division yields NaN or infinity, the product is
                // NaN, and Math.round gives 0, so m_41721_ receives 0.
                output.m_41721_(newDamage);

                // 应用输出
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                return 5; // 消耗 5 级经验
            }

            @Override
            public int getMaterialCost() {
                return 1; // 消耗 1 个皱纹锭
            }

            @Override
            public ResourceLocation getRecipeId() {
                return RECIPE_ID;
            }

            private boolean isOwner(ItemStack stack, Player player) {
                if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerUUID")) {
                    if (player != null) {
                        UUID ownerUUID = stack.m_41783_().m_128342_("OwnerUUID");
                        return ownerUUID.equals(player.m_20148_());
                    }
                    return true;
                }
                return true;
            }
        });

        // 灵魂碾磨骨配方
        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            private final ResourceLocation RECIPE_ID = new ResourceLocation("soldavia", "soul_crushing_bone");

            // Needs SOUL_CRYSTAL and a ResidualMagic key but, unlike rooted_repair, no minimum
            // value; the cap is checked in apply instead.
            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {
                // 检查左右输入是否匹配
                return right.m_41720_() == ModItem.SOUL_CRYSTAL.get() &&
                        left.m_41782_() &&
                        left.m_41783_().m_128441_("FrostedItem") &&
                        left.m_41783_().m_128441_("ResidualMagic") && // 包含残留魔力节点
                        isOwner(left, player);
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                // Read from the left stack's tag, which matches has already shown to contain
                // ResidualMagic. This value caps SoulCrushingBone.
                int residualMagic = left.m_41783_().m_128451_("ResidualMagic");
                ItemStack output = left.m_41777_();
                CompoundTag outputTag = output.m_41784_();

                // 获取当前灵魂碾磨骨的数量
                int currentSoulCrushing = outputTag.m_128441_("SoulCrushingBone") ? outputTag.m_128451_("SoulCrushingBone") : 0;

                // 如果当前灵魂碾磨骨数量小于残留魔力节点数量，增加数量
                if (currentSoulCrushing < residualMagic) {
                    // Example: ResidualMagic 3 with SoulCrushingBone 2 writes 3. With 3 and 3 no
                    // output is set, yet the registry still sets the cost and fires the trigger,
                    // because matches returned true.
                    outputTag.m_128405_("SoulCrushingBone", currentSoulCrushing + 1);
                    // 应用输出
                    event.setOutput(output);
                }
            }

            @Override
            public int getCost() {
                return 5; // 消耗 5 级经验
            }

            @Override
            public int getMaterialCost() {
                return 1; // 消耗 1 个灵魂水晶
            }

            @Override
            public ResourceLocation getRecipeId() {
                return RECIPE_ID;
            }

            private boolean isOwner(ItemStack stack, Player player) {
                if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerUUID")) {
                    if (player != null) {
                        UUID ownerUUID = stack.m_41783_().m_128342_("OwnerUUID");
                        return ownerUUID.equals(player.m_20148_());
                    }
                    return true;
                }
                return true;
            }
        });

        AnvilRecipeRegistry.registerRecipe(new AnvilRecipe() {
            private final ResourceLocation RECIPE_ID = new ResourceLocation("soldavia", "cloud_sore_rush");

            @Override
            public boolean matches(ItemStack left, ItemStack right, Player player) {

                // The right stack's m_41613_() must be at least 5, the same number that
                // getMaterialCost returns.
                boolean RightMatches = right.m_41720_() == ModItem.SORE_CLOUD_SUBSTANCE.get() && right.m_41613_() >= 5;
                // Requires an existing FrostAttachment key, which no recipe in this class writes.
                boolean LeftMatches = left.m_41782_() &&
                        left.m_41783_().m_128441_("FrostedItem")&& left.m_41783_().m_128441_("FrostAttachment"); // 检查是否有 FrostAttachment 属性
                boolean check = isOwner(left, player);
                if(RightMatches&&LeftMatches&&check){

                    // Read only after all three checks pass, so FrostAttachment is known to be
                    // present here.
                    int FrostAttachment = left.m_41783_().m_128451_("FrostAttachment");
                    int currentLevel = left.m_41783_().m_128441_("CloudSoreRush") ? left.m_41783_().m_128451_("CloudSoreRush") : 0;

                    // FrostAttachment caps CloudSoreRush. With FrostAttachment 2 and CloudSoreRush
                    // 1, the test 2 >= 2 matches and apply raises the level to 2; at level 2 the
                    // test is 2 >= 3 and fails.
                    return FrostAttachment >= currentLevel + 1;
                }
                return false;
            }

            @Override
            public void apply(AnvilUpdateEvent event) {
                ItemStack left = event.getLeft();
                ItemStack output = left.m_41777_();
                CompoundTag tag = output.m_41784_();

                // 增加 CloudSoreRush 属性
                int currentLevel = tag.m_128441_("CloudSoreRush") ? tag.m_128451_("CloudSoreRush") : 0;
                tag.m_128405_("CloudSoreRush", currentLevel + 1);

                // 应用输出
                event.setOutput(output);
            }

            @Override
            public int getCost() {
                return 1; // 消耗 1 级经验
            }

            @Override
            public int getMaterialCost() {
                // The only recipe here that takes more than one material while charging a single
                // level.
                return 5; // 消耗 5 个材料
            }

            @Override
            public ResourceLocation getRecipeId() {
                return RECIPE_ID;
            }

            private boolean isOwner(ItemStack stack, Player player) {
                if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerUUID")) {
                    if (player != null) {
                        UUID ownerUUID = stack.m_41783_().m_128342_("OwnerUUID");
                        return ownerUUID.equals(player.m_20148_());
                    }
                    return true;
                }
                return true;
            }
        });
    }

    // 检查物品所有者
    private static boolean isOwner(ItemStack stack, Player player) {
        // Follows the same rule as the per-recipe helpers. Each matches calls its own anonymous
        // class's isOwner, which Java resolves before this enclosing static one.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerUUID")) {
            if (player != null) {
                UUID ownerUUID = stack.m_41783_().m_128342_("OwnerUUID");
                return ownerUUID.equals(player.m_20148_());
            }
            return true;
        }
        return true;
    }
}
