/*
 * Routes the fishing minigame's server packets to the client's fishing screen. A start packet
 * replaces whatever screen is showing. Any fishing screen already open is first marked
 * server-closed, so its removal sends no cancel for the old session. State and end packets act
 * only when the open screen's session UUID matches the packet's, so packets from an earlier
 * session are ignored. End packets and disconnects both mark the screen closed before dismissing
 * it.
 */
package com.syvalio.client;

import com.syvalio.FishingDifficulty;
import com.syvalio.network.Packets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class FishingClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(Packets.Start.TYPE, (payload, context) -> {
            if (context.client().field_1755 instanceof FishingScreen open) {
                open.serverClosed();
            }
            context.client().method_1507(new FishingScreen(payload.session(), FishingDifficulty.fromNetworkId(payload.difficulty())));
        });
        ClientPlayNetworking.registerGlobalReceiver(Packets.State.TYPE, (payload, context) -> {
            if (context.client().field_1755 instanceof FishingScreen open && open.session().equals(payload.session())) {
                open.update(payload);
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(Packets.End.TYPE, (payload, context) -> {
            if (context.client().field_1755 instanceof FishingScreen open && open.session().equals(payload.session())) {
                open.serverClosed();
                context.client().method_1507(null);
                // Releases the jump binding so the space key still held for the minigame doesn't
                // make the player jump once the screen is gone.
                context.client().field_1690.field_1903.method_23481(false);
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            if (client.field_1755 instanceof FishingScreen open) {
                open.serverClosed();
                client.method_1507(null);
            }
        });
    }
}
