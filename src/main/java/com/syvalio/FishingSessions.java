/*
 * Runs one server-side fishing minigame per player, keyed by the player's UUID. begin creates a
 * session only when the bobber's planned spawn is a PokemonSpawnAction, writes the rolled
 * encounter's alpha and shiny flags into that spawn, and sends Start plus a first State. input
 * stores the client's button state, and tick advances every FishingModel once per server tick.
 * finish then removes the session, discards the bobber and sends End with the result code.
 * recordSpawn only takes effect while finish is running, for example during its call into the rod
 * item, and a won session counts as won only if that call marked it spawned.
 */
package com.syvalio;

import com.syvalio.network.Packets;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Server-side state of the active fishing minigame sessions, ticked from a per-tick snapshot. */
public final class FishingSessions {
    private static final Logger LOG = LoggerFactory.getLogger("syvalio");
    /**
     * Holds at most one session per player UUID, because begin returns early when the key is
     * already present.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();
    /**
     * Reused each tick as a copy of SESSIONS.values(), so that finish can remove map entries while
     * tick is still iterating; it is emptied in tick's finally block.
     */
    private static final List<Session> TICK_SNAPSHOT = new ArrayList<>();

    private static final class Session {
        final UUID id = UUID.randomUUID();
        final class_3222 player;
        final PokeRodFishingBobberEntity bobber;
        final class_1799 rod;
        final class_1268 hand;
        final FishingModel model;
        final FishingEncounter encounter;
        boolean pressed;
        boolean resolving, spawned;
        /**
         * Starts at -1 so that the first Input packet, with sequence 0 or higher, passes the `<=
         * lastSequence` check.
         */
        int lastSequence = -1;
        /**
         * Measured in model ticks, not server ticks, so that it can be compared directly with
         * model.ticks() in tick.
         */
        int lastInputTick;
        /**
         * input resets this to zero and tick increments it, so it counts server ticks since the
         * last accepted Input packet.
         */
        int idleTicks;

        Session(
                class_3222 player,
                PokeRodFishingBobberEntity bobber,
                class_1799 rod,
                class_1268 hand) {
            this.player = player;
            this.bobber = bobber;
            this.rod = rod;
            this.hand = hand;
            // The encounter draws from a fresh Random seeded from the player's generator; the
            // model seed mixes the bobber's UUID bits with the game time, so it differs per bobber.
            encounter =
                    FishingEncounter.roll(
                            new Random(player.method_59922().method_43055()),
                            FishingSessions.difficultyFor(bobber.getPlannedSpawnAction()),
                            FishingEnchantments.has(player, rod, FishingEnchantments.SWEET_SCENT));
            model =
                    new FishingModel(
                            bobber.method_5667().getLeastSignificantBits()
                                    ^ bobber.method_37908().method_8510(),
                            encounter.difficulty());
        }
    }

    /**
     * True only when the bobber's method_6947 value is a class_3222 whose stored session refers to
     * this exact bobber instance, compared by identity.
     */
    public static boolean active(PokeRodFishingBobberEntity bobber) {
        return bobber.method_6947() instanceof class_3222 player
                && SESSIONS.get(player.method_5667()) instanceof Session session
                && session.bobber == bobber;
    }

    /**
     * Returns false once finish has set resolving, so any check made during resolution is not
     * blocked by the session that is ending.
     */
    public static boolean blockReel(class_3222 player) {
        Session session = SESSIONS.get(player.method_5667());
        return session != null && !session.resolving;
    }

    public static void begin(PokeRodFishingBobberEntity bobber) {
        if (!(bobber.method_6947() instanceof class_3222 player)
                || SESSIONS.containsKey(player.method_5667())) return;
        // Gives up before any work if the client cannot receive the Start packet.
        if (!ServerPlayNetworking.canSend(player, Packets.Start.TYPE)) return;

        class_1799 rod = bobber.getRodStack();
        if (rod == null || rod.method_7960() || bobber.getPlannedSpawnAction() == null) return;
        // Hands are compared by identity. If the rod is not the main hand stack, the off hand is
        // assumed and the check below rejects when that hand doesn't hold this exact rod either.
        class_1268 hand =
                player.method_6047() == rod
                        ? class_1268.field_5808
                        : class_1268.field_5810;
        if (player.method_5998(hand) != rod) return;
        Session session = new Session(player, bobber, rod, hand);
        SpawnAction<?> action = bobber.getPlannedSpawnAction();
        // For any other action type, the constructed session is dropped: nothing is stored, sent
        // or changed, although the encounter roll has already consumed randomness.
        if (action instanceof PokemonSpawnAction spawn) {
            // Edits a copy of the props and hands it back through updatePokemon, rather than
            // changing getProps() directly.
            PokemonProperties properties = spawn.getProps().copy();
            properties.setAlpha(session.encounter.alpha());
            if (session.encounter.shinyGuaranteed()) properties.setShiny(true);
            spawn.updatePokemon(properties);
            SESSIONS.put(player.method_5667(), session);
            ServerPlayNetworking.send(
                    player, new Packets.Start(session.id, session.model.difficulty().networkId()));
            // Sends the initial state at once, so the client has zone, fish and progress before
            // the first STATE_INTERVAL_TICKS boundary.
            snapshot(session);
        }
    }

    /**
     * Takes the species from the action's own props, then from a PokemonSpawnDetail. A null
     * action, or any other kind, gets INTERMEDIATE.
     */
    private static FishingDifficulty difficultyFor(SpawnAction<?> action) {
        if (action instanceof PokemonSpawnAction pokemon)
            return FishingSpecies.forSpecies(pokemon.getProps().getSpecies());
        if (action != null && action.getDetail() instanceof PokemonSpawnDetail detail)
            return FishingSpecies.forSpecies(detail.getPokemon().getSpecies());
        return FishingDifficulty.INTERMEDIATE;
    }

