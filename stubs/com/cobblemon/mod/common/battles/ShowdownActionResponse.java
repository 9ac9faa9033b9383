// Stand-in for Cobblemon's ShowdownActionResponse: one slot's choice and how it is written for Showdown.
package com.cobblemon.mod.common.battles;

public abstract class ShowdownActionResponse {
    public abstract String toShowdownString(ActiveBattlePokemon pokemon, ShowdownMoveset moveset);

    public boolean isValid(ActiveBattlePokemon pokemon, ShowdownMoveset moveset, boolean forced) { return true; }
}
