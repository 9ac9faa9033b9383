// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playS2C() { return S2C; }

    public static PayloadTypeRegistry<class_9129> playC2S() { return C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) throw new IllegalArgumentException("Payload type already registered: " + type.id());
    }

    @SuppressWarnings("unchecked")
    private class_9139<class_9129, class_8710> codec(class_8710.class_9154<?> type) {
        var codec = codecs.get(type);
        if (codec == null) throw new IllegalArgumentException("Payload type not registered: " + type.id());
        return (class_9139<class_9129, class_8710>) codec;
    }

    public class_9129 encode(class_8710 payload) {
        class_9129 buffer = new class_9129();
        codec(payload.method_56479()).encode(buffer, payload);
        return buffer;
    }

    /** Decodes a whole payload; bytes left over mean the codecs disagree. */
    public class_8710 decode(class_8710.class_9154<?> type, class_9129 buffer) {
        class_8710 payload = codec(type).decode(buffer);
        if (buffer.readableBytes() > 0) throw new IllegalStateException("Payload " + type.id() + " left " + buffer.readableBytes() + " bytes");
        return payload;
    }
}
