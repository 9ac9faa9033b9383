/*
 * Wires the fishing mod into the server at startup: registers enchantments and book loot, declares
 * three server-to-client payloads and one client-to-server input payload, and forwards incoming
 * input to FishingSessions. Sessions advance at the end of each server tick and are dropped when
 * their player disconnects. On server stop both sessions and fishing groups are cleared so no
 * static state carries over to the next server run.
 */
package com.syvalio;

import com.syvalio.network.Packets;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class FishingMod implements ModInitializer {
    @Override
    public void onInitialize() {
        FishingEnchantments.register(); FishingBookLoot.register();
        PayloadTypeRegistry.playS2C().register(Packets.Start.TYPE, Packets.Start.CODEC);
        PayloadTypeRegistry.playS2C().register(Packets.State.TYPE, Packets.State.CODEC);
        PayloadTypeRegistry.playS2C().register(Packets.End.TYPE, Packets.End.CODEC);
        PayloadTypeRegistry.playC2S().register(Packets.Input.TYPE, Packets.Input.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(Packets.Input.TYPE, (payload, context) ->
                FishingSessions.input(context.player(), payload));
        ServerTickEvents.END_SERVER_TICK.register(FishingSessions::tick);
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                FishingSessions.disconnect(handler.field_14140));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            FishingSessions.clear();
            FishingGroups.clear();
        });
    }
}
