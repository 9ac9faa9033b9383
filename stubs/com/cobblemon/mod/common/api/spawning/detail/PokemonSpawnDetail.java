// Stand-in for Cobblemon's PokemonSpawnDetail: spawns the Pokémon its properties describe.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;

import kotlin.ranges.IntRange;

public final class PokemonSpawnDetail extends SpawnDetail {
    private final PokemonProperties pokemon;

    public PokemonSpawnDetail(String bucket, PokemonProperties pokemon, float weight, float percentage) {
        super(bucket, weight, percentage);
        this.pokemon = pokemon;
    }

    public PokemonProperties getPokemon() { return pokemon; }

    @Override public SpawnAction<?> doSpawn(SpawnablePosition position) {
        // Fixed 5–20 levels and no item here; Cobblemon reads these from the detail.
        return new PokemonSpawnAction(position, getBucket(), this, pokemon.copy(), null, null, new IntRange(5, 20));
    }
}
