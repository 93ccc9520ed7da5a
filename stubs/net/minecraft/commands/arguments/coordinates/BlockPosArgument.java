// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** x y z, each an integer or ~ / ~offset (relative to the source's position). */
public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    /** Three coordinates, each absolute or relative (then the value is an offset). */
    public record Coordinates(boolean[] relative, double[] value) {
        public BlockPos getBlockPos(CommandSourceStack source) {
            Vec3 p = source.getPosition();
            double[] base = {p.f_82479_, p.f_82480_, p.f_82481_};
            double[] r = new double[3];
            for (int i = 0; i < 3; i++) r[i] = relative[i] ? base[i] + value[i] : value[i];
            return BlockPos.m_274561_(r[0], r[1], r[2]);
        }
    }

    public static BlockPosArgument m_118239_() { return new BlockPosArgument(); } // blockPos
    public static BlockPos m_264582_(CommandContext<CommandSourceStack> ctx, String name) { // getBlockPos
        return ctx.getArgument(name, Coordinates.class).getBlockPos(ctx.getSource());
    }

    @Override public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        boolean[] rel = new boolean[3];
        double[] val = new double[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    reader.setCursor(start);
                    throw CommandSyntaxException.create("Incomplete (expected 3 coordinates)", reader);
                }
                reader.skip();
            }
            if (!reader.canRead()) throw CommandSyntaxException.create("Expected integer", reader);
            // Only absolute and ~ forms are read here; Minecraft also accepts ^ local coordinates.
            if (reader.peek() == '~') {
                reader.skip();
                rel[i] = true;
                val[i] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0;
            } else val[i] = reader.readInt();
        }
        return new Coordinates(rel, val);
    }
}
