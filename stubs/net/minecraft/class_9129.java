// Stand-in for Minecraft's RegistryFriendlyByteBuf (intermediary class_9129): a growable byte buffer read from the
// start, with Minecraft's VarInt encoding.
package net.minecraft;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * Unlike Minecraft's RegistryFriendlyByteBuf, this buffer wraps no Netty buffer and carries no
 * registry access, so it is built with no arguments.
 */
public final class class_9129 {
    private byte[] bytes = new byte[32];
    private int writeIndex;
    private int readIndex;

    private ByteBuffer reserve(int size) {
        if (writeIndex + size > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writeIndex + size));
        ByteBuffer buffer = ByteBuffer.wrap(bytes, writeIndex, size);
        writeIndex += size;
        return buffer;
    }

    private ByteBuffer take(int size) {
        if (readIndex + size > writeIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        ByteBuffer buffer = ByteBuffer.wrap(bytes, readIndex, size);
        readIndex += size;
        return buffer;
    }

    public int readableBytes() { return writeIndex - readIndex; }

    public void method_10797(UUID uuid) { reserve(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()); }

    public UUID method_10790() {
        ByteBuffer buffer = take(16);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    public void method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            reserve(1).put((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        reserve(1).put((byte) value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = take(1).get();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public void method_52964(boolean value) { reserve(1).put((byte) (value ? 1 : 0)); }

    public boolean readBoolean() { return take(1).get() != 0; }

    public void method_52941(float value) { reserve(4).putFloat(value); }

    public float readFloat() { return take(4).getFloat(); }
}
