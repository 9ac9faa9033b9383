// Stand-in for Cobblemon's ActiveBattlePokemon: one active slot of an actor and the battle Pokémon in it.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;

public class ActiveBattlePokemon implements Targetable {
    private final BattleActor actor;
    private BattlePokemon battlePokemon;

    public ActiveBattlePokemon(BattleActor actor, BattlePokemon battlePokemon) {
        this.actor = actor;
        this.battlePokemon = battlePokemon;
    }

    public BattleActor getActor() { return actor; }

    public BattleSide getSide() { return actor.getSide(); }

    public BattlePokemon getBattlePokemon() { return battlePokemon; }

    public void setBattlePokemon(BattlePokemon battlePokemon) { this.battlePokemon = battlePokemon; }

    public boolean isAlive() { return battlePokemon != null && battlePokemon.getHealth() > 0; }

    public boolean isGone() { return battlePokemon != null && battlePokemon.getGone(); }

    @Override public boolean hasPokemon() { return battlePokemon != null; }

    @Override public BattleFormat getFormat() { return actor.getBattle().getFormat(); }

    @Override public Iterable<Targetable> getAllActivePokemon() {
        List<Targetable> all = new ArrayList<>(getSide().getActivePokemon());
        all.addAll(getSide().getOppositeSide().getActivePokemon());
        return all;
    }

    @Override public boolean isAllied(Targetable other) { return other instanceof ActiveBattlePokemon active && active.getSide() == getSide(); }

    @Override public List<Targetable> getAdjacent() {
        return Targetable.neighbours(this, getSide().getActivePokemon(), getSide().getOppositeSide().getActivePokemon());
    }

    /** Where this slot's Pokémon is sent out: by default where its actor stood at the start, when known. */
    public class_243 getSendOutPosition() { return actor.getInitialPos(); }
}
