// Stand-in for Cobblemon's BattleRegistry: the running battles. A start is refused while a player of it battles.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_3222;

public final class BattleRegistry {
    private static final Map<UUID, PokemonBattle> BATTLES = new LinkedHashMap<>();

    public static BattleStartResult startBattle(BattleFormat format, BattleSide side1, BattleSide side2, boolean canPreempt) {
        boolean busy = Stream.concat(Stream.of(side1.getActors()), Stream.of(side2.getActors())).anyMatch(actor ->
                actor.getType() == ActorType.PLAYER && battleOf(actor.getUuid()) != null);
        if (busy) return new ErroredBattleStart("A player is already battling");
        PokemonBattle battle = new PokemonBattle(format, side1, side2);
        BATTLES.put(battle.getBattleId(), battle);
        return new SuccessfulBattleStart(battle);
    }

    public static PokemonBattle getBattle(UUID id) { return BATTLES.get(id); }

    public static PokemonBattle getBattleByParticipatingPlayer(class_3222 player) { return battleOf(player.method_5667()); }

    private static PokemonBattle battleOf(UUID player) {
        for (PokemonBattle battle : BATTLES.values()) {
            for (BattleActor actor : battle.getActors()) if (actor.getType() == ActorType.PLAYER && actor.getUuid().equals(player)) return battle;
        }
        return null;
    }

    /** Runs each battle's dispatches and forgets the ended battles. */
    public static void tick() {
        for (PokemonBattle battle : List.copyOf(BATTLES.values())) battle.tick();
        BATTLES.values().removeIf(PokemonBattle::getEnded);
    }
}
