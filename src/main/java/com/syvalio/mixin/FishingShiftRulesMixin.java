/*
 * Replaces the server's check of whether a shift choice is legal when the battle format is a
 * horde. In that case FishingShiftRules.canShift decides, given the Pokémon and whether the switch
 * is forced. In other formats the injection does nothing and the original isValid result stands.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.syvalio.FishingShiftRules;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.ShiftActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ShiftActionResponse.class, remap = false)
public abstract class FishingShiftRulesMixin {
    @Inject(method = "isValid",
            at = @At("HEAD"),
            cancellable = true)
    private void fishing$validateShift(ActiveBattlePokemon pokemon,
                                       ShowdownMoveset moves,
                                       boolean forced,
                                       CallbackInfoReturnable<Boolean> callback) {
        if (FishingBattleRules.isHorde(pokemon.getFormat().getBattleType().getName())) {
            // Setting a return value at HEAD cancels the original check, so its own rules never
            // run for horde battles.
            callback.setReturnValue(FishingShiftRules.canShift(pokemon,
                    forced));
        }
    }
}
