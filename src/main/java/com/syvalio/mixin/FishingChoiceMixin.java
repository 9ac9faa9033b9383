/*
 * Adds horde-battle rules for shifting to battle actors. setActionResponses is checked first: a
 * shift response that FishingShiftRules rejects, or that sits past the active list, discards every
 * response and sends the request again so the player must choose anew. When responses are written,
 * a turn holding a shift saves the request, with passed slots cleared, and the turn number. turn()
 * drops a request saved on another turn. Through FishingChoiceState, other code can ask whether
 * that saved choice applies to a battle and restore it once as the actor's pending request.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.syvalio.FishingChoiceState;
import com.syvalio.FishingShiftRules;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.ForcePassActionResponse;
import com.cobblemon.mod.common.battles.PassActionResponse;
import com.cobblemon.mod.common.battles.ShiftActionResponse;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.net.messages.client.battle.BattleApplyPassResponsePacket;
import com.cobblemon.mod.common.net.messages.client.battle.BattleMakeChoicePacket;
import com.cobblemon.mod.common.net.messages.client.battle.BattleQueueRequestPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BattleActor.class, remap = false)
public abstract class FishingChoiceMixin implements FishingChoiceState {
    /**
     * Null when no shift choice is held. Otherwise it is either the actor's own request or a copy
     * whose passed slots are null.
     */
    @Unique private ShowdownActionRequest fishing$shiftRequest;
    /**
     * -1 means no shift turn was recorded; it is compared against the battle's current turn.
     */
    @Unique private int fishing$shiftTurn = -1;

    @Inject(method = "setActionResponses", at = @At("HEAD"), cancellable = true)
    private void fishing$preflight(List<? extends ShowdownActionResponse> responses, CallbackInfo ci) {
        BattleActor actor = (BattleActor) (Object) this;
        ShowdownActionRequest request = actor.getRequest();
        if (request == null
                || !FishingBattleRules.isHorde(actor.getBattle().getFormat().getBattleType().getName())) {
            return;
        }
        List<ActiveBattlePokemon> active = actor.getActivePokemon();
        for (int index = 0; index < responses.size(); index++) {
            if (!(responses.get(index) instanceof ShiftActionResponse)) {
                continue;
            }
            // An index past the forceSwitch list counts as not forced. Example: forceSwitch [true]
            // with a shift at index 1 gives false.
            boolean forced = index < request.getForceSwitch().size() && request.getForceSwitch().get(index);
            if (index >= active.size() || !FishingShiftRules.canShift(active.get(index), forced)) {
                // The rejected responses are dropped and the client is sent the request again,
                // plus one pass packet for each expected pass action. Cancelling keeps the
                // original setActionResponses from storing them.
                actor.getResponses().clear();
                actor.setMustChoose(true);
                actor.sendMessage(class_2561.method_43471(FishingShiftRules.UNAVAILABLE));
                actor.sendUpdate(new BattleQueueRequestPacket(request));
                actor.sendUpdate(new BattleMakeChoicePacket());
                for (int pass = 0; pass < actor.getExpectingPassActions().size(); pass++) {
                    actor.sendUpdate(new BattleApplyPassResponsePacket());
                }
                ci.cancel();
                return;
            }
        }
    }

    @Inject(method = "writeShowdownResponse", at = @At("HEAD"))
    private void fishing$rememberChoice(CallbackInfo ci) {
        BattleActor actor = (BattleActor) (Object) this;
        // Cleared on every write, so a turn without a shift leaves no saved request, though the
        // turn number stays.
        fishing$shiftRequest = null;
        ShowdownActionRequest request = actor.getRequest();
        if (request == null
                || !FishingBattleRules.isHorde(actor.getBattle().getFormat().getBattleType().getName())) {
            return;
        }
        boolean shift = false;
        for (ShowdownActionResponse response : actor.getResponses()) {
            if (response instanceof ShiftActionResponse) {
                shift = true;
                break;
            }
        }
        if (!shift) {
            return;
        }
        fishing$shiftTurn = actor.getBattle().getTurn();
        fishing$shiftRequest = request;
        List<ShowdownMoveset> active = request.getActive();
        if (active == null) {
            return;
        }
        // Bounded by both lists so a response with no matching moveset slot is ignored.
        for (int index = 0; index < actor.getResponses().size() && index < active.size(); index++) {
            ShowdownActionResponse response = actor.getResponses().get(index);
            if (response != PassActionResponse.INSTANCE && !(response instanceof ForcePassActionResponse)) {
                continue;
            }
            // Copy the request once before clearing slots so the original stays untouched
            if (fishing$shiftRequest == request) {
                fishing$shiftRequest = new ShowdownActionRequest(
                        request.getWait(),
                        new ArrayList<>(active),
                        new ArrayList<>(request.getForceSwitch()),
                        request.getNoCancel(),
                        request.getSide());
            }
            // Example: two movesets with responses Shift then Pass. A copy is made and slot 1
            // becomes null, while slot 0 keeps its moveset.
            fishing$shiftRequest.getActive().set(index, null);
        }
    }

    @Inject(method = "turn", at = @At("HEAD"))
    private void fishing$expireChoice(CallbackInfo ci) {
        // A request saved on the current turn survives; one saved on any other turn is dropped.
        if (fishing$shiftTurn != ((BattleActor) (Object) this).getBattle().getTurn()) {
            fishing$shiftRequest = null;
        }
    }

    @Override
    public boolean fishing$hasShiftChoice(PokemonBattle battle) {
        BattleActor actor = (BattleActor) (Object) this;
        return fishing$shiftRequest != null
                && actor.getBattle() == battle
                && !battle.getEnded()
                && fishing$shiftTurn == battle.getTurn();
    }

    @Override
    public boolean fishing$restoreShiftChoice(PokemonBattle battle) {
        BattleActor actor = (BattleActor) (Object) this;
        // Nothing is restored while the actor already has a pending request.
        if (!fishing$hasShiftChoice(battle) || actor.getRequest() != null) {
            return false;
        }
        ShowdownActionRequest request = fishing$shiftRequest;
        // The saved request is consumed here, so each one can be restored only once.
        fishing$shiftRequest = null;
        actor.getResponses().clear();
        actor.setRequest(request);
        actor.setMustChoose(true);
        actor.sendUpdate(new BattleQueueRequestPacket(request));
        actor.sendUpdate(new BattleMakeChoicePacket());
        return true;
    }
}
