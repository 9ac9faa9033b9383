// Stand-in for Cobblemon's PassActionResponse.
package com.cobblemon.mod.common.battles;

public final class PassActionResponse extends ShowdownActionResponse {
    public static final PassActionResponse INSTANCE = new PassActionResponse();

    @Override public String toShowdownString(ActiveBattlePokemon pokemon, ShowdownMoveset moveset) { return "pass"; }
}
