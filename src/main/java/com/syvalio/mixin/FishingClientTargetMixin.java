/*
 * Gives client-side active battle slots the FishingBattleSlot check: a slot is available when it
 * holds a battle pokémon with hp above 0, which FishingCaptureEndMixin sets to 0 after a capture.
 * In horde formats getAdjacent is replaced by FishingBattleRules.adjacent.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.syvalio.FishingBattleSlot;
import com.cobblemon.mod.common.battles.Targetable;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ActiveClientBattlePokemon.class, remap = false)
public abstract class FishingClientTargetMixin implements FishingBattleSlot {
    @Override
    public boolean fishing$isAvailable() {
        ClientBattlePokemon pokemon = ((ActiveClientBattlePokemon) (Object) this).getBattlePokemon();
        return pokemon != null && pokemon.getHpValue() > 0.0F;
    }

    @Inject(method = "getAdjacent", at = @At("HEAD"), cancellable = true)
    private void fishing$targets(CallbackInfoReturnable<List<Targetable>> cir) {
        Targetable pokemon = (Targetable) this;
        // Other formats fall through to the original getAdjacent.
        if (FishingBattleRules.isHorde(pokemon.getFormat().getBattleType().getName())) {
            cir.setReturnValue(FishingBattleRules.adjacent(pokemon));
        }
    }
}
