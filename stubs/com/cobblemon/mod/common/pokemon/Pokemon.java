// Stand-in for Cobblemon's Pokemon: species, level, alpha, shiny, health, whether it is wild, and its entity.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.UUID;

public final class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private final int level;
    private boolean alpha;
    private boolean shiny;
    private int currentHealth;
    private boolean wild = true;
    private PokemonEntity entity;

    public Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
        currentHealth = getMaxHealth();
    }

    public UUID getUuid() { return uuid; }

    public Species getSpecies() { return species; }

    public boolean isAlpha() { return alpha; }

    public void setAlpha(boolean alpha) { this.alpha = alpha; }

    public boolean getShiny() { return shiny; }

    public void setShiny(boolean shiny) { this.shiny = shiny; }

    /**
     * Max health here is 10 + 2 × level (level 5 gives 20), unlike Cobblemon, which derives it
     * from the Pokémon's HP stat.
     */
    public int getMaxHealth() { return 10 + 2 * level; }

    public int getCurrentHealth() { return currentHealth; }

    public void setCurrentHealth(int health) { currentHealth = health; }

    public void heal() { currentHealth = getMaxHealth(); }

    public boolean isWild() { return wild; }

    public void setWild(boolean wild) { this.wild = wild; }

    public PokemonEntity getEntity() { return entity; }

    public void setEntity(PokemonEntity entity) { this.entity = entity; }

    @Override public String toString() {
        return species.name() + " lv" + level + (alpha ? " alpha" : "") + (shiny ? " shiny" : "");
    }
}
