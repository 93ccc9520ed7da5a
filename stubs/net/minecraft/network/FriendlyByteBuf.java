// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A growable byte buffer with separate read and write positions (big-endian, like netty's). */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int readerIndex, writerIndex;

    public FriendlyByteBuf() {}

    public int readableBytes() { return writerIndex - readerIndex; }

    public FriendlyByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }
    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }
    public FriendlyByteBuf writeBytes(byte[] b) { for (byte x : b) writeByte(x); return this; }
    public byte[] readBytes(int n) { byte[] b = new byte[n]; for (int i = 0; i < n; i++) b[i] = readByte(); return b; }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeShort(int v) { return writeByte(v >> 8).writeByte(v); }
    public short readShort() { return (short) ((readByte() & 0xFF) << 8 | readByte() & 0xFF); }
    public FriendlyByteBuf writeInt(int v) { return writeShort(v >> 16).writeShort(v); }
    public int readInt() { return (readShort() & 0xFFFF) << 16 | readShort() & 0xFFFF; }
    public FriendlyByteBuf writeLong(long v) { return writeInt((int) (v >> 32)).writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public FriendlyByteBuf m_130130_(int v) { // writeVarInt
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int m_130242_() { // readVarInt
        int v = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return v;
    }

    public FriendlyByteBuf m_130070_(String s) { // writeUtf
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // Only the encoded byte length is checked; the game also rejects strings longer than 32767
        // characters, and throws EncoderException rather than IllegalArgumentException.
        if (b.length > 32767 * 3) throw new IllegalArgumentException("String too big (was " + b.length + " bytes encoded, max " + 32767 * 3 + ")");
        m_130130_(b.length);
        return writeBytes(b);
    }
    public String m_130277_() { // readUtf
        int n = m_130242_();
        if (n > 32767 * 3 || n < 0) throw new IllegalStateException("The received encoded string buffer length is not valid: " + n);
        return new String(readBytes(n), StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); } // writeResourceLocation
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); } // readResourceLocation
    public FriendlyByteBuf writeBlockPos(BlockPos p) { return writeLong(p.m_121878_()); }
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); } // readBlockPos

    /** Writes a compound tag (or a lone end byte for null). */
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        if (tag == null) return writeByte(Tag.TAG_END);
        // No root name is written and strings carry a varint length with standard UTF-8, so these
        // bytes differ from the game's NBT, which writes an empty root name and uses two-byte
        // lengths with modified UTF-8.
        writeByte(Tag.TAG_COMPOUND);
        writeTag(tag);
        return this;
    }
    /**
     * Reads with no size quota, unlike the game's readNbt, which limits how much it will read.
     */
    public CompoundTag readNbt() {
        byte type = readByte();
        return type == Tag.TAG_END ? null : (CompoundTag) readTag(type);
    }

    private void writeTag(Tag t) {
        switch (t.m_7060_()) {
            case Tag.TAG_BYTE -> writeByte(((NumericTag) t).getAsByte());
            case Tag.TAG_SHORT -> writeShort(((NumericTag) t).getAsShort());
            case Tag.TAG_INT -> writeInt(((NumericTag) t).m_7047_());
            case Tag.TAG_LONG -> writeLong(((NumericTag) t).getAsLong());
            case Tag.TAG_FLOAT -> writeFloat(((NumericTag) t).getAsFloat());
            case Tag.TAG_DOUBLE -> writeDouble(((NumericTag) t).getAsDouble());
            case Tag.TAG_STRING -> m_130070_(t.getAsString());
            case Tag.TAG_INT_ARRAY -> { int[] a = ((IntArrayTag) t).getAsIntArray(); writeInt(a.length); for (int i : a) writeInt(i); }
            case Tag.TAG_LIST -> { ListTag l = (ListTag) t; writeByte(l.getElementType()); writeInt(l.size()); for (Tag e : l) writeTag(e); }
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = (CompoundTag) t;
                for (String k : c.m_128431_()) { Tag e = c.m_128423_(k); writeByte(e.m_7060_()); m_130070_(k); writeTag(e); }
                writeByte(Tag.TAG_END);
            }
            // Byte and long arrays, which the game writes, reach this branch and throw.
            default -> throw new IllegalArgumentException("Unsupported tag type " + t.m_7060_());
        }
    }
    private Tag readTag(byte type) {
        return switch (type) {
            case Tag.TAG_BYTE -> ByteTag.valueOf(readByte());
            case Tag.TAG_SHORT -> ShortTag.valueOf(readShort());
            case Tag.TAG_INT -> IntTag.m_128679_(readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(readLong());
            case Tag.TAG_FLOAT -> FloatTag.m_128566_(readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.m_128500_(readDouble());
            case Tag.TAG_STRING -> StringTag.m_129297_(m_130277_());
            case Tag.TAG_INT_ARRAY -> { int[] a = new int[readInt()]; for (int i = 0; i < a.length; i++) a[i] = readInt(); yield new IntArrayTag(a); }
            case Tag.TAG_LIST -> { byte elementType = readByte(); int n = readInt(); ListTag l = new ListTag(); for (int i = 0; i < n; i++) l.add(readTag(elementType)); yield l; }
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = new CompoundTag();
                for (byte entryType; (entryType = readByte()) != Tag.TAG_END; ) { String k = m_130277_(); c.m_128365_(k, readTag(entryType)); }
                yield c;
            }
            default -> throw new IllegalArgumentException("Unsupported tag type " + type);
        };
    }

    /** An item stack: present flag, item id, count, tag. */
    public FriendlyByteBuf m_130055_(ItemStack stack) { // writeItem
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        // The item goes out as its resource location string; the game writes its numeric registry
        // id as a varint.
        m_130085_(BuiltInRegistries.registry(Registries.f_256913_).getKey(stack.m_41720_()));
        writeByte(stack.m_41613_());
        return writeNbt(stack.m_41783_());
    }
    public ItemStack m_130267_() { // readItem
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = BuiltInRegistries.registry(Registries.f_256913_).get(m_130281_());
        ItemStack stack = new ItemStack(item, readByte());
        stack.m_41751_(readNbt());
        return stack;
    }
}
