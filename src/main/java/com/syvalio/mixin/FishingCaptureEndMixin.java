/*
 * After the client handles a capture-end packet, a successful capture in a horde-format battle
 * sets the captured target's client hp to 0. fishing$isAvailable in FishingClientTargetMixin
 * treats a slot with hp 0 as unavailable.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.net.battle.BattleCaptureEndHandler;
import com.cobblemon.mod.common.net.messages.client.battle.BattleCaptureEndPacket;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BattleCaptureEndHandler.class, remap = false)
public abstract class FishingCaptureEndMixin {
    @Inject(method = "handle(Lcom/cobblemon/mod/common/net/messages/client/battle/BattleCaptureEndPacket;Lnet/minecraft/client/Minecraft;)V", at = @At("TAIL"), remap = true)
    private void fishing$removeCapturedTarget(BattleCaptureEndPacket packet, class_310 minecraft, CallbackInfo ci) {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        // Nothing changes when there is no client battle, the capture failed, or the battle type
        // name is not a horde format.
        if (battle == null
                || !packet.getSucceeded()
                || !FishingBattleRules.isHorde(battle.getBattleFormat().getBattleType().getName())) {
            return;
        }
        // The second element of the looked-up pair is the active slot at the packet's target PNX.
        ActiveClientBattlePokemon pokemon = battle.getPokemonFromPNX(packet.getTargetPNX()).getSecond();
        // The slot can be empty, in which case there is no hp to set.
        if (pokemon.getBattlePokemon() != null) {
            pokemon.getBattlePokemon().setHpValue(0.0F);
        }
    }
}
