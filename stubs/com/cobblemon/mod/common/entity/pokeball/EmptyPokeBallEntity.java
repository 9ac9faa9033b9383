// Stand-in for Cobblemon's EmptyPokeBallEntity: a thrown ball that captures the wild Pokémon it hits. In a battle it
// is refused unless the battle is singles and the wild actor has a single Pokémon; the one captured leaves the battle.
package com.cobblemon.mod.common.entity.pokeball;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleTypes;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import java.util.List;

import net.minecraft.class_1676;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

public class EmptyPokeBallEntity extends class_1676 {
    private final class_3222 thrower;

    public EmptyPokeBallEntity(class_3222 thrower) {
        super(thrower.method_37908(), thrower.method_19538());
        this.thrower = thrower;
    }

    /**
     * A hit captures at once and for certain here, while Cobblemon's ball rolls a catch chance and
     * shakes before the Pokémon is caught.
     */
    @Override public void method_7454(class_3966 hit) {
        if (!(hit.method_17782() instanceof PokemonEntity target) || !target.getPokemon().isWild()) return;
        Pokemon captured = target.getPokemon();
        if (target.getBattleId() != null) {
            PokemonBattle battle = BattleRegistry.getBattle(target.getBattleId());
            if (battle == null) return;
            if (battle.getFormat().getBattleType() != BattleTypes.INSTANCE.getSINGLES()) {
                refuse("cobblemon.capture.not_singles");
                return;
            }
            BattleActor wild = battle.getActors().stream().filter(actor -> actor.getType() == ActorType.WILD).findFirst().orElseThrow();
            List<BattlePokemon> candidates = wild.getPokemonList();
            if (candidates.size() > 1) {
                refuse("cobblemon.capture.multiple_wild");
                return;
            }
            candidates.getFirst().setGone(true);
            captured = candidates.getFirst().getEffectedPokemon();
            battle.writeShowdownAction(">capture " + wild.getShowdownId() + " " + captured.getSpecies().name());
        }
        PlayerExtensionsKt.party(thrower).add(captured);
        if (captured.getEntity() != null) captured.getEntity().method_31472();
        method_31472();
    }

    private void refuse(String key) {
        thrower.method_43496(class_2561.method_43471(key));
        method_31472();
    }
}
