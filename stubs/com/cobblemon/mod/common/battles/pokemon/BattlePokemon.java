// Stand-in for Cobblemon's BattlePokemon: a Pokémon as it takes part in a battle; gone once it left it (captured).
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

public final class BattlePokemon {
    private final Pokemon effectedPokemon;
    private BattleActor actor;
    private boolean gone;

    /**
     * The other three arguments are dropped here, while Cobblemon's BattlePokemon keeps
     * originalPokemon as a field of its own.
     */
    public BattlePokemon(Pokemon originalPokemon, Pokemon effectedPokemon, List<?> postBattleOperations, List<?> contextManagers) {
        this.effectedPokemon = effectedPokemon;
    }

    public Pokemon getEffectedPokemon() { return effectedPokemon; }

    public int getHealth() { return effectedPokemon.getCurrentHealth(); }

    public PokemonEntity getEntity() { return effectedPokemon.getEntity(); }

    public BattleActor getActor() { return actor; }

    public void setActor(BattleActor actor) { this.actor = actor; }

    public boolean getGone() { return gone; }

    public void setGone(boolean gone) { this.gone = gone; }
}
