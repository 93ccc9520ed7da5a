// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument implements net.minecraft.util.StringRepresentable {
    HARP, BASEDRUM, SNARE, HAT, BASS, IRON_XYLOPHONE;
    public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); } // getSerializedName
}
