// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Immutable text style: colour and the format flags. */
public final class Style {
    public static final Style EMPTY = new Style(null, false, false, false, false, false);
    /**
     * Colour is a ChatFormatting, so only the named colours fit; the game's style holds any RGB
     * colour and also click, hover, insertion and font fields.
     */
    private final ChatFormatting color;
    private final boolean bold, italic, underlined, strikethrough, obfuscated;

    private Style(ChatFormatting color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.color = color; this.bold = bold; this.italic = italic; this.underlined = underlined;
        this.strikethrough = strikethrough; this.obfuscated = obfuscated;
    }

    public ChatFormatting getColor() { return color; }
    public boolean has(ChatFormatting f) {
        return switch (f) { case BOLD -> bold; case ITALIC -> italic; case UNDERLINE -> underlined; case STRIKETHROUGH -> strikethrough; case OBFUSCATED -> obfuscated; default -> color == f; };
    }
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> EMPTY;
            default -> new Style(f, bold, italic, underlined, strikethrough, obfuscated);
        };
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.bold == bold && s.italic == italic && s.underlined == underlined
                && s.strikethrough == strikethrough && s.obfuscated == obfuscated;
    }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }
    @Override public String toString() { return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}"; }
}
