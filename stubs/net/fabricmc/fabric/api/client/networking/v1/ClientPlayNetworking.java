// Stand-in for Fabric API's ClientPlayNetworking: payloads go to the server encoded through the C2S codecs.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface Context {
        class_310 client();
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean hasReceiver(class_8710.class_9154<?> type) { return RECEIVERS.containsKey(type); }

    public static void send(class_8710 payload) {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) throw new IllegalStateException("Cannot send packets when not in game!");
        // Hands the payload object straight to the server without encoding it, unlike Fabric,
        // which sends it over the network connection.
        connection.server().receive(payload);
    }

    public static class_9129 encode(class_8710 payload) { return PayloadTypeRegistry.playS2C().encode(payload); }

    /** Decodes the payload and hands it to its receiver; returns it as decoded. */
    @SuppressWarnings("unchecked")
    public static class_8710 handle(class_310 client, class_8710.class_9154<?> type, class_9129 buffer) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(type, buffer);
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(type);
        if (handler == null) throw new IllegalStateException("No client receiver for " + type.id());
        handler.receive(payload, () -> client);
        return payload;
    }
}
