// Stand-in for Cobblemon's PokemonEntity: a Pokémon in the world, its battle id, busy locks and side delegate.
// forceBattle starts a single wild battle against the player's party.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.SuccessfulBattleStart;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.ai.RandomBattleAI;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class PokemonEntity extends class_1309 {
    private final Pokemon pokemon;
    private UUID battleId;
    public final List<Object> busyLocks = new ArrayList<>();
    private PokemonSideDelegate delegate;

    public PokemonEntity(class_1937 level, Pokemon pokemon, class_243 position) {
        super(level, position);
        this.pokemon = pokemon;
        pokemon.setEntity(this);
    }

    public Pokemon getPokemon() { return pokemon; }

    public UUID getBattleId() { return battleId; }

    public void setBattleId(UUID battleId) { this.battleId = battleId; }

    public boolean isBusy() { return !busyLocks.isEmpty() || battleId != null; }

    public class_2960 getBattleTheme() { return class_2960.method_60655("cobblemon", "battle.pvw.default"); }

    public PokemonSideDelegate getDelegate() { return delegate; }

    public void setDelegate(PokemonSideDelegate delegate) { this.delegate = delegate; }

    public boolean forceBattle(class_3222 player) {
        if (battleId != null) return false;
        var wild = new PokemonBattleActor(pokemon.getUuid(), new BattlePokemon(pokemon, pokemon, List.of(), List.of()), 15, new RandomBattleAI());
        var team = new PlayerBattleActor(player.method_5667(), PlayerExtensionsKt.party(player).toBattleTeam());
        return BattleRegistry.startBattle(BattleFormat.Companion.getGEN_9_SINGLES(), new BattleSide(team), new BattleSide(wild), false)
                instanceof SuccessfulBattleStart;
    }
}
