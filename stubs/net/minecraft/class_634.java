// Stand-in for Minecraft's ClientPacketListener (intermediary class_634): the client's end of the connection.
// Payloads from the server wait here as bytes until the client's next tick; an observer may watch each one handled.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class class_634 {
    final class_310 client;
    class_3244 server;
    private final Queue<Runnable> inbox = new ArrayDeque<>();
    public Consumer<class_8710> observer = payload -> {};

    class_634(class_310 client) { this.client = client; }

    public class_3244 server() { return server; }

    /** Called by the server: the payload is encoded now and handled on the client's next tick. */
    public void receive(class_8710 payload) {
        class_9129 buffer = ClientPlayNetworking.encode(payload);
        inbox.add(() -> observer.accept(ClientPlayNetworking.handle(client, payload.method_56479(), buffer)));
    }

    void handlePackets() {
        for (Runnable packet; client.method_1562() == this && (packet = inbox.poll()) != null; ) packet.run();
    }
}
