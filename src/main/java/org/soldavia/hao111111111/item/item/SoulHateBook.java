/*
 * Builds a paged record of the shared infection-resistance counts on the book's own item tag when
 * used on the server, and opens SoulHateBookScreen over the stack in the client branch. Each map
 * entry from InfectionResistanceData becomes one page tag holding "id" and "count", stored under
 * "page_0", "page_1" and so on inside "pages", with "totalPages", "currentPage" and "threshold"
 * beside it. The static helpers read and move through that same layout, so they see only what the
 * last server-side use wrote.
 */
package org.soldavia.hao111111111.item.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.soldavia.hao111111111.client.gui.SoulHateBookScreen;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.jetbrains.annotations.NotNull;

public class SoulHateBook extends Item {

    public SoulHateBook(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            // 服务端：更新NBT数据
            InfectionResistanceData data = InfectionResistanceData.get(serverLevel);
            // Pages follow the iteration order of the returned map; an empty map writes no pages
            // and sets totalPages to 0.
            Map<String, Integer> idCounts = data.getIdCounts();

            // 构建要展示的数据
            List<CompoundTag> pages = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : idCounts.entrySet()) {
                CompoundTag pageTag = new CompoundTag();
                pageTag.m_128359_("id", entry.getKey());
                pageTag.m_128405_("count", entry.getValue());
                pages.add(pageTag);
            }

            // 更新物品NBT
            CompoundTag nbt = stack.m_41784_();
            // A new pages tag is built each time, so pages from an earlier use that have no entry
            // now do not carry over.
            CompoundTag pagesTag = new CompoundTag();
            for (int i = 0; i < pages.size(); i++) {
                // Keys are "page_" plus the zero-based index, so the third entry lands under
                // "page_2", the same key getPageData rebuilds.
                pagesTag.m_128365_("page_" + i, pages.get(i));
            }
            nbt.m_128365_("pages", pagesTag);
            nbt.m_128405_("totalPages", pages.size());
            // The index is reset on every refresh so it cannot point past a shorter new list.
            nbt.m_128405_("currentPage", 0);
            // Stores the server-side threshold constant beside the pages, giving readers of the
            // stack their own copy of it.
            nbt.m_128405_("threshold", InfectionResistanceData.INFECTION_THRESHOLD);

            stack.m_41751_(nbt);

            // 发送消息给玩家
            serverPlayer.m_213846_(Component.m_237115_("message.soldavia.soul_hate_book_updated"));

            return InteractionResultHolder.m_19090_(stack);
        } else if (level.f_46443_) {
            // 客户端：打开GUI
            openGui(stack);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        // Reached only when neither the server branch nor the client branch applies.
        return InteractionResultHolder.m_19098_(stack);
    }

    @OnlyIn(Dist.CLIENT)
    private void openGui(ItemStack stack) {
        Minecraft.m_91087_().m_91152_(new SoulHateBookScreen(stack));
    }

    // 用于切换页码的方法
    public static void changePage(ItemStack stack, int newPage) {
        CompoundTag nbt = stack.m_41784_();
        int totalPages = nbt.m_128451_("totalPages");
        // Out-of-range pages are ignored: with totalPages 3, a request for 3 or -1 leaves
        // currentPage as it was.
        if (newPage >= 0 && newPage < totalPages) {
            nbt.m_128405_("currentPage", newPage);
            stack.m_41751_(nbt);
        }
    }

    // 用于获取特定页面的数据
    public static CompoundTag getPageData(ItemStack stack, int page) {
        CompoundTag nbt = stack.m_41784_();
        if (nbt.m_128441_("pages")) {
            CompoundTag pagesTag = nbt.m_128469_("pages");
            // A missing "pages" tag or page key gives a new empty tag rather than null, so callers
            // get a tag without "id" or "count".
            String pageKey = "page_" + page;
            if (pagesTag.m_128441_(pageKey)) {
                return pagesTag.m_128469_(pageKey);
            }
        }
        return new CompoundTag(); // 返回空标签
    }

    public static int getTotalPages(ItemStack stack) {
        CompoundTag nbt = stack.m_41784_();
        return nbt.m_128451_("totalPages");
    }

    public static int getCurrentPage(ItemStack stack) {
        CompoundTag nbt = stack.m_41784_();
        return nbt.m_128451_("currentPage");
    }
}
