// Stand-in for Cobblemon's ClientBattleSide.
package com.cobblemon.mod.common.client.battle;

import java.util.List;

public final class ClientBattleSide {
    private final List<ClientBattleActor> actors;
    private ClientBattle battle;

    public ClientBattleSide(List<ClientBattleActor> actors) {
        this.actors = actors;
        for (ClientBattleActor actor : actors) actor.setSide(this);
    }

    public List<ClientBattleActor> getActors() { return actors; }

    public ClientBattle getBattle() { return battle; }

    void setBattle(ClientBattle battle) { this.battle = battle; }
}
