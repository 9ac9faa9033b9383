// Stand-in for Cobblemon's PokemonProperties: a species with optional alpha, shiny and level.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

public final class PokemonProperties {
    private String species;
    private Boolean alpha;
    private Boolean shiny;
    private Integer level;

    /**
     * The whole string becomes the species in this stub, unlike Cobblemon, which splits it into
     * property tokens.
     */
    public static PokemonProperties parse(String species) {
        PokemonProperties properties = new PokemonProperties();
        properties.species = species;
        return properties;
    }

    public String getSpecies() { return species; }

    public Boolean getAlpha() { return alpha; }

    public void setAlpha(Boolean alpha) { this.alpha = alpha; }

    public void setShiny(Boolean shiny) { this.shiny = shiny; }

    public void setLevel(Integer level) { this.level = level; }

    public PokemonProperties copy() {
        PokemonProperties copy = parse(species);
        copy.alpha = alpha;
        copy.shiny = shiny;
        copy.level = level;
        return copy;
    }

    public Pokemon create() {
        Pokemon pokemon = new Pokemon(new Species(species), level == null ? 10 : level);
        if (alpha != null) pokemon.setAlpha(alpha);
        if (shiny != null) pokemon.setShiny(shiny);
        return pokemon;
    }
}
