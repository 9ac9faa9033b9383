/*
 * Changes how an empty poké ball hitting an entity treats horde-format battles against wild
 * pokémon. Both redirects first call fishing$groupBattle, which returns null outside such battles;
 * in that case the original values pass through unchanged. Otherwise onHitEntity sees the battle's
 * own type where it reads SINGLES, and the wild actor's pokémon list is narrowed to the one entity
 * that was hit.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleType;
import com.cobblemon.mod.common.battles.BattleTypes;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = EmptyPokeBallEntity.class, remap = false)
public abstract class FishingCaptureMixin {
    @Unique
    private static PokemonBattle fishing$groupBattle(class_3966 result) {
        if (!(result.method_17782() instanceof PokemonEntity pokemonEntity) || pokemonEntity.getBattleId() == null) {
            return null;
        }
        PokemonBattle battle = BattleRegistry.getBattle(pokemonEntity.getBattleId());
        return battle == null
                || !battle.isPvW()
                || !FishingBattleRules.isHorde(battle.getFormat().getBattleType().getName())
                ? null
                : battle;
    }

    @Redirect(method = "onHitEntity", remap = true, at = @At(
            value = "INVOKE",
            remap = false,
            target = "Lcom/cobblemon/mod/common/battles/BattleTypes;getSINGLES()Lcom/cobblemon/mod/common/battles/BattleType;"))
    private BattleType fishing$allowedFormat(BattleTypes types, class_3966 result) {
        PokemonBattle battle = fishing$groupBattle(result);
        // With a horde battle, onHitEntity gets that battle's type in place of SINGLES.
        return battle == null ? types.getSINGLES() : battle.getFormat().getBattleType();
    }

    @Redirect(method = "onHitEntity", remap = true, at = @At(
            value = "INVOKE",
            remap = false,
            target = "Lcom/cobblemon/mod/common/api/battles/model/actor/BattleActor;getPokemonList()Ljava/util/List;"))
    private List<BattlePokemon> fishing$captureCandidate(BattleActor actor, class_3966 result) {
        List<BattlePokemon> pokemon = actor.getPokemonList();
        PokemonBattle battle = fishing$groupBattle(result);
        // Only the wild actor of the same horde battle gets a narrowed list.
        if (battle == null || actor.getBattle() != battle || actor.getType() != ActorType.WILD) {
            return pokemon;
        }
        // A non-null battle from the helper means the hit entity is a PokemonEntity.
        PokemonEntity captured = (PokemonEntity) result.method_17782();
        // The first candidate whose entity is the same object as the hit one and is not gone
        // becomes a one-element list. If none matches, the full list is returned.
        for (BattlePokemon candidate : pokemon) {
            if (candidate.getEntity() == captured && !candidate.getGone()) {
                return List.of(candidate);
            }
        }
        return pokemon;
    }
}
