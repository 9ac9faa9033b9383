// Stand-in for Cobblemon's PokemonBattle: two sides whose actors get the battle type's active slots each. What would
// go to Showdown is recorded; dispatches wait for the battle's tick; ending it tells each actor and runs the handlers.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.net.messages.client.battle.BattleEndPacket;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.stream.Stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final BattleFormat format;
    private final BattleSide side1;
    private final BattleSide side2;
    private int turn;
    private boolean ended;
    private final List<Function1<PokemonBattle, Unit>> onEndHandlers = new ArrayList<>();
    private final Queue<Function0<Unit>> dispatches = new ArrayDeque<>();
    public final List<String> showdownMessages = new ArrayList<>();

    public PokemonBattle(BattleFormat format, BattleSide side1, BattleSide side2) {
        this.format = format;
        this.side1 = side1;
        this.side2 = side2;
        side1.setBattle(this);
        side2.setBattle(this);
        for (BattleActor actor : side1.getActors()) actor.join(this, "p1", format.getBattleType().getSlotsPerActor());
        for (BattleActor actor : side2.getActors()) actor.join(this, "p2", format.getBattleType().getSlotsPerActor());
    }

    public UUID getBattleId() { return battleId; }

    public BattleFormat getFormat() { return format; }

    public BattleSide getSide1() { return side1; }

    public BattleSide getSide2() { return side2; }

    public List<BattleActor> getActors() { return Stream.concat(Stream.of(side1.getActors()), Stream.of(side2.getActors())).toList(); }

    public int getTurn() { return turn; }

    public boolean getEnded() { return ended; }

    public boolean isPvW() {
        return Stream.of(side1.getActors()).allMatch(actor -> actor.getType() == ActorType.PLAYER)
                && Stream.of(side2.getActors()).allMatch(actor -> actor.getType() == ActorType.WILD);
    }

    public List<Function1<PokemonBattle, Unit>> getOnEndHandlers() { return onEndHandlers; }

    public void dispatchGo(Function0<Unit> dispatch) { dispatches.add(dispatch); }

    public void writeShowdownAction(String line) { showdownMessages.add(line); }

    public void tick() {
        for (Function0<Unit> dispatch; (dispatch = dispatches.poll()) != null; ) dispatch.invoke();
    }

    /** Starts the next turn: each actor gets a request for all its slots and is asked to choose. */
    public void turn() {
        turn++;
        for (BattleActor actor : getActors()) actor.ask();
    }

    public void end() {
        if (ended) return;
        ended = true;
        for (BattleActor actor : getActors()) actor.sendUpdate(new BattleEndPacket());
        for (Function1<PokemonBattle, Unit> handler : onEndHandlers) handler.invoke(this);
    }
}
