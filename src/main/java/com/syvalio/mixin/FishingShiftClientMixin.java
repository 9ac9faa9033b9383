/*
 * Adds a horde-only check on the client before a shift choice is sent from the battle screen. Only
 * ShiftActionResponse choices made in a horde battle are examined, and they pass only in one fixed
 * case. Every other horde shift is cancelled, and the player is told why unless the battle no
 * longer matches the client's current one.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.syvalio.FishingShiftRules;
import com.cobblemon.mod.common.battles.ShiftActionResponse;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BattleGUI.class, remap = false)
public abstract class FishingShiftClientMixin {
    @Inject(method = "selectAction",
            at = @At("HEAD"),
            cancellable = true)
    private void fishing$validateChoice(SingleActionRequest request,
                                        ShowdownActionResponse response,
                                        CallbackInfo callback) {
        // Moves, switches and other responses go through to the original method untouched.
        if (!(response instanceof ShiftActionResponse)) {
            return;
        }

        ActiveClientBattlePokemon requesting = request.getActivePokemon();
        if (!FishingBattleRules.isHorde(requesting.getFormat().getBattleType().getName())) {
            return;
        }
        // A request from a battle other than the one the client is showing is dropped without a
        // message.
        if (CobblemonClient.INSTANCE.getBattle() !=
                requesting.getActor().getSide().getBattle()) {
            callback.cancel();
            return;
        }

        List<ActiveClientBattlePokemon> active =
                requesting.getActor().getActivePokemon();
        // A shift passes only when it is not a forced switch, exactly two Pokémon are active, the
        // requester holds the first slot and both are available.
        boolean pairActive = !request.getForceSwitch() && active.size() == 2 &&
                active.get(0) == requesting && FishingBattleRules.available(active.get(0)) &&
                FishingBattleRules.available(active.get(1));
        if (pairActive) {
            return;
        }

        // Cancelling at HEAD means the original selectAction never runs, so no shift is sent.
        callback.cancel();
        class_746 player = class_310.method_1551().field_1724;
        // The message is built from the FishingShiftRules.UNAVAILABLE key and is skipped when
        // there is no local player.
        if (player != null) {
            player.method_7353(
                    class_2561.method_43471(FishingShiftRules.UNAVAILABLE), true);
        }
    }
}
