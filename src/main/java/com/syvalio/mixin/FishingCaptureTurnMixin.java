/*
 * Changes what a battle actor writes to Showdown. In a horde-format PvW battle, a wild actor's
 * active pokémon that is gone sends "pass" instead of the string its chosen response would
 * produce.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = BattleActor.class, remap = false)
public abstract class FishingCaptureTurnMixin {
    @Redirect(method = "writeShowdownResponse$lambda$0", at = @At(
            value = "INVOKE",
            target = "Lcom/cobblemon/mod/common/battles/ShowdownActionResponse;toShowdownString(Lcom/cobblemon/mod/common/battles/ActiveBattlePokemon;Lcom/cobblemon/mod/common/battles/ShowdownMoveset;)Ljava/lang/String;"))
    private static String fishing$skipCaptured(ShowdownActionResponse response, ActiveBattlePokemon pokemon, ShowdownMoveset moveset) {
        BattleActor actor = pokemon.getActor();
        // All four conditions must hold; any other slot writes its normal response string.
        if (actor.getBattle().isPvW()
                && FishingBattleRules.isHorde(pokemon.getFormat().getBattleType().getName())
                && actor.getType() == ActorType.WILD
                && pokemon.isGone()) {
            return "pass";
        }
        return response.toShowdownString(pokemon, moveset);
    }
}
