/*
 * Drives the mod's machine blocks the way a player meets them: placed from their items by clicking
 * the floor, opened with an empty hand, and filled through shift-clicks in their menus. Server
 * ticks advance through TestHost, and frames render through HeadlessClient, whose draw calls are
 * recorded as strings in Minecraft's drawn list. Assertions read block states, block entity
 * handlers and capabilities, chunk pollen, and the client menu behind the open screen. Breaking a
 * block is followed by counting its drops, and menus must close on the next tick once their block
 * is gone or the player is out of reach.
 */
package org.soldavia.hao111111111.machines;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.HeadlessClient;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.blocks.DustAbsorberBlock;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.blocks.SurgeFrostDustGeneratorBlock;
import org.soldavia.hao111111111.blocks.TransmutationFurnaceBlock;
import org.soldavia.hao111111111.blocks.entity.BlightSorrowChestBlockEntity;
import org.soldavia.hao111111111.blocks.entity.DustAbsorberBlockEntity;
import org.soldavia.hao111111111.blocks.entity.SurgeFrostDustGeneratorBlockEntity;
import org.soldavia.hao111111111.blocks.entity.TransmutationFurnaceBlockEntity;
import org.soldavia.hao111111111.client.OverRootingClientData;
import org.soldavia.hao111111111.client.gui.DustAbsorberScreen;
import org.soldavia.hao111111111.client.gui.SurgeFrostDustGeneratorScreen;
import org.soldavia.hao111111111.client.gui.TransmutationFurnaceScreen;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.inventory.BlightSorrowCraftingTableMenu;
import org.soldavia.hao111111111.inventory.DustAbsorberMenu;
import org.soldavia.hao111111111.inventory.PatternedAnvilMenu;
import org.soldavia.hao111111111.inventory.SurgeFrostDustGeneratorMenu;
import org.soldavia.hao111111111.inventory.TransmutationFurnaceMenu;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.network.PacketHandler;
import org.soldavia.hao111111111.network.SyncOverRootingPacket;
import org.soldavia.hao111111111.world.storage.PollenData;

/** The machines as a player meets them: placed from their items, used, filled through their menus, ticked, broken. */
class MachinesTest {
    static ServerLevel level() { return TestHost.level(); }

    /** The player two blocks south of pos, looking north, with an empty inventory and no open menu. */
    static ServerPlayer player(BlockPos pos) {
        // Yaw 180 faces north, towards pos, so machines placed from here face south.
        ServerPlayer p = TestHost.playerAt(pos.relative(Direction.SOUTH, 2));
        p.m_146922_(180);
        // Closes any menu an earlier test left open on the shared player.
        p.closeContainer();
        p.m_150109_().clearContent();
        return p;
    }

    static InteractionResult click(ServerPlayer p, ItemStack held, BlockPos pos, Direction face) {
        p.m_21008_(InteractionHand.MAIN_HAND, held);
        // The hit point is built from pos, on the given face, and is not inside the block.
        return p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }
    /** Places the machine from its item on the floor block under pos. */
    static void place(ServerPlayer p, RegistryObject<Item> item, BlockPos pos) { click(p, new ItemStack(item.get()), pos.m_7495_(), Direction.UP); }
    /**
     * An empty hand makes the click use the block rather than place an item.
     */
    static InteractionResult use(ServerPlayer p, BlockPos pos) { return click(p, ItemStack.f_41583_, pos, Direction.UP); }

    /** Shift-clicks a stack from inventory slot 9 (shown at menuSlot) into the machine. */
    static void moveIn(ServerPlayer p, AbstractContainerMenu menu, int menuSlot, ItemStack stack) {
        // Slot 9 is the first main-inventory slot after the hotbar. Callers here pass menuSlot as
        // the machine's own slot count, because the player's slots follow the machine's: 3 for the
        // furnace, 1 for the generator, 18 for the absorber and 27 for the chest.
        p.m_150109_().m_6836_(9, stack);
        // QUICK_MOVE is a shift-click: the menu routes the stack to whichever machine slot accepts
        // it.
        menu.clicked(menuSlot, 0, ClickType.QUICK_MOVE, p);
    }

