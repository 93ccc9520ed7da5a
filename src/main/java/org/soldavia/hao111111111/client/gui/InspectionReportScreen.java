/*
 * Shows a report built from the tag that InspectionReportItem.getReportData returns for the given
 * stack: a centred 256×256 texture, then text placed top to bottom by advancing a running y value.
 * m_7856_ has to run before any drawing, because it sets leftPos and topPos, which every draw
 * helper offsets from. Sections come in a fixed order (entity info, attributes, effects if any,
 * special systems, sampling time if stored), with headings at full size and most entries at 0.7
 * scale through renderScaledText. The report tag is fetched again on every frame, and nothing from
 * it is kept between frames.
 */
package org.soldavia.hao111111111.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.item.item.InspectionReportItem;

public class InspectionReportScreen extends Screen {
    private static final ResourceLocation REPORT_TEXTURE =
            new ResourceLocation("soldavia", "textures/gui/inspection_report.png");

    /**
     * Only read, never written; every frame passes it to getReportData again.
     */
    private final ItemStack reportStack;
    private int leftPos;
    private int topPos;
    private final int imageWidth = 256;  // 纹理尺寸256x256
    private final int imageHeight = 256; // 纹理尺寸256x256

    // 滚动相关变量
    private int scrollOffset = 0;

    public InspectionReportScreen(ItemStack reportStack) {
        super(Component.m_237115_("item.soldavia.inspection_report"));
        this.reportStack = reportStack;
    }

    /**
     * Centres the 256-pixel panel using f_96543_ and f_96544_: a value of 480 puts leftPos at (480
     * − 256) / 2 = 112, and a value below 256 makes the offset negative.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.leftPos = (this.f_96543_ - this.imageWidth) / 2;
        this.topPos = (this.f_96544_ - this.imageHeight) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 渲染背景
        this.m_280273_(guiGraphics);

        // 渲染GUI背景
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The 256 width and height are passed twice, as the drawn region and as the sheet size, so
        // the whole 256×256 texture is drawn once at its own size.
        guiGraphics.m_280163_(REPORT_TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight,
                this.imageWidth, this.imageHeight);

        // 调用父类方法以确保正确渲染
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // 渲染报告内容
        this.renderReportContent(guiGraphics);
    }

    /**
     * Rows are placed by adding to currentY: the title sits at topPos + 20, an 8-pixel line plus a
     * 3-pixel gap puts the entity heading at topPos + 31 and the first entry at topPos + 39, and
     * scaled entries advance only 6 pixels each.
     */
    private void renderReportContent(GuiGraphics guiGraphics) {
        CompoundTag data = InspectionReportItem.getReportData(reportStack);

        // An empty tag draws only the empty notice and returns, so no heading or value row
        // appears.
        if (data.m_128456_()) {
            // 如果报告为空，显示提示信息
            this.renderEmptyReport(guiGraphics);
            return;
        }

        // 内容区域
        int x = this.leftPos + 16;  // 左边距16像素
        int y = this.topPos + 20;   // 顶部留出空间用于标题
        int lineHeight = 8;         // 稍小的行高以适应更小的字体
        int smallLineHeight = 6;    // 为更高密度的内容使用更小的间距

        // 标题
        int currentY = y;
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("item.soldavia.inspection_report.title"),
                x, currentY, 0x000000, false);
        currentY += lineHeight + 3; // 在标题后留出一些空间

        // 实体信息部分
        this.renderSectionTitle(guiGraphics, "entity_info", x, currentY);
        currentY += lineHeight;

        // 自定义名称（如果存在）
        if (data.m_128441_("CustomName")) {
            // This row uses space only when the key exists; without it every later row moves up by
            // 8 pixels.
            this.renderKeyValue(guiGraphics, "custom_name", data.m_128461_("CustomName"), x, currentY);
            currentY += lineHeight;
        }

        // 实体类型（显示翻译后的名称而非注册表ID）
        String entityType = data.m_128461_("EntityType");
        // 使用Component.translatable获取翻译名称
        Component translatableName = Component.m_237115_("entity." + entityType.replace(":", "."));
        // The key above is built from the registry ID by replacing every colon with a dot, e.g.
        // minecraft:zombie becomes entity.minecraft.zombie, and it is resolved to plain text here
        // so it can be joined into the row string.
        String localizedName = translatableName.getString();
        this.renderKeyValue(guiGraphics, "entity_type", localizedName, x, currentY);
        currentY += lineHeight + 3;

