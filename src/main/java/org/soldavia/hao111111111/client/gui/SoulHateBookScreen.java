/*
 * Shows one page at a time from a book stack, using the SoulHateBook static helpers to read the
 * current page index, the page count and the page tag, and to change pages. m_7856_ centres a
 * 192×192 book cut from a 256×256 texture sheet and adds previous and next buttons that call
 * changePage only within bounds. The render pass reads the page again on every frame, so a page
 * change made by a button shows on the next draw. Each non-empty page lists a block name and a
 * count, drawn in red with a danger label once the count reaches the book's stored threshold.
 */
package org.soldavia.hao111111111.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.item.item.SoulHateBook;
import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class SoulHateBookScreen extends Screen {
    // 自定义书籍背景纹理路径
    private static final ResourceLocation CUSTOM_BOOK_TEXTURE =
            new ResourceLocation("soldavia", "textures/gui/soul_hate_book.png");

    /**
     * The buttons and the page display all read and change this one stack, so they share its page
     * state.
     */
    private final ItemStack bookStack;
    private int leftPos;
    private int topPos;
    private final int imageWidth = 192;
    private final int imageHeight = 192;

    // 按钮尺寸常量
    private static final int BUTTON_WIDTH = 18;
    private static final int BUTTON_HEIGHT = 10;

    public SoulHateBookScreen(ItemStack bookStack) {
        super(Component.m_237115_("item.soldavia.soul_hate_book"));
        this.bookStack = bookStack;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // With a value of 480 the book starts at (480 − 192) / 2 = 144.
        this.leftPos = (this.f_96543_ - this.imageWidth) / 2;
        // Both buttons are positioned from these values: each sits at topPos + 156, and the next
        // button at leftPos + 157 ends at leftPos + 175, inside the 192-pixel book.
        this.topPos = (this.f_96544_ - this.imageHeight) / 2;

        // 添加上一页按钮
        this.m_142416_(new ImageButton(
                leftPos + 12, topPos + 156, BUTTON_WIDTH, BUTTON_HEIGHT,
                3, 207, 0,
                CUSTOM_BOOK_TEXTURE, 256, 256,
                button -> {
                    int currentPage = SoulHateBook.getCurrentPage(bookStack);
                    // Moving back stops at index 0, so pressing on the first page does nothing.
                    if (currentPage > 0) {
                        SoulHateBook.changePage(bookStack, currentPage - 1);
                    }
                },
                Component.m_237113_("")) {
            @Override
            public void m_87963_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                // The sprite is chosen again on every draw: u is 26 when m_198029_ is true and 3
                // otherwise, both at v = 207, so the two 18-pixel variants sit side by side 23
                // pixels apart on the sheet.
                int xTex = this.m_198029_() ? 26 : 3;
                int yTex = 207;
                RenderSystem.enableDepthTest();
                guiGraphics.m_280163_(CUSTOM_BOOK_TEXTURE, this.m_252754_(), this.m_252907_(),
                        xTex, yTex, this.f_93618_, this.f_93619_, 256, 256);
            }
        });

        // 添加下一页按钮
        this.m_142416_(new ImageButton(
                leftPos + 157, topPos + 156, BUTTON_WIDTH, BUTTON_HEIGHT,
                3, 194, 0,
                CUSTOM_BOOK_TEXTURE, 256, 256,
                button -> {
                    int currentPage = SoulHateBook.getCurrentPage(bookStack);
                    int totalPages = SoulHateBook.getTotalPages(bookStack);
                    // Pages are zero-based, so with 3 pages the last index is 2 and a press there
                    // does nothing; with 0 pages the test 0 < −1 fails and the page is left alone.
                    if (currentPage < totalPages - 1) {
                        SoulHateBook.changePage(bookStack, currentPage + 1);
                    }
                },
                Component.m_237113_("")) {
            @Override
            public void m_87963_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                int xTex = this.m_198029_() ? 26 : 3;
                // Same two u offsets as the previous button, one row higher at v = 194.
                int yTex = 194;
                RenderSystem.enableDepthTest();
                guiGraphics.m_280163_(CUSTOM_BOOK_TEXTURE, this.m_252754_(), this.m_252907_(),
                        xTex, yTex, this.f_93618_, this.f_93619_, 256, 256);
            }
        });
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 渲染背景
        this.m_280273_(guiGraphics);

        // 渲染书籍背景
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Draws the top-left 192×192 of the 256×256 sheet; the button sprites lie below that
        // region, at v = 194 and 207.
        guiGraphics.m_280163_(CUSTOM_BOOK_TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight,
                256, 256);

        // 调用父类方法以确保按钮渲染
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // 渲染页码
        int currentPage = SoulHateBook.getCurrentPage(bookStack) + 1;
        // The stored index is zero-based and was raised by one above, so a three-page book at
        // index 0 shows 1 / 3, and the page data below is fetched with that value minus one.
        int totalPages = SoulHateBook.getTotalPages(bookStack);
        String pageText = currentPage + " / " + totalPages;
        // Centred on leftPos + 96 by subtracting half of what m_92895_ returns for the text.
        guiGraphics.m_280056_(this.f_96547_, pageText,
                this.leftPos + this.imageWidth / 2 - this.f_96547_.m_92895_(pageText) / 2,
                this.topPos + 16, 0x404040, false);

        // 渲染页面内容
        CompoundTag pageData = SoulHateBook.getPageData(bookStack, currentPage - 1);
        this.renderPageContent(guiGraphics, pageData);
    }

    /**
     * Rows sit on a 9-pixel grid starting at topPos + 30: the label is on row 0, the name on row
     * 1, the count label on row 3, the count on row 4, the threshold on row 6 and the status on
     * row 8, leaving rows 2, 5 and 7 empty as spacing.
     */
    private void renderPageContent(GuiGraphics guiGraphics, CompoundTag pageData) {
        int x = this.leftPos + 36;
        int y = this.topPos + 30;

        int lineHeight = 9;

        // 从物品NBT中获取危险阈值
        int threshold = bookStack.m_41784_().m_128451_("threshold");

        // The threshold comes from the book's own tag, not from the page, so one value applies to
        // every page; a page without an id key shows only the empty notice.
        if (pageData.m_128441_("id")) {
            String blockId = pageData.m_128461_("id");
            int count = pageData.m_128451_("count");

            // 判断是否危险
            int textColor = count >= threshold ? 0xFF0000 : 0x000000;

            // 获取翻译后的方块名称
            String localizedName = getLocalizedBlockName(blockId);

            // 标签（深灰色，不分危险）
            guiGraphics.m_280614_(this.f_96547_,
                    Component.m_237115_("item.soldavia.soul_hate_book.block_id"),
                    x, y, 0x404040, false);

            // The colour test is inclusive: with a threshold of 5, a count of 5 already draws the
            // name and count in red, and the same test picks the danger label further down.
            guiGraphics.m_280056_(this.f_96547_, localizedName, x + 10, y + lineHeight, textColor, false);

            guiGraphics.m_280614_(this.f_96547_,
                    Component.m_237115_("item.soldavia.soul_hate_book.count"),
                    x, y + 3 * lineHeight, 0x404040, false);

            guiGraphics.m_280056_(this.f_96547_, String.valueOf(count), x + 10, y + 4 * lineHeight, textColor, false);

            // 显示从物品获取的阈值（深灰色，不分危险）
            guiGraphics.m_280614_(this.f_96547_,
                    Component.m_237110_("item.soldavia.soul_hate_book.threshold", threshold),
                    x, y + 6 * lineHeight, 0x404040, false);

            // 状态标签
            if (count >= threshold) {
                guiGraphics.m_280614_(this.f_96547_,
                        Component.m_237115_("item.soldavia.soul_hate_book.status.danger"),
                        x, y + 8 * lineHeight, 0xFF0000, false);
            } else {
                guiGraphics.m_280614_(this.f_96547_,
                        Component.m_237115_("item.soldavia.soul_hate_book.status.safe"),
                        x, y + 8 * lineHeight, 0x00AA00, false);
            }
        } else {
            guiGraphics.m_280614_(this.f_96547_,
                    Component.m_237115_("item.soldavia.soul_hate_book.empty"),
                    x, y, 0x404040, false);
        }
    }

    /**
     * 获取方块的本地化名称
     */
    private String getLocalizedBlockName(String blockId) {
        try {
            ResourceLocation blockLocation = new ResourceLocation(blockId);
            // 从注册表中获取方块（未注册的ID为null，而不是默认的空气）
            Block block = ForgeRegistries.BLOCKS.containsKey(blockLocation) ? ForgeRegistries.BLOCKS.getValue(blockLocation) : null;

            if (block != null) {
                // 获取方块的本地化名称
                return block.m_49954_().getString();
            } else {
                // 如果找不到方块，尝试使用翻译键
                String translationKey = "block." + blockLocation.m_135827_() + "." + blockLocation.m_135815_();
                Component translatedName = Component.m_237115_(translationKey);

                // 如果翻译不存在，返回格式化后的ID
                String result = translatedName.getString();
                // Getting the key itself back means no translation was found, so the ID is
                // reformatted instead.
                if (result.equals(translationKey)) {
                    return formatBlockId(blockId);
                }
                return result;
            }
        } catch (Exception e) {
            // 如果出现错误，返回原始ID
            return blockId;
        }
    }

    /**
     * 格式化方块ID，将下划线替换为空格，首字母大写
     */
    private String formatBlockId(String blockId) {
        // 移除命名空间
        String formatted = blockId;
        // Only the part after the first colon is kept, e.g. minecraft:oak_log becomes oak_log.
        if (formatted.contains(":")) {
            formatted = formatted.substring(formatted.indexOf(":") + 1);
        }

        // 将下划线替换为空格
        formatted = formatted.replace("_", " ");

        // 首字母大写
        String[] words = formatted.split(" ");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            // Doubled underscores leave empty strings after the split; these are skipped, so
            // blue__stone becomes Blue Stone. Every letter after the first is lowercased, so TNT
            // becomes Tnt.
            if (!word.isEmpty()) {
                result.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }

        // Trimming removes the trailing space that each word adds.
        return result.toString().trim();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
