// Stand-in for Cobblemon's ActiveClientBattlePokemon: one active slot on the client. It joins its actor's slots.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.Targetable;

import java.util.ArrayList;
import java.util.List;

public class ActiveClientBattlePokemon implements Targetable {
    private final ClientBattleActor actor;
    private final ClientBattlePokemon battlePokemon;

    public ActiveClientBattlePokemon(ClientBattleActor actor, ClientBattlePokemon battlePokemon) {
        this.actor = actor;
        this.battlePokemon = battlePokemon;
        actor.getActivePokemon().add(this);
    }

    public ClientBattleActor getActor() { return actor; }

    public ClientBattlePokemon getBattlePokemon() { return battlePokemon; }

    @Override public boolean hasPokemon() { return battlePokemon != null; }

    @Override public BattleFormat getFormat() { return actor.getSide().getBattle().getBattleFormat(); }

    private List<ActiveClientBattlePokemon> side(ClientBattleSide side) {
        List<ActiveClientBattlePokemon> active = new ArrayList<>();
        for (ClientBattleActor member : side.getActors()) active.addAll(member.getActivePokemon());
        return active;
    }

    private ClientBattleSide opposite() {
        ClientBattle battle = actor.getSide().getBattle();
        return battle.getSide1() == actor.getSide() ? battle.getSide2() : battle.getSide1();
    }

    /** Both sides' active slots, this side first. */
    @SuppressWarnings("rawtypes")
    @Override public List getAllActivePokemon() {
        List<ActiveClientBattlePokemon> all = side(actor.getSide());
        all.addAll(side(opposite()));
        return all;
    }

    @Override public boolean isAllied(Targetable other) {
        return other instanceof ActiveClientBattlePokemon active && active.actor.getSide() == actor.getSide();
    }

    @Override public List<Targetable> getAdjacent() { return Targetable.neighbours(this, side(actor.getSide()), side(opposite())); }
}