    static List<String> frame(ServerPlayer p, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        // Clears the draw calls recorded so far, so the list holds only this frame's calls.
        mc.drawn.clear();
        HeadlessClient.frame(level(), p, mouseX, mouseY);
        // Returns a copy, so later frames don't change the list.
        return new ArrayList<>(mc.drawn);
    }

    /** Counts and removes the item entities of the item around pos. */
    static int dropped(BlockPos pos, Item item) {
        int n = 0;
        // Searches within 2 blocks of pos and discards every item entity found, matching or not,
        // so later counts start clean.
        for (ItemEntity e : level().m_45976_(ItemEntity.class, new AABB(pos).m_82400_(2))) {
            // Sums stack sizes, not entities: one entity holding 2 nuggets counts as 2.
            if (e.m_32055_().m_150930_(item)) n += e.m_32055_().m_41613_();
            e.m_146870_();
        }
        return n;
    }

    @Test
    void furnaceBurnsFrostDustToSmeltItsInputAndShowsItOnScreen() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        place(p, ModItem.TRANSMUTATION_FURNACE, pos);
        // Placed by a player standing to the south, the furnace faces south, towards them.
        assertEquals(Direction.SOUTH, level().m_8055_(pos).m_61143_(TransmutationFurnaceBlock.FACING));
        TransmutationFurnaceBlockEntity be = assertInstanceOf(TransmutationFurnaceBlockEntity.class, level().m_7702_(pos));

        // Opening returns CONSUME and leaves both the server menu on the player and a client
        // screen as Minecraft's current screen.
        assertEquals(InteractionResult.CONSUME, use(p, pos));
        TransmutationFurnaceMenu menu = assertInstanceOf(TransmutationFurnaceMenu.class, p.containerMenu);
        TransmutationFurnaceScreen screen = assertInstanceOf(TransmutationFurnaceScreen.class, Minecraft.m_91087_().f_91080_);
        // Both stacks go through the same menu slot; the shift-click sends taro to input slot 0
        // and frost dust to fuel slot 1.
        moveIn(p, menu, 3, new ItemStack(ModItem.SNOWFALL_TARO.get(), 2));
        moveIn(p, menu, 3, new ItemStack(ModItem.FROST_DUST.get(), 3));
        assertEquals(2, be.getItemHandler().getStackInSlot(0).m_41613_());
        assertEquals(3, be.getItemHandler().getStackInSlot(1).m_41613_());

        // 25 ticks are enough to light the furnace, burn one dust (3 to 2) and finish one smelt (2
        // taro to 1, one nugget in slot 2).
        TestHost.host().tick(25);
        BlockState lit = level().m_8055_(pos);
        assertTrue(lit.m_61143_(TransmutationFurnaceBlock.LIT));
        // A lit furnace gives light level 13.
        assertEquals(13, lit.m_60791_());
        assertEquals(2, be.getItemHandler().getStackInSlot(1).m_41613_());
        long pollen = PollenData.get(level()).getPollenValue(new ChunkPos(pos));
        assertTrue(pollen == 1 || pollen == 2, "pollen " + pollen);
        assertEquals(1, be.getItemHandler().getStackInSlot(0).m_41613_());
        assertTrue(be.getItemHandler().getStackInSlot(2).m_150930_(ModItem.PATTERNED_NUGGET.get()));

        // The screen's menu is the client copy, kept in step by sync rather than shared with the
        // server menu.
        TransmutationFurnaceMenu client = screen.m_6262_();
        assertNotSame(menu, client);
        assertTrue(client.isLit());
        List<String> drawn = frame(p, 0, 0);
        String tex = "blit soldavia:textures/gui/transmutation_furnace.png ";
        int burn = client.getBurnProgress(), cook = client.getCookProgress();
        assertTrue(burn >= 10 && cook > 0, burn + " " + cook);
        // The flame grows upward with burn progress. For burn 12 it is drawn at 181,73 from uv
        // 176,0, 14 wide and 13 high.
        assertTrue(drawn.contains(tex + "181," + (85 - burn) + " uv 176," + (12 - burn) + " size 14x" + (burn + 1)), drawn.toString());
        // The arrow grows rightward with cook progress: it is cook + 1 wide and 16 high.
        assertTrue(drawn.contains(tex + "204,71 uv 176,14 size " + (cook + 1) + "x16"), drawn.toString());
        assertTrue(drawn.stream().anyMatch(s -> s.startsWith("text slot 2 ")), drawn.toString());

