// Stand-in for Cobblemon's ShiftActionResponse: by default a shift is valid only from an edge slot in triples.
package com.cobblemon.mod.common.battles;

public final class ShiftActionResponse extends ShowdownActionResponse {
    @Override public String toShowdownString(ActiveBattlePokemon pokemon, ShowdownMoveset moveset) { return "shift"; }

    @Override public boolean isValid(ActiveBattlePokemon pokemon, ShowdownMoveset moveset, boolean forced) {
        return !forced && pokemon.getFormat().getBattleType().getSlotsPerActor() == 3 && pokemon.getActor().getActivePokemon().indexOf(pokemon) != 1;
    }
}
