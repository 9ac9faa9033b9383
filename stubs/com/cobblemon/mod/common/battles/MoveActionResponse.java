// Stand-in for Cobblemon's MoveActionResponse.
package com.cobblemon.mod.common.battles;

public final class MoveActionResponse extends ShowdownActionResponse {
    private final String moveName;

    public MoveActionResponse(String moveName) { this.moveName = moveName; }

    /**
     * No target or gimmick, unlike Cobblemon.
     */
    @Override public String toShowdownString(ActiveBattlePokemon pokemon, ShowdownMoveset moveset) { return "move " + moveName; }
}
