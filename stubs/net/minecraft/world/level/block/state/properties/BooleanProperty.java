// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block.state.properties;

import com.google.common.collect.ImmutableList;
import java.util.Collection;
import java.util.Optional;

public class BooleanProperty extends Property<Boolean> {
    private static final ImmutableList<Boolean> VALUES = ImmutableList.of(true, false);

    protected BooleanProperty(String name) { super(name, Boolean.class); }

    public static BooleanProperty m_61465_(String name) { return new BooleanProperty(name); } // create

    @Override public Collection<Boolean> getPossibleValues() { return VALUES; }
    @Override public String getName(Boolean value) { return value.toString(); }
    @Override public Optional<Boolean> getValue(String s) {
        return "true".equals(s) || "false".equals(s) ? Optional.of(Boolean.valueOf(s)) : Optional.empty();
    }
}
