/*
 * An item that carries an inspection report as a ReportData compound in its stack tag. It shows a
 * summary of the report in its tooltip and opens InspectionReportScreen when used on the f_46443_
 * side. setReportData writes the compound, getReportData and hasReportData read it, and the use
 * and tooltip methods both branch on whether it is present.
 */
package org.soldavia.hao111111111.item.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.soldavia.hao111111111.client.gui.InspectionReportScreen;
import org.jetbrains.annotations.NotNull;

public class InspectionReportItem extends Item
{
    public InspectionReportItem(Properties pProperties) {
        super(pProperties);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull InteractionHand pUsedHand)
    {
        ItemStack stack = pPlayer.m_21120_(pUsedHand);

        // The screen opens only here and only for stacks with report data. Every other case falls
        // through to m_19098_.
        if(pLevel.f_46443_)
        {
            if (hasReportData(stack))
            {
                openGui(stack);
                return InteractionResultHolder.m_19092_(stack, pLevel.m_5776_());
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @OnlyIn(Dist.CLIENT)
    private void openGui(ItemStack stack)
    {
        Minecraft.m_91087_().m_91152_(new InspectionReportScreen(stack));
    }

    private boolean hasReportData(ItemStack stack)
    {
        // The first call guards the second, so a stack without a tag never reaches m_41783_().
        return stack.m_41782_() && stack.m_41783_().m_128441_("ReportData");
    }

    @Override
    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced)
    {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);

        if (hasReportData(pStack))
        {
            pTooltipComponents.add(Component.m_237115_("item.soldavia.inspection_report.tooltip.has_report"));

            CompoundTag reportData = pStack.m_41783_().m_128469_("ReportData");
            // The subject line is added only when EntityName is present. Otherwise the has_report
            // line stands alone.
            if (reportData.m_128441_("EntityName"))
            {
                pTooltipComponents.add(Component.m_237110_("item.soldavia.inspection_report.tooltip.subject", reportData.m_128461_("EntityName")));
            }
        }
        else
        {
            pTooltipComponents.add(Component.m_237115_("item.soldavia.inspection_report.tooltip.empty"));
        }
    }

    public static void setReportData(ItemStack stack, CompoundTag samplingData)
    {
        // Writes under the ReportData key in the tag obtained from m_41784_().
        stack.m_41784_().m_128365_("ReportData", samplingData.m_6426_());
    }

    /**
     * Returns a new, empty compound when the stack is another item or holds no report, so changes
     * to that result are never stored on any stack.
     */
    public static CompoundTag getReportData(ItemStack stack)
    {
        if (stack.m_41720_() instanceof InspectionReportItem && stack.m_41782_() && stack.m_41783_().m_128441_("ReportData"))
        {
            return stack.m_41783_().m_128469_("ReportData");
        }
        return new CompoundTag();
    }
}
