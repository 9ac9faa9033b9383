/*
 * Declares two boolean methods, each given a PokemonBattle, for checking and restoring a shift
 * choice.
 */
package com.syvalio;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

public interface FishingChoiceState {
    boolean fishing$hasShiftChoice(PokemonBattle battle);

    boolean fishing$restoreShiftChoice(PokemonBattle battle);
}
