/*
 * Catches the error Showdown reports for a rejected shift in a horde battle and puts back the
 * actor's stored shift choice instead of letting the error be handled. The stored choice comes
 * from FishingChoiceState, which every battle actor must implement for the cast below to work.
 * Other formats and other errors reach the original invoke unchanged.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.syvalio.FishingChoiceState;
import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.interpreter.instructions.ErrorInstruction;

import kotlin.Unit;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ErrorInstruction.class, remap = false)
public abstract class FishingShiftErrorMixin {
    @Shadow
    @Final
    private BattleActor battleActor;

    @Shadow
    @Final
    private BattleMessage message;

    @Inject(method = "invoke",
            at = @At("HEAD"),
            cancellable = true)
    private void fishing$retryShift(PokemonBattle battle,
                                    CallbackInfo callback) {
        if (!FishingBattleRules.isHorde(battle.getFormat().getBattleType().getName())) {
            return;
        }
        // Only this exact prefix of the raw protocol line is handled, so any other error text
        // falls through.
        if (!message.getRawMessage().startsWith(
                "|error|[Invalid choice] Can't shift:")) {
            return;
        }
        FishingChoiceState state = (FishingChoiceState) battleActor;
        // With no stored shift choice there is nothing to restore, so the normal error handling
        // runs.
        if (!state.fishing$hasShiftChoice(battle)) {
            return;
        }

        // The restore is queued through dispatchGo rather than run at once, so it happens in the
        // battle's dispatch order.
        battle.dispatchGo(() -> {
            state.fishing$restoreShiftChoice(battle);
            return Unit.INSTANCE;
        });
        // Cancelling stops the original instruction from handling the error.
        callback.cancel();
    }
}
