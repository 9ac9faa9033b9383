// Stand-in for Cobblemon's SuccessfulBattleStart.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

public record SuccessfulBattleStart(PokemonBattle battle) implements BattleStartResult {
    public PokemonBattle getBattle() { return battle; }
}
