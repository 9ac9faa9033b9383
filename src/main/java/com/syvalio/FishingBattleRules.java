/*
 * Static helpers for the two fishing horde battle formats. They check target availability and
 * adjacency, trim player active slots for horde battles, and load the horde rules script into the
 * Showdown JavaScript context.
 */
package com.syvalio;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.Targetable;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FishingBattleRules {
    /**
     * Only the format names fishinghorde3 and fishinghorde4 count as horde battles.
     */
    public static boolean isHorde(String format) {
        return format.equals("fishinghorde3") || format.equals("fishinghorde4");
    }

    /**
     * A target without a Pokémon is never available. Active battle Pokémon must be alive and not
     * gone, FishingBattleSlot implementations decide through fishing$isAvailable, and any other
     * target with a Pokémon counts as available.
     */
    public static boolean available(Targetable target) {
        if (!target.hasPokemon()) {
            return false;
        }
        if (target instanceof ActiveBattlePokemon active) {
            return active.isAlive() && !active.isGone();
        }
        return !(target instanceof FishingBattleSlot slot) || slot.fishing$isAvailable();
    }

    /**
     * Collects every active Pokémon except target itself into a new list.
     */
    public static List<Targetable> adjacent(Targetable target) {
        Iterable<Targetable> all = target.getAllActivePokemon();
        List<Targetable> result = new ArrayList<>(6);
        for (Targetable candidate : all) {
            // Active slots only need a Pokémon; other targets must be available.
            if (candidate != target && (candidate instanceof ActiveBattlePokemon
                ? candidate.hasPokemon() : available(candidate))) {
                result.add(candidate);
            }
        }
        return result;
    }

    public static void prepareSlots(PokemonBattle battle) {
        if (!isHorde(battle.getFormat().getBattleType().getName())) {
            return;
        }
        for (BattleActor actor : battle.getActors()) {
            if (actor.getType() == ActorType.PLAYER) {
                // Counts healthy team members, stopping at two, then removes the player's active
                // slots beyond that count. Example: healthy, fainted, healthy, healthy stops at 2
                // and keeps two active slots; a team with one healthy Pokémon keeps one.
                int available = 0;
                List<BattlePokemon> team = actor.getPokemonList();
                for (int index = 0; index < team.size() && available < 2; index++) {
                    if (team.get(index).getHealth() > 0) {
                        available++;
                    }
                }
                List<ActiveBattlePokemon> active = actor.getActivePokemon();
                active.subList(available, active.size()).clear();
            }
        }
    }

    public static void install(GraalShowdownService showdown) {
        // Reads the bundled hordes.js as UTF-8 and evaluates it in the service's context. A
        // missing resource or a read failure becomes an IllegalStateException.
        try (InputStream stream = FishingBattleRules.class.getResourceAsStream("/data/syvalio/battles/hordes.js")) {
            if (stream == null) {
                throw new IllegalStateException("Missing fishing battle rules");
            }
            showdown.getContext().eval("js", new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load fishing battle rules", e);
        }
    }
}