        // 属性部分 - 使用与其他部分相同的标题样式
        this.renderSectionTitle(guiGraphics, "attributes", x, currentY);
        currentY += lineHeight;

        // Each value is read as a double and printed with one decimal, e.g. 20.0; the four rows at
        // 6 pixels each take 24 pixels.
        CompoundTag attributes = data.m_128469_("Attributes");
        this.renderScaledAttribute(guiGraphics, "max_health", attributes.m_128459_("MaxHealth"), x, currentY, 0.7f);
        currentY += smallLineHeight;
        this.renderScaledAttribute(guiGraphics, "attack_damage", attributes.m_128459_("AttackDamage"), x, currentY, 0.7f);
        currentY += smallLineHeight;
        this.renderScaledAttribute(guiGraphics, "armor", attributes.m_128459_("Armor"), x, currentY, 0.7f);
        currentY += smallLineHeight;
        this.renderScaledAttribute(guiGraphics, "armor_toughness", attributes.m_128459_("ArmorToughness"), x, currentY, 0.7f);
        currentY += smallLineHeight;

        // 显示最大损坏率并添加缩放
        double maxDamageRate = attributes.m_128459_("MaxDamageRate");
        // Stored as a fraction, so 0.25 prints as 25.0%; the doubled percent sign yields one
        // literal percent.
        String maxDamageRateText = String.format("%.1f%%", maxDamageRate * 100);
        this.renderScaledKeyValue(guiGraphics, "attribute.max_damage_rate", maxDamageRateText, x, currentY, 0.7f);
        currentY += smallLineHeight + 3;

