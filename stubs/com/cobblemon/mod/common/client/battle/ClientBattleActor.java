// Stand-in for Cobblemon's ClientBattleActor: an actor's type and active slots on the client.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;

import java.util.ArrayList;
import java.util.List;

public final class ClientBattleActor {
    private final ActorType type;
    private final List<ActiveClientBattlePokemon> activePokemon = new ArrayList<>();
    private ClientBattleSide side;

    public ClientBattleActor(ActorType type) { this.type = type; }

    public ActorType getType() { return type; }

    public List<ActiveClientBattlePokemon> getActivePokemon() { return activePokemon; }

    public ClientBattleSide getSide() { return side; }

    void setSide(ClientBattleSide side) { this.side = side; }
}
