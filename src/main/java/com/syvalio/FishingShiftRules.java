/*
 * Allows a shift only for the first of exactly two active, living, present Pokémon on the actor's
 * side, and never when toggled is set.
 */
package com.syvalio;

import com.cobblemon.mod.common.battles.ActiveBattlePokemon;

import java.util.List;

/** Decides whether a Pokémon may shift position in battle. */
public final class FishingShiftRules {
    public static final String UNAVAILABLE = "syvalio.battle.shift_unavailable";

    private FishingShiftRules() {}

    public static boolean canShift(ActiveBattlePokemon pokemon, boolean toggled) {
        if (toggled) return false;
        List<ActiveBattlePokemon> team = pokemon.getActor().getActivePokemon();
        return team.size() == 2
                && team.getFirst() == pokemon
                && team.getFirst().isAlive()
                && !team.getFirst().isGone()
                && team.get(1).isAlive()
                && !team.get(1).isGone();
    }
}
