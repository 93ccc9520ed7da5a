/*
 * Registers a command tree rooted at the literal "soldavia" and sends each branch to a static
 * handler that reads or changes mod state, then reports to the command source. The getdata branch
 * shows the "soldavia" compound in an entity's persistent data, for either the caller or an entity
 * picked by a selector. The frostdust branch offers get, add, remove and format actions on the
 * per-level PollenData store, keyed by the chunk that contains a block position. Each frostdust
 * action takes an optional pos argument and otherwise falls back to the calling player's position.
 * The class holds no fields, and each frostdust handler fetches PollenData.get(level) afresh on
 * every call.
 */
package org.soldavia.hao111111111.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;

import org.soldavia.hao111111111.world.storage.PollenData;

/**
 * Builds the soldavia command tree and runs its subcommands; each handler reports back
 * through the command source and returns 1.
 */
public class ModCommand {

    /**
     * The requires predicate sits on the root node, so it gates every subcommand beneath it. Each
     * action with an optional position carries two executes nodes: one on the action or amount
     * node, which uses the caller's position, and one on the nested pos node. Amounts use
     * IntegerArgumentType.integer(1), so Brigadier rejects zero and negative values while parsing,
     * before addPollen or removePollen runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("soldavia")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("getdata")
                                .executes(ModCommand::getDataSelf)
                                .then(Commands.m_82129_("entity", EntityArgument.m_91449_())
                                        .executes(ModCommand::getData))
                        )
                        .then(Commands.m_82127_("frostdust")
                                .then(Commands.m_82127_("get")
                                        .executes(ctx -> getPollen(ctx, getPlayerPos(ctx)))
                                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                                .executes(ctx -> getPollen(ctx, BlockPosArgument.m_264582_(ctx, "pos")))
                                        )
                                )
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> addPollen(ctx, getPlayerPos(ctx), IntegerArgumentType.getInteger(ctx, "amount")))
                                                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                                        .executes(ctx -> addPollen(ctx, BlockPosArgument.m_264582_(ctx, "pos"), IntegerArgumentType.getInteger(ctx, "amount")))
                                                )
                                        )
                                )
                                .then(Commands.m_82127_("remove")
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> removePollen(ctx, getPlayerPos(ctx), IntegerArgumentType.getInteger(ctx, "amount")))
                                                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                                        .executes(ctx -> removePollen(ctx, BlockPosArgument.m_264582_(ctx, "pos"), IntegerArgumentType.getInteger(ctx, "amount")))
                                                )
                                        )
                                )
                                .then(Commands.m_82127_("format")
                                        .executes(ctx -> formatPollen(ctx, getPlayerPos(ctx)))
                                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                                .executes(ctx -> formatPollen(ctx, BlockPosArgument.m_264582_(ctx, "pos")))
                                        )
                                )
                        )
        );
    }

    /**
     * Serves the pos-less variant of every frostdust action. Each caller turns the result into a
     * ChunkPos straight away, so only the chunk the player stands in matters.
     */
    private static BlockPos getPlayerPos(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Player player = context.getSource().m_81375_();
        return player.m_20183_();
    }

    private static int getData(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Any entity has persistent data, so the selector may match a non-living entity too.
        Entity entity = EntityArgument.m_91452_(context, "entity");
        return getDataForEntity(context, entity);
    }

    /**
     * Targets the source's player instead of a selector result, then shares the reporting path in
     * getDataForEntity with getData.
     */
    private static int getDataSelf(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Player player = context.getSource().m_81375_();
        return getDataForEntity(context, player);
    }

    /**
     * Reads the compound stored under "soldavia" in the entity's persistent data. A missing
     * key, a non-compound value and an empty compound all produce the same "no data" message.
     */
    private static int getDataForEntity(CommandContext<CommandSourceStack> context, Entity entity) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        CompoundTag persistent = entity.getPersistentData();
        CompoundTag modData = null;

        if (persistent.m_128425_("soldavia", Tag.TAG_COMPOUND)) {
            modData = persistent.m_128469_("soldavia");
        }

        if (modData != null && !modData.m_128456_()) {
            // The compound's text form is taken here, outside the lambda, so the message embeds it
            // as the translation argument exactly as it reads at this point.
            String nbtString = modData.toString();

            source.m_288197_(() -> Component.m_237110_("soldavia.command.getdata.success", nbtString).m_130940_(ChatFormatting.GREEN), false);
        } else {
            source.m_288197_(() -> Component.m_237115_("soldavia.command.getdata.no_data").m_130940_(ChatFormatting.YELLOW), false);
        }

        return 1;
    }

    /**
     * Reads without modifying anything. Example: pos (35, 64, -1) maps to ChunkPos (2, -1),
     * because chunk coordinates are block x and z shifted right by 4. Every block in that 16 by 16
     * column therefore reports the same value, which goes into the message as the long returned by
     * getPollenValue.
     */
    private static int getPollen(CommandContext<CommandSourceStack> context, BlockPos pos) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        ChunkPos chunkPos = new ChunkPos(pos);
        PollenData pollenData = PollenData.get(level);

        long pollen = pollenData.getPollenValue(chunkPos);

        source.m_288197_(() -> Component.m_237110_(
                "soldavia.command.frostdust.get.success",
                pos.m_123344_(),
                chunkPos.toString(),
                pollen
        ), false);

        return 1;
    }

    /**
     * Unlike removePollen, this passes the level into the store's add call. It then reads the
     * value back from the store instead of computing the sum locally, so the message shows
     * whatever the store holds after the change.
     */
    private static int addPollen(CommandContext<CommandSourceStack> context, BlockPos pos, int amount) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        ChunkPos chunkPos = new ChunkPos(pos);
        PollenData pollenData = PollenData.get(level);

        pollenData.addPollen(level, chunkPos, amount);
        // The long read from the store is narrowed to int before it goes into the message.
        int newamount = (int) pollenData.getPollenValue(chunkPos);

        source.m_288197_(() -> Component.m_237110_(
                "soldavia.command.frostdust.add.success",
                amount,
                pos.m_123344_(),
                chunkPos.toString(),
                newamount
        ), false);

        return 1;
    }

    /**
     * Mirrors addPollen but calls the store's removePollen without the level. The store decides
     * what happens when amount exceeds the stored value, and the total it holds afterwards is read
     * back for the message.
     */
    private static int removePollen(CommandContext<CommandSourceStack> context, BlockPos pos, int amount) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        ChunkPos chunkPos = new ChunkPos(pos);
        PollenData pollenData = PollenData.get(level);

        pollenData.removePollen(chunkPos, amount);
        int newamount = (int) pollenData.getPollenValue(chunkPos);

        source.m_288197_(() -> Component.m_237110_(
                "soldavia.command.frostdust.remove.success",
                amount,
                pos.m_123344_(),
                chunkPos.toString(),
                newamount
        ), false);

        return 1;
    }

    /**
     * Takes no amount. It calls formatPollen on the chunk and then reports the value the store is
     * left with, along with the position and chunk, under its own message key.
     */
    private static int formatPollen(CommandContext<CommandSourceStack> context, BlockPos pos) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        ChunkPos chunkPos = new ChunkPos(pos);
        PollenData pollenData = PollenData.get(level);

        pollenData.formatPollen(chunkPos);
        int newamount = (int) pollenData.getPollenValue(chunkPos);

        source.m_288197_(() -> Component.m_237110_(
                "soldavia.command.frostdust.format.success",
                pos.m_123344_(),
                chunkPos.toString(),
                newamount
        ), false);

        return 1;
    }
}
