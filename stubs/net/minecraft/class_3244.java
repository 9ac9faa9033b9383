// Stand-in for Minecraft's ServerGamePacketListenerImpl (intermediary class_3244): the server's end of a player's
// connection. Payloads from the client wait here as bytes until the server's next tick; an observer may watch each one
// handled.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class class_3244 {
    public final class_3222 field_14140;
    final class_634 client;
    private final Queue<Runnable> inbox = new ArrayDeque<>();
    boolean open = true;
    public Consumer<class_8710> observer = payload -> {};

    class_3244(class_3222 player, class_634 client) {
        this.field_14140 = player;
        this.client = client;
    }

    public class_634 client() { return client; }

    public boolean isOpen() { return open; }

    /** Called by the client: the payload is encoded now and handled on the server's next tick. */
    public void receive(class_8710 payload) {
        class_9129 buffer = ServerPlayNetworking.encode(payload);
        inbox.add(() -> observer.accept(ServerPlayNetworking.handle(field_14140, payload.method_56479(), buffer)));
    }

    /** Closes both ends; the client hears of it at once. */
    public void close() {
        open = false;
        client.client.disconnected();
    }

    public void handlePackets() {
        for (Runnable packet; open && (packet = inbox.poll()) != null; ) packet.run();
    }
}
