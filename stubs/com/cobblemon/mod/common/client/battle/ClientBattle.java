// Stand-in for Cobblemon's ClientBattle: the battle as the client sees it.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.battles.BattleFormat;

import kotlin.Pair;

public final class ClientBattle {
    private final BattleFormat battleFormat;
    private final ClientBattleSide side1;
    private final ClientBattleSide side2;

    public ClientBattle(BattleFormat battleFormat, ClientBattleSide side1, ClientBattleSide side2) {
        this.battleFormat = battleFormat;
        this.side1 = side1;
        this.side2 = side2;
        side1.setBattle(this);
        side2.setBattle(this);
    }

    public BattleFormat getBattleFormat() { return battleFormat; }

    public ClientBattleSide getSide1() { return side1; }

    public ClientBattleSide getSide2() { return side2; }

    /** Finds a slot by Showdown's position name, such as p2b: side 2, its first actor, slot b. */
    public Pair<ClientBattleActor, ActiveClientBattlePokemon> getPokemonFromPNX(String pnx) {
        ClientBattleActor actor = (pnx.startsWith("p1") ? side1 : side2).getActors().getFirst();
        return new Pair<>(actor, actor.getActivePokemon().get(pnx.charAt(2) - 'a'));
    }
}
