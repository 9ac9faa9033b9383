// Stand-in for Cobblemon's PlayerPartyStore: the player's Pokémon in order.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

/**
 * The list here has no size limit, unlike Cobblemon's six-slot party.
 */
public final class PlayerPartyStore {
    private final List<Pokemon> pokemon = new ArrayList<>();

    public void add(Pokemon member) {
        member.setWild(false);
        pokemon.add(member);
    }

    public List<Pokemon> toList() { return pokemon; }

    public List<BattlePokemon> toBattleTeam() {
        return pokemon.stream().map(member -> new BattlePokemon(member, member, List.of(), List.of())).toList();
    }
}