        // 效果部分
        ListTag effects = data.m_128437_("Effects", Tag.TAG_COMPOUND); // 10 为复合标签类型
        // The whole effects section, heading included, is skipped for an empty list, so the
        // special-systems section moves up.
        if (!effects.isEmpty()) {
            this.renderSectionTitle(guiGraphics, "effects", x, currentY);
            currentY += lineHeight;

            for (int i = 0; i < effects.size(); i++) {
                CompoundTag effectTag = effects.m_128728_(i);
                String effectId = effectTag.m_128461_("Effect");
                int duration = effectTag.m_128451_("Duration");
                int amplifier = effectTag.m_128451_("Amplifier");

                // 获取效果名称并添加持续时间信息
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(effectId));
                // An effect ID missing from the registry is skipped without taking a row, so fewer
                // rows than list entries can appear.
                if (effect != null) {
                    String effectName = effect.m_19482_().getString();
                    // Integer division truncates, so 250 ticks show as 12 seconds and anything
                    // under 20 ticks shows as 0.
                    String effectInfo = String.format("%s (%d秒, 等级%d)",
                            effectName,
                            duration / 20, // 将tick转换为秒
                            amplifier + 1); // 等级从0开始，显示时加1

                    // 使用缩放渲染效果信息
                    this.renderScaledText(guiGraphics, effectInfo, x + 5, currentY, 0.7f, 0x000000);
                    currentY += smallLineHeight; // 使用较小的行高
                }
            }
            currentY += 3; // 在效果部分后留出空间
        }

        // 特殊部分
        this.renderSectionTitle(guiGraphics, "special_systems", x, currentY);
        currentY += lineHeight;

        int extraPollen = data.m_128451_("ExtraPollen");
        this.renderScaledKeyValue(guiGraphics, "extra_pollen", String.valueOf(extraPollen), x, currentY, 0.7f);
        currentY += smallLineHeight;

        // 增生值（更新以显示特殊类型）
        CompoundTag hyperplasia = data.m_128469_("Hyperplasia");
        // An unlocked tag shows its numeric value and, if a Type key exists, a type name
        // translated from hyperplasia.type. plus the stored type; any other tag gets one fixed row
        // instead.
        if (hyperplasia.m_128471_("Unlocked")) {
            this.renderScaledKeyValue(guiGraphics, "hyperplasia_value", String.valueOf(hyperplasia.m_128451_("Value")), x, currentY, 0.7f);
            currentY += smallLineHeight;

            // 如果有特殊类型，显示特殊类型
            if (hyperplasia.m_128441_("Type")) {
                String type = hyperplasia.m_128461_("Type");
                String typeName = Component.m_237115_("hyperplasia.type." + type).getString();
                this.renderScaledKeyValue(guiGraphics, "hyperplasia_type", typeName, x, currentY, 0.7f);
                currentY += smallLineHeight;
            }
        } else {
            this.renderScaledKeyValue(guiGraphics, "hyperplasia",
                    Component.m_237115_("item.soldavia.inspection_report.hyperplasia.unlocked").getString(), x, currentY, 0.7f);
            currentY += smallLineHeight;
        }

        currentY += 3; // 在时间戳前留出空间

        // 时间戳
        if (data.m_128441_("SamplingTime")) {
            // Without a SamplingTime key this last row is left out.
            long timestamp = data.m_128454_("SamplingTime");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Date reads the long as milliseconds since the epoch, and SimpleDateFormat renders it
            // in the JVM's default time zone.
            String timeString = sdf.format(new Date(timestamp));
            this.renderScaledKeyValue(guiGraphics, "sampling_time", timeString, x, currentY, 0.7f);
        }
    }

    /**
     * Uses the same top-left point as the title row of a full report.
     */
    private void renderEmptyReport(GuiGraphics guiGraphics) {
        int x = this.leftPos + 16;
        int y = this.topPos + 20;
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("item.soldavia.inspection_report.empty"),
                x, y, 0x000000, false);
    }

    /**
     * Headings are drawn at full size in 0x2F4F4F, with the section key appended to the shared
     * item.soldavia.inspection_report. prefix.
     */
    private void renderSectionTitle(GuiGraphics guiGraphics, String titleKey, int x, int y) {
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("item.soldavia.inspection_report." + titleKey),
                x, y, 0x2F4F4F, false); // 深灰色标题
    }

    /**
     * Unscaled key-value row, indented 5 pixels past x; the key is translated to text before the
     * colon and the value are joined to it.
     */
    private void renderKeyValue(GuiGraphics guiGraphics, String key, String value, int x, int y) {
        String text = Component.m_237115_("item.soldavia.inspection_report." + key).getString() + ": " + value;
        guiGraphics.m_280056_(this.f_96547_, text, x + 5, y, 0x000000, false);
    }

    private void renderAttribute(GuiGraphics guiGraphics, String attribute, double value, int x, int y) {
        this.renderKeyValue(guiGraphics, "attribute." + attribute, String.format("%.1f", value), x, y);
    }

    // 渲染缩放的属性
    private void renderScaledAttribute(GuiGraphics guiGraphics, String attribute, double value, int x, int y, float scale) {
        // Adding the attribute. prefix makes max_health resolve as
        // item.soldavia.inspection_report.attribute.max_health.
        this.renderScaledKeyValue(guiGraphics, "attribute." + attribute, String.format("%.1f", value), x, y, scale);
    }

    // 渲染缩放的键值对
    private void renderScaledKeyValue(GuiGraphics guiGraphics, String key, String value, int x, int y, float scale) {
        // Same text as renderKeyValue, but the 5-pixel indent is added before scaling, so the
        // indent itself is not shrunk.
        String text = Component.m_237115_("item.soldavia.inspection_report." + key).getString() + ": " + value;
        this.renderScaledText(guiGraphics, text, x + 5, y, scale, 0x000000);
    }

    // 渲染缩放的文本
    private void renderScaledText(GuiGraphics guiGraphics, String text, int x, int y, float scale, int color) {
        // 应用变换矩阵进行缩放
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0F);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);

        // 在缩放后的坐标系中渲染文本
        guiGraphics.m_280056_(this.f_96547_, text, 0, 0, color, false);

        // Pairs with the call before the translation, so the translation and scale are bracketed
        // around this single draw.
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // 添加对鼠标滚轮事件的处理
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // 根据滚轮方向调整滚动偏移量
        // delta > 0 为向上滚动，delta < 0 为向下滚动
        scrollOffset = (int) Math.max(0, scrollOffset - delta * 5); // 每次滚动5个像素
        // The offset above changes by 5 per unit of delta and is floored at 0 before the cast:
        // from 0, a delta of −1 gives 5, and a following +1 brings it back to 0.
        return true;
    }
}