        // 200 more ticks finish the second taro. One frost dust served for both smelts, so the
        // fuel stays at 2 and the furnace goes out.
        TestHost.host().tick(200);
        assertEquals(2, be.getItemHandler().getStackInSlot(2).m_41613_());
        assertFalse(level().m_8055_(pos).m_61143_(TransmutationFurnaceBlock.LIT));
        assertEquals(2, be.getItemHandler().getStackInSlot(1).m_41613_(), "no input, no new fuel");

        // Breaking the block drops its contents, of which only nuggets are counted. The menu
        // closes on the next tick.
        assertTrue(p.destroyBlock(pos));
        assertEquals(2, dropped(pos, ModItem.PATTERNED_NUGGET.get()));
        TestHost.host().tick();
        assertNull(p.containerMenu, "the menu closes with its block gone");
    }

    @Test
    void furnaceBurnsOnlyForASmeltableInputAndSmeltsOnlyWhatFits() {
        BlockPos pos = TestHost.area();
        place(player(pos), ModItem.TRANSMUTATION_FURNACE, pos);
        TransmutationFurnaceBlockEntity be = (TransmutationFurnaceBlockEntity) level().m_7702_(pos);
        IItemHandler items = be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).resolve().orElseThrow();
        // insertItem returns the remainder: the one taro comes back whole, because fuel slot 1
        // takes frost dust only.
        assertEquals(1, items.insertItem(1, new ItemStack(ModItem.SNOWFALL_TARO.get()), false).m_41613_(), "fuel is frost dust only");
        items.insertItem(1, new ItemStack(ModItem.FROST_DUST.get(), 2), false);
        // Soft bone in the input gives nothing to smelt, so the furnace must stay unlit and keep
        // its fuel.
        items.insertItem(0, new ItemStack(ModItem.SOFT_BONE.get()), false);
        TestHost.host().tick(5);
        assertFalse(level().m_8055_(pos).m_61143_(TransmutationFurnaceBlock.LIT));
        assertEquals(2, be.getItemHandler().getStackInSlot(1).m_41613_(), "nothing to smelt, nothing burnt");

        be.getItemHandler().setStackInSlot(0, new ItemStack(ModItem.SNOWFALL_TARO.get()));
        // Covers two kinds of blocked output: a different item in slot 2, and a full stack of 64
        // nuggets.
        for (ItemStack full : List.of(new ItemStack(ModItem.FROST_DUST.get()), new ItemStack(ModItem.PATTERNED_NUGGET.get(), 64))) {
            // A copy goes into the slot so that full keeps its own count for the comparison below.
            be.getItemHandler().setStackInSlot(2, full.m_41777_());
            TestHost.host().tick(25);
            assertFalse(level().m_8055_(pos).m_61143_(TransmutationFurnaceBlock.LIT));
            assertEquals(2, be.getItemHandler().getStackInSlot(1).m_41613_(), "the result has no room: no fuel burnt");
            assertEquals(1, be.getItemHandler().getStackInSlot(0).m_41613_(), "the result has no room: the input stays");
            assertEquals(full.m_41613_(), be.getItemHandler().getStackInSlot(2).m_41613_());
        }
    }

    /**
     * Reads energy as seen from the north side; orElseThrow fails the test if the capability is
     * absent.
     */
    static IEnergyStorage energy(SurgeFrostDustGeneratorBlockEntity be) { return be.getCapability(ForgeCapabilities.ENERGY, Direction.NORTH).resolve().orElseThrow(); }

    @Test
    void generatorBurnsDustIntoEnergyReadThroughItsCapabilityAndScreen() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        place(p, ModItem.SURGE_FROST_DUST_GENERATOR, pos);
        SurgeFrostDustGeneratorBlockEntity be = assertInstanceOf(SurgeFrostDustGeneratorBlockEntity.class, level().m_7702_(pos));
        // Fetched before any energy exists and kept, to show later that the capability tracks the
        // live storage.
        IEnergyStorage held = energy(be);
        assertEquals(0, held.getEnergyStored());

        assertEquals(InteractionResult.CONSUME, use(p, pos));
        SurgeFrostDustGeneratorMenu menu = assertInstanceOf(SurgeFrostDustGeneratorMenu.class, p.containerMenu);
        SurgeFrostDustGeneratorScreen screen = assertInstanceOf(SurgeFrostDustGeneratorScreen.class, Minecraft.m_91087_().f_91080_);
        // The generator has one slot, so inventory slot 9 shows at menu slot 1.
        moveIn(p, menu, 1, new ItemStack(ModItem.FROST_DUST_BLOCK.get(), 10));
        // Eight ticks at one block per tick turn 10 blocks into 2. The resulting 72000 FE means
        // 9000 FE per block, and 72 pollen means 9 per block.
        TestHost.host().tick(8);

        assertEquals(2, be.getItemHandler().getStackInSlot(0).m_41613_(), "one block eaten per tick");
        assertEquals(72000, energy(be).getEnergyStored(), "the capability follows the stored energy");
        assertEquals(72000, held.getEnergyStored(), "a neighbour holding the capability sees the same storage");
        assertEquals(72, PollenData.get(level()).getPollenValue(new ChunkPos(pos)));
        assertTrue(level().m_8055_(pos).m_61143_(SurgeFrostDustGeneratorBlock.LIT));
        // A lit generator gives light level 7.
        assertEquals(7, level().m_8055_(pos).m_60791_());
        assertTrue(p.m_146888_() > 0, "the player beside it freezes");
        // A block placed on top must stop burning: the count stays at 2 after another tick.
        level().m_7731_(pos.m_7494_(), Blocks.STONE.m_49966_(), 3);
        TestHost.host().tick();
        assertEquals(2, be.getItemHandler().getStackInSlot(0).m_41613_(), "a block on top stops it");
        // Clears the freeze the generator caused, so it does not carry into other tests with the
        // shared player.
        p.m_146917_(0);

        SurgeFrostDustGeneratorMenu client = screen.m_6262_();
        assertEquals(72000, client.getEnergyStored(), "rejoined from 16-bit halves");
        assertEquals(2, client.getSlot(0).m_7993_().m_41613_());
        // The mouse at 245,77 is over the energy bar, so the frame also draws its tooltip with
        // stored and maximum energy.
        List<String> drawn = frame(p, 245, 77);
        assertTrue(drawn.contains("blit soldavia:textures/gui/surge_frost_dust_generator.png 241,107 uv 176,76 size 23x6"), drawn.toString());
        assertTrue(drawn.contains("tooltip 72000 / 800000 FE"), drawn.toString());

        // Extraction from outside is capped at 1000 per call, and the generator accepts no energy
        // from outside.
        assertEquals(1000, held.extractEnergy(5000, false));
        assertEquals(0, held.receiveEnergy(5000, false));
        // Saves the entity and loads the tag into a new one at the same place; the 1000 taken
        // leaves 71000.
        SurgeFrostDustGeneratorBlockEntity loaded = new SurgeFrostDustGeneratorBlockEntity(pos, level().m_8055_(pos));
        loaded.m_142466_(be.saveWithoutMetadata());
        level().setBlockEntity(loaded);
        assertEquals(71000, energy(loaded).getEnergyStored());

        assertTrue(p.destroyBlock(pos));
        // Only the two unburnt blocks remain to drop on break.
        assertEquals(2, dropped(pos, ModItem.FROST_DUST_BLOCK.get()));
    }

    /** A chest at pos whose block entity takes up to maxReceive FE a tick from any side. */
    static EnergyStorage receiver(BlockPos pos, int maxReceive) {
        // The chest supplies a block and a block entity type. Its entity is replaced by one that
        // answers the energy capability with its own storage and defers every other capability to
        // the default.
        level().m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        // Capacity 100000, maxReceive per receive call, and 0 extraction, so nothing flows back.
        EnergyStorage storage = new EnergyStorage(100000, maxReceive, 0);
        level().setBlockEntity(new BlockEntity(level().m_7702_(pos).getType(), pos, level().m_8055_(pos)) {
            @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == ForgeCapabilities.ENERGY ? LazyOptional.of(() -> storage).cast() : super.getCapability(cap, side);
            }
        });
        return storage;
    }

    @Test
    void generatorKeepsTheEnergyItsNeighboursRefuse() {
        BlockPos pos = TestHost.area();
        // Set directly rather than placed by a player, so its slots stay empty.
        level().m_7731_(pos, ModBlock.SURGE_FROST_DUST_GENERATOR.get().m_49966_(), 3);
        SurgeFrostDustGeneratorBlockEntity be = (SurgeFrostDustGeneratorBlockEntity) level().m_7702_(pos);
        CompoundTag tag = new CompoundTag();
        // Loads 3000 FE under the energy key.
        tag.m_128405_("energy", 3000);
        be.m_142466_(tag);
        // East takes at most 600 per receive and west takes all it is offered; whatever the
        // neighbours refuse must stay in the generator.
        EnergyStorage partly = receiver(pos.relative(Direction.EAST, 1), 600), all = receiver(pos.relative(Direction.WEST, 1), 100000);
        for (int i = 0; i < 3; i++) {
            TestHost.host().tick();
            // The total across the generator and both neighbours stays 3000 every tick, so energy
            // is neither lost nor made.
            assertEquals(3000, energy(be).getEnergyStored() + partly.getEnergyStored() + all.getEnergyStored(), "tick " + i);
        }
        assertEquals(0, energy(be).getEnergyStored(), "all handed on in the end");
    }

    /** Random ticks as the level runs them, fast enough that every block gets some within a few ticks. */
    static void randomTicksUntil(java.util.function.BooleanSupplier done) {
        // 4096 random ticks per chunk section per tick make it likely that every block is picked
        // within a few ticks. At most 40 ticks run, and the loop ends early once done holds.
        level().randomTickSpeed = 4096;
        try { for (int i = 0; i < 40 && !done.getAsBoolean(); i++) TestHost.host().tick(); }
        finally { level().randomTickSpeed = 3; }
    }

    @Test
    void dustAbsorberTurnsChunkPollenIntoDustUntilFullAndDamaged() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        place(p, ModItem.DUST_ABSORBER, pos);
        DustAbsorberBlockEntity be = assertInstanceOf(DustAbsorberBlockEntity.class, level().m_7702_(pos));
        // From a side no item handler is offered; with a null side one is.
        assertFalse(be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).isPresent(), "no items by side");
        assertTrue(be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).isPresent());
        assertEquals(InteractionResult.CONSUME, use(p, pos));
        DustAbsorberMenu menu = assertInstanceOf(DustAbsorberMenu.class, p.containerMenu);
        assertInstanceOf(DustAbsorberScreen.class, Minecraft.m_91087_().f_91080_);
        List<String> drawn = frame(p, 0, 0);
        // The background is drawn at 125,37 at its full 176×166 size, and no text labels follow.
        assertTrue(drawn.contains("blit soldavia:textures/gui/dust_absorber.png 125,37 uv 0,0 size 176x166"), drawn.toString());
        assertFalse(drawn.stream().anyMatch(s -> s.startsWith("text")), "no labels: " + drawn);

        // The absorber has 18 slots, so inventory slot 9 shows at menu slot 18. The 64 dust must
        // land in slot 0, since slots 1 to 17 are overwritten next.
        moveIn(p, menu, 18, new ItemStack(ModItem.FROST_DUST.get(), 64));
        // Slots 1 to 16 get 64 and slot 17 gets 54: 64 + 16 × 64 + 54 = 1142, which is ten short
        // of 18 × 64 = 1152.
        for (int i = 1; i < 18; i++) be.getItemHandler().setStackInSlot(i, new ItemStack(ModItem.FROST_DUST.get(), i < 17 ? 64 : 54));
        assertEquals(1142, be.getTotalDust());
        ChunkPos chunk = new ChunkPos(pos);
        // 1500 pollen is more than the 10 free dust slots can absorb.
        PollenData.get(level()).addPollen(level(), chunk, 1500);
        randomTicksUntil(() -> level().m_8055_(pos).m_61143_(DustAbsorberBlock.DAMAGED));

        assertTrue(level().m_8055_(pos).m_61143_(DustAbsorberBlock.DAMAGED));
        assertEquals(1152, be.getTotalDust());
        // Only the 10 dust that fit are made, at 100 pollen each, leaving 1500 − 1000 = 500.
        assertEquals(500, PollenData.get(level()).getPollenValue(chunk), "100 pollen per dust, only what fits");
        BlockState full = level().m_8055_(pos);
        // The full absorber's block reports 15.
        assertEquals(15, full.m_60734_().m_6782_(full, level(), pos));
        assertNull(p.containerMenu, "a damaged absorber closes its menu");
        // Loads the saved tag into a new entity and opens a menu from it directly, to show the
        // damaged state survives a reload.
        DustAbsorberBlockEntity loaded = new DustAbsorberBlockEntity(pos, full);
        loaded.m_142466_(be.saveWithoutMetadata());
        level().setBlockEntity(loaded);
        assertTrue(((DustAbsorberMenu) loaded.m_7208_(0, p.m_150109_(), p)).isDamaged(), "still damaged when loaded again");

        use(p, pos);
        assertNull(p.containerMenu);
        // The refusal is an overlay message carrying the damaged translation key.
        assertEquals(new ServerPlayer.Message(Component.m_237115_("block.soldavia.dust_absorber.damaged"), true).toString(), p.messages.get(p.messages.size() - 1).toString());
        assertTrue(p.destroyBlock(pos));
        // Breaking drops every dust held, all 1152 of them.
        assertEquals(1152, dropped(pos, ModItem.FROST_DUST.get()));
    }

    @Test
    void obstructedDustAbsorberNeitherOpensNorAbsorbs() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        place(p, ModItem.DUST_ABSORBER, pos);
        DustAbsorberBlockEntity be = (DustAbsorberBlockEntity) level().m_7702_(pos);
        // A block three above pos and one off diagonally counts as an obstruction.
        BlockPos roof = pos.m_7918_(1, 3, 1);
        level().m_7731_(roof, Blocks.STONE.m_49966_(), 3);
        // Adds 100 pollen, enough for one dust.
        PollenData.get(level()).addPollen(level(), new ChunkPos(pos), 100);

        use(p, pos);
        assertNull(p.containerMenu);
        assertEquals(new ServerPlayer.Message(Component.m_237115_("block.soldavia.dust_absorber.obstructed"), true).toString(), p.messages.get(p.messages.size() - 1).toString());
        // Runs the full 40 ticks, because nothing is absorbed while obstructed.
        randomTicksUntil(() -> be.getTotalDust() > 0);
        assertEquals(0, be.getTotalDust());

        // Removing the roof lets the absorber work: one dust is made and the 100 pollen is used
        // up.
        level().m_7471_(roof, false);
        randomTicksUntil(() -> be.getTotalDust() > 0);
        assertEquals(1, be.getTotalDust());
        assertEquals(0, PollenData.get(level()).getPollenValue(new ChunkPos(pos)));
    }

    @Test
    void dustAbsorberMenuClosesOutOfReachOrWithItsBlockGone() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        place(p, ModItem.DUST_ABSORBER, pos);
        use(p, pos);
        assertInstanceOf(DustAbsorberMenu.class, p.containerMenu);
        // Moves the same shared player 12 blocks south, out of reach; the menu closes on the next
        // tick.
        TestHost.playerAt(pos.relative(Direction.SOUTH, 12));
        TestHost.host().tick();
        assertNull(p.containerMenu, "out of reach");

        // player() moves the shared player back, so p is the player checked below.
        use(player(pos), pos);
        assertInstanceOf(DustAbsorberMenu.class, p.containerMenu);
        // Removing the block closes the menu on the next tick.
        level().m_7471_(pos, false);
        TestHost.host().tick();
        assertNull(p.containerMenu, "the absorber is gone");
    }

    @Test
    void chestStaysSingleHolds27SlotsIsDrawnAndDropsOnBreak() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        place(p, ModItem.BLIGHT_SORROW_CHEST, pos);
        // Places two chests side by side; both must stay single rather than join.
        place(p, ModItem.BLIGHT_SORROW_CHEST, pos.east());
        for (BlockPos at : List.of(pos, pos.east())) assertEquals(ChestType.SINGLE, level().m_8055_(at).m_61143_(ChestBlock.f_51479_));
        BlightSorrowChestBlockEntity be = assertInstanceOf(BlightSorrowChestBlockEntity.class, level().m_7702_(pos));

        assertEquals(InteractionResult.CONSUME, use(p, pos));
        ChestMenu menu = assertInstanceOf(ChestMenu.class, p.containerMenu);
        // The menu has 27 chest slots plus the player's 36.
        assertEquals(27 + 36, menu.f_38839_.size());
        // Chest slot 0 receives the 5 bones shifted in through menu slot 27.
        moveIn(p, menu, 27, new ItemStack(ModItem.SOFT_BONE.get(), 5));
        assertEquals(5, be.m_8020_(0).m_41613_());
        List<String> drawn = frame(p, 0, 0);
        assertTrue(drawn.stream().anyMatch(s -> s.startsWith("part lid")) && drawn.stream().anyMatch(s -> s.startsWith("part bottom")), drawn.toString());

        assertTrue(p.destroyBlock(pos));
        assertEquals(5, dropped(pos, ModItem.SOFT_BONE.get()));
    }

    @Test
    void patternedAnvilOpensTakesItemsAndIsNeverDamaged() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        place(p, ModItem.PATTERNED_ANVIL, pos);
        assertEquals(InteractionResult.CONSUME, use(p, pos));
        PatternedAnvilMenu menu = assertInstanceOf(PatternedAnvilMenu.class, p.containerMenu);
        // clientOpened records each screen opened. The newest one shows the vanilla anvil menu
        // type with the patterned anvil's title.
        NetworkHooks.OpenScreen open = NetworkHooks.clientOpened().get(NetworkHooks.clientOpened().size() - 1);
        assertSame(MenuType.ANVIL, open.type());
        assertEquals(Component.m_237115_("container.patterned_anvil").getString(), open.title().getString());

        // The sword goes to slot 0 and the blooms to slot 1 through shift-clicks, and a result
        // must appear in slot 2.
        moveIn(p, menu, 3, new ItemStack(ModItem.PATTERNED_SWORD.get()));
        moveIn(p, menu, 3, new ItemStack(ModItem.ICE_PETAL_DRYAD_BLOOM.get(), 3));
        assertFalse(menu.getSlot(2).m_7993_().m_41619_());
        // Gives five levels and turns the creative flag on only for the pickup. The flag is
        // switched off in finally, so the shared player does not stay creative.
        p.f_36078_ = 5;
        p.m_150110_().f_35937_ = true;
        try { menu.clicked(2, 0, ClickType.PICKUP, p); } finally { p.m_150110_().f_35937_ = false; }
        assertTrue(menu.getCarried().m_150930_(ModItem.PATTERNED_SWORD.get()));
        assertEquals(5, p.f_36078_, "creative players pay no levels");
        // Taking the result empties slot 0 and uses one of the three blooms.
        assertTrue(menu.getSlot(0).m_7993_().m_41619_());
        assertEquals(2, menu.getSlot(1).m_7993_().m_41613_());
        // Clears the carried result, then a tick shows the block unchanged and the menu still
        // open.
        menu.setCarried(ItemStack.f_41583_);
        TestHost.host().tick();
        assertSame(ModBlock.PATTERNED_ANVIL.get(), level().m_8055_(pos).m_60734_());
        assertSame(menu, p.containerMenu);

        // Removing the block closes the menu on the next tick, because the menu is tied to this
        // block.
        level().m_7471_(pos, false);
        TestHost.host().tick();
        assertNull(p.containerMenu, "the menu is bound to the patterned anvil");
    }

    @Test
    void craftingTableCraftsARecipeFromData() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        place(p, ModItem.BLIGHT_SORROW_CRAFTING_TABLE, pos);
        assertEquals(InteractionResult.CONSUME, use(p, pos));
        BlightSorrowCraftingTableMenu menu = assertInstanceOf(BlightSorrowCraftingTableMenu.class, p.containerMenu);
        assertEquals(Component.m_237115_("container.blight_sorrow_crafting_table").getString(), NetworkHooks.clientOpened().get(NetworkHooks.clientOpened().size() - 1).title().getString());

        // Carries four nuggets; a right click (button 1) on each grid slot drops one nugget there.
        menu.setCarried(new ItemStack(ModItem.PATTERNED_NUGGET.get(), 4));
        // Slots 1, 2, 4 and 5 form the top-left 2×2 of the 3×3 grid, with slot 0 as the result.
        for (int slot : new int[] {1, 2, 4, 5}) menu.clicked(slot, 1, ClickType.PICKUP, p);
        assertTrue(menu.getSlot(0).m_7993_().m_150930_(ModItem.PATTERNED_INGOT.get()));
        // Shift-clicking the result moves the ingot into the inventory and uses up the grid, so
        // slots 0 to 9 all end empty.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, p);
        assertTrue(p.m_150109_().contains(new ItemStack(ModItem.PATTERNED_INGOT.get())));
        for (int slot = 0; slot < 10; slot++) assertTrue(menu.getSlot(slot).m_7993_().m_41619_(), "slot " + slot);
        TestHost.host().tick();
        assertSame(menu, p.containerMenu, "still valid at its own block");
    }

    @Test
    void overRootingStateReachesTheClientCacheAndItsExpiryAndReAddAreSent() {
        BlockPos pos = TestHost.area();
        player(pos);
        // Sets the client level from this level before the client cache is read.
        HeadlessClient.clientLevel(level());
        Zombie zombie = EntityType.ZOMBIE.m_20615_(level());
        zombie.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        zombie.setNoAi(true);
        level().m_7967_(zombie);
        try {
            // Applies the effect for 150 ticks at amplifier 2.
            zombie.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 150, 2));
            TestHost.host().tick(55);
            OverRootingClientData.OverRootingData data = OverRootingClientData.getData(zombie);
            // After 55 ticks the client cache holds the effect at amplifier 2 with 100 ticks left.
            assertTrue(data.hasEffect && data.amplifier == 2 && data.duration == 100, data.hasEffect + " " + data.amplifier + " " + data.duration);
            List<SimpleChannel.Delivery> sent = PacketHandler.INSTANCE.delivered();
            // Only packets delivered after this index are checked below.
            int before = sent.size();
            // 100 more ticks run past the 150-tick expiry. An expiry packet for this zombie's id,
            // with no effect, amplifier 0 and duration 0, must be among the new deliveries.
            TestHost.host().tick(100);
            assertTrue(sent.subList(before, sent.size()).stream().anyMatch(d -> d.message().equals(new SyncOverRootingPacket(zombie.m_19879_(), false, 0, 0))));
            // The cache shows the effect again, because it is re-added on expiry and that state is
            // sent too.
            assertTrue(OverRootingClientData.getData(zombie).hasEffect, "re-added on expiry, and the client is told so");
        } finally { zombie.m_146870_(); }
    }
}
