/*
 * Starts one game per test from a seed, a species map and enchantments, and records through
 * observers the payloads on the client and server side. The helpers drive that game: until ticks
 * it while checking a condition, bite casts and waits for the first Start, and reel holds the
 * space key from each State until an End arrives. The key state is tracked in holding, and close
 * releases the key before stopping the server, so a Play belongs in try-with-resources.
 */
package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.syvalio.network.Packets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.class_8710;
import net.minecraft.client.main.Main;

import org.lwjgl.glfw.GLFW;

/** A stand-in game for one test, recording the payloads each side handled. */
final class Play implements AutoCloseable {
    final Main.Game game;
    final List<class_8710> toClient = new ArrayList<>();
    final List<class_8710> toServer = new ArrayList<>();
    /**
     * Mirrors the space key as last pressed, so hold only sends a key event when the wanted state
     * changes.
     */
    private boolean holding;

    Play(long seed, Map<String, Float> species, String... enchantments) {
        game = Main.start(seed, species, enchantments);
        game.client().method_1562().observer = toClient::add;
        game.player().connection.observer = toServer::add;
    }

    <T> List<T> sent(List<class_8710> payloads, Class<T> type) {
        return payloads.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * The condition is checked before each tick, so one already true costs no tick; with maxTicks
     * 300, at most 300 ticks run and a condition still false after them fails with "Timed out".
     */
    void until(BooleanSupplier done, int maxTicks) {
        for (int tick = 0; !done.getAsBoolean(); tick++) {
            assertTrue(tick < maxTicks, "Timed out");
            game.tick();
        }
    }

    /** Casts and waits for the bite's Start. */
    Packets.Start bite() {
        game.useRod();
        // Allows up to 300 ticks for a bite.
        until(() -> !sent(toClient, Packets.Start.class).isEmpty(), 300);
        return sent(toClient, Packets.Start.class).getFirst();
    }

    /** The Pokémon entities in the level that are not removed. */
    List<PokemonEntity> pokemon() {
        return game.server().overworld().entities().stream().filter(entity -> entity instanceof PokemonEntity && !entity.method_31481())
                .map(PokemonEntity.class::cast).toList();
    }

    PokeRodFishingBobberEntity bobber() { return (PokeRodFishingBobberEntity) game.player().field_7513; }

    void hold(boolean down) {
        // The assignment inside the call updates holding to the state just pressed.
        if (down != holding) game.client().method_22683().pressKey(GLFW.GLFW_KEY_SPACE, holding = down);
    }

    /** Plays with the real space key, held while the fish is above the zone, until the End. */
    Packets.End reel() {
        until(() -> {
            var states = sent(toClient, Packets.State.class);
            // Decided from the latest State only: held while the fish is above the zone, released
            // otherwise and before any State has arrived.
            hold(!states.isEmpty() && states.getLast().fish() > states.getLast().zone());
            return !sent(toClient, Packets.End.class).isEmpty();
        }, 2000);
        // Releases the key once the End arrives, so a later call starts from a released key.
        hold(false);
        return sent(toClient, Packets.End.class).getFirst();
    }

    @Override public void close() {
        hold(false);
        game.server().stop();
    }
}
