// Stand-in for brigadier: only what the soldavia mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the command tree; {@link #parse} reads a line against it (the literal spelled at the cursor, else the
 * typed arguments; nodes whose requirement fails for the source are skipped), keeps the best parse (all input read,
 * then no errors) and runs the command of the last node reached.
 */
public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';
    private final CommandNode<S> root = new CommandNode<>(null, null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() { return root; }

    private record Parse<S>(int cursor, Map<String, Object> args, Command<S> command, boolean consumed, List<CommandSyntaxException> errors) {}

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public ParseResults<S> parse(String input, S source) {
        Parse<S> p = parseNodes(root, new StringReader(input), source, new HashMap<>(), false, null);
        return new ParseResults<>(input, source, p.cursor, p.args, p.command, p.consumed, p.errors);
    }

    /**
     * No redirects, forks or result consumers exist in this stub, unlike Brigadier's dispatcher;
     * only the single command found by parse runs.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.exceptions().size() == 1) throw parse.exceptions().get(0);
            if (!parse.consumed()) throw CommandSyntaxException.create("Unknown or incomplete command, see below for error", reader);
            throw CommandSyntaxException.create("Incorrect argument for command", reader);
        }
        if (parse.command() == null) throw CommandSyntaxException.create("Unknown or incomplete command, see below for error", reader);
        return parse.command().run(new CommandContext<>(parse.source(), parse.input(), parse.arguments(), parse.command()));
    }

    private Parse<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, boolean consumed, Command<S> command) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parse<S> best = null;
        for (CommandNode<S> child : relevant(node, reader)) {
            if (!child.canUse(source)) continue;
            StringReader r = new StringReader(reader);
            Map<String, Object> a = new HashMap<>(args);
            try {
                if (child.isLiteral()) r.setCursor(r.getCursor() + child.getName().length());
                else a.put(child.getName(), child.getType().parse(r));
                if (r.canRead() && r.peek() != ARGUMENT_SEPARATOR_CHAR)
                    throw CommandSyntaxException.create("Expected whitespace to end one argument, but found trailing data", r);
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Parse<S> p;
            if (r.canRead(2)) {
                r.skip();
                p = parseNodes(child, r, source, a, true, child.getCommand());
            } else p = new Parse<>(r.getCursor(), a, child.getCommand(), true, List.of());
            if (best == null || better(p, best, reader.getString().length())) best = p;
        }
        return best != null ? best : new Parse<>(reader.getCursor(), args, command, consumed, errors);
    }

    private static <S> boolean better(Parse<S> a, Parse<S> b, int length) {
        if ((a.cursor >= length) != (b.cursor >= length)) return a.cursor >= length;
        return a.errors.isEmpty() && !b.errors.isEmpty();
    }

    /** The literal child spelled at the cursor if there is one, else the argument children. */
    private List<CommandNode<S>> relevant(CommandNode<S> node, StringReader reader) {
        String rest = reader.getRemaining();
        int end = rest.indexOf(ARGUMENT_SEPARATOR_CHAR);
        CommandNode<S> literal = node.getChild(end < 0 ? rest : rest.substring(0, end));
        if (literal != null && literal.isLiteral()) return List.of(literal);
        List<CommandNode<S>> out = new ArrayList<>();
        for (CommandNode<S> c : node.getChildren()) if (!c.isLiteral()) out.add(c);
        return out;
    }
}