    public static void input(class_3222 player, Packets.Input packet) {
        Session session = SESSIONS.get(player.method_5667());
        // Drops the packet when there is no session, when the session is ending, when the session
        // id is not the current one, or when the sequence is stale. For example, with lastSequence
        // 5, a repeated 5 is ignored and 6 is accepted.
        if (session == null
                || session.resolving
                || !session.id.equals(packet.session())
                || packet.sequence() <= session.lastSequence) return;
        session.lastSequence = packet.sequence();
        if (packet.cancel()) {
            // A cancel is recorded as result 2 straight away; its pressed value is ignored.
            finish(session, 2);
            return;
        }
        session.pressed = packet.pressed();
        session.lastInputTick = session.model.ticks();
        session.idleTicks = 0;
    }

    public static void tick(MinecraftServer server) {
        // Group ticking runs even when no sessions exist.
        FishingGroups.tick();
        if (SESSIONS.isEmpty()) return;
        TICK_SNAPSHOT.addAll(SESSIONS.values());
        try {
            for (int i = 0; i < TICK_SNAPSHOT.size(); i++) {
                Session session = TICK_SNAPSHOT.get(i);
                if (session.resolving) continue;
                if (!valid(session)) {
                    finish(session, 3);
                    continue;
                }
                // A session with no accepted input for more than 100 server ticks is aborted with
                // result 3.
                if (++session.idleTicks > 100) {
                    finish(session, 3);
                    continue;
                }
                // A held press only counts for 6 model ticks after the last Input. For example,
                // with lastInputTick 40, the press is live up to tick 46 and treated as released
                // from tick 47 until another packet arrives.
                boolean pressed =
                        session.pressed && session.model.ticks() - session.lastInputTick <= 6;
                FishingModel.Outcome outcome = session.model.tick(pressed);
                if (outcome == FishingModel.Outcome.WON) finish(session, 1);
                else if (outcome == FishingModel.Outcome.LOST) finish(session, 0);
                else if (session.model.ticks() % Packets.STATE_INTERVAL_TICKS == 0) snapshot(session);
            }
        } finally {
            TICK_SNAPSHOT.clear();
        }
    }

    private static boolean valid(Session session) {
        // Each listed condition must hold on every tick, including that the same rod instance is
        // still in the recorded hand and that player.field_7513 is this bobber. A single failure
        // makes tick abort the session.
        return !session.bobber.method_31481()
                && session.player.method_5805()
                && !session.player.method_31481()
                && session.player.field_7513 == session.bobber
                && session.player.method_37908() == session.bobber.method_37908()
                && session.player.method_5858(session.bobber) <= 1024.0D
                && session.player.method_5998(session.hand) == session.rod
                && !session.rod.method_7960();
    }

    private static void snapshot(Session session) {
        ServerPlayNetworking.send(
                session.player,
                new Packets.State(
                        session.id,
                        session.model.zone(),
                        session.model.fish(),
                        session.model.progress(),
                        session.model.ticks()));
    }

    public static void recordSpawn(PokeRodFishingBobberEntity bobber, boolean success) {
        if (!(bobber.method_6947() instanceof class_3222 player)) return;
        Session session = SESSIONS.get(player.method_5667());
        if (session == null || session.bobber != bobber || !session.resolving) return;
        // spawned becomes true only when the spawn succeeded and FishingGroups.prepare also
        // accepts it; otherwise it is set false.
        session.spawned =
                success
                        && FishingGroups.prepare(
                                player, bobber.getPlannedSpawnAction(), session.encounter);
    }

    // Result codes: 0 lost, 1 won, 2 cancelled, 3 aborted.
    private static void finish(Session session, int result) {
        // Makes finish run once per session, even if tick, input or a nested call reaches it
        // again.
        if (session.resolving) return;
        session.resolving = true;
        try {
            // A win is re-validated before the rod item's method_7836 is invoked with the player's
            // world, the player and the recorded hand. If recordSpawn did not mark the session
            // spawned during that call, the result becomes 3.
            if (result == 1 && valid(session)) {
                session.rod
                        .method_7909()
                        .method_7836(session.player.method_37908(), session.player, session.hand);
                if (!session.spawned) result = 3;
            } else if (result == 1) {
                result = 3;
            }
        } catch (RuntimeException e) {
            result = 3;
            LOG.error("Unable to finish Cobblemon fishing session", e);
        } finally {
            // The two-argument remove deletes the entry only if it still maps to this session
            // object.
            SESSIONS.remove(session.player.method_5667(), session);
            if (!session.bobber.method_31481()) session.bobber.method_31472();
            // End is sent only if the client can receive it; the session is removed either way.
            if (ServerPlayNetworking.canSend(session.player, Packets.End.TYPE))
                ServerPlayNetworking.send(session.player, new Packets.End(session.id, result));
        }
    }

    /**
     * Removes the session and discards its bobber without sending End, since the player is
     * leaving.
     */
    public static void disconnect(class_3222 player) {
        FishingGroups.disconnect(player.method_5667());
        Session session = SESSIONS.remove(player.method_5667());
        if (session != null && !session.bobber.method_31481()) session.bobber.method_31472();
    }

    /**
     * Empties both collections without discarding any bobbers or sending packets.
     */
    public static void clear() {
        SESSIONS.clear();
        TICK_SNAPSHOT.clear();
    }
}
