// Stand-in for Minecraft's integrated server: one level, the joined players and their connections to the client.
// A tick handles the players' packets, ticks the level, runs Cobblemon's battles and fires END_SERVER_TICK.
package net.minecraft.server;

import com.cobblemon.mod.common.battles.BattleRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5455;

public final class MinecraftServer {
    private static MinecraftServer current;
    private final class_5455 registries = new class_5455();
    private final class_3218 level;
    private final List<class_3222> players = new ArrayList<>();

    public MinecraftServer(long seed) {
        level = new class_3218(this, seed);
        current = this;
    }

    /** The running server, as Cobblemon finds it. */
    public static MinecraftServer current() { return current; }

    public class_5455 registryAccess() { return registries; }

    public class_3218 overworld() { return level; }

    public class_3222 player(UUID id) {
        return players.stream().filter(p -> p.method_5667().equals(id)).findFirst().orElse(null);
    }

    /** Joins the client's player to this server at the position and connects both ends. */
    public class_3222 join(class_310 client, class_243 position) {
        class_3222 player = new class_3222(level, position);
        player.connection = client.connect(player);
        players.add(player);
        level.addFreshEntity(player);
        return player;
    }

    public void disconnect(class_3222 player) {
        if (!players.remove(player)) return;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, this);
        player.connection.close();
        player.method_31472();
    }

    public void tick() {
        for (class_3222 player : List.copyOf(players)) player.connection.handlePackets();
        level.tick();
        BattleRegistry.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        for (class_3222 player : List.copyOf(players)) disconnect(player);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
