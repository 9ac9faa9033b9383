// Stand-in for Cobblemon's ForcePassActionResponse.
package com.cobblemon.mod.common.battles;

public final class ForcePassActionResponse extends ShowdownActionResponse {
    @Override public String toShowdownString(ActiveBattlePokemon pokemon, ShowdownMoveset moveset) { return "pass"; }
}
