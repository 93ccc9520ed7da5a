// Stand-in for brigadier: only what the soldavia mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import java.util.Map;

/** The outcome of parsing one line: where parsing stopped, the argument values, the command reached, the errors. */
public record ParseResults<S>(String input, S source, int cursor, Map<String, Object> arguments, Command<S> command,
                              boolean consumed, List<CommandSyntaxException> exceptions) {
    public StringReader getReader() { StringReader r = new StringReader(input); r.setCursor(cursor); return r; }
}
