// Stand-in for Cobblemon's PlayerBattleActor: a player's team in battle.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PlayerBattleActor extends BattleActor implements EntityBackedBattleActor<class_3222> {
    private class_2960 battleTheme;

    public PlayerBattleActor(UUID uuid, List<BattlePokemon> pokemonList) { super(uuid, new ArrayList<>(pokemonList)); }

    @Override public ActorType getType() { return ActorType.PLAYER; }

    public void setBattleTheme(class_2960 battleTheme) { this.battleTheme = battleTheme; }

    @Override public class_3222 getEntity() { return MinecraftServer.current() == null ? null : MinecraftServer.current().player(getUuid()); }

    @Override public Pair<class_3218, class_243> getWorldAndPosition() {
        class_3222 player = getEntity();
        return player == null ? null : new Pair<>((class_3218) player.method_37908(), player.method_19538());
    }
}
