// Stand-in for Fabric API's ServerPlayNetworking: payloads go to the player's client encoded through the S2C codecs.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface Context {
        class_3222 player();
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean hasReceiver(class_8710.class_9154<?> type) { return RECEIVERS.containsKey(type); }

    /** True while the player is connected and its client registered a receiver for the type. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return player.connection != null && player.connection.isOpen() && ClientPlayNetworking.hasReceiver(type);
    }

    public static void send(class_3222 player, class_8710 payload) { player.connection.client().receive(payload); }

    public static class_9129 encode(class_8710 payload) { return PayloadTypeRegistry.playC2S().encode(payload); }

    /** Decodes the payload and hands it to its receiver; returns it as decoded. */
    @SuppressWarnings("unchecked")
    public static class_8710 handle(class_3222 player, class_8710.class_9154<?> type, class_9129 buffer) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(type, buffer);
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(type);
        if (handler == null) throw new IllegalStateException("No server receiver for " + type.id());
        handler.receive(payload, () -> player);
        return payload;
    }
}
