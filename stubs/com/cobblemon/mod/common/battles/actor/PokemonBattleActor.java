// Stand-in for Cobblemon's PokemonBattleActor: a wild Pokémon in battle.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;

import net.minecraft.class_243;
import net.minecraft.class_3218;

public class PokemonBattleActor extends BattleActor implements EntityBackedBattleActor<PokemonEntity> {
    private final float fleeDistance;
    private final BattleAI battleAI;

    public PokemonBattleActor(UUID uuid, BattlePokemon pokemon, float fleeDistance, BattleAI battleAI) {
        super(uuid, new ArrayList<>(List.of(pokemon)));
        this.fleeDistance = fleeDistance;
        // battleAI is only stored here, while Cobblemon's wild actor picks its moves through it.
        this.battleAI = battleAI;
    }

    @Override public ActorType getType() { return ActorType.WILD; }

    @Override public PokemonEntity getEntity() { return getPokemonList().getFirst().getEntity(); }

    @Override public Pair<class_3218, class_243> getWorldAndPosition() {
        PokemonEntity entity = getEntity();
        return entity == null ? null : new Pair<>((class_3218) entity.method_37908(), entity.method_19538());
    }
}
