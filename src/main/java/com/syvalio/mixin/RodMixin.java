/*
 * Stops a server-side player from using the Poké Rod when FishingSessions.blockReel says reeling
 * is blocked for them. Client-side players and unblocked players reach the rod's own use logic.
 */
package com.syvalio.mixin;

import com.syvalio.FishingSessions;
import com.cobblemon.mod.common.item.interactive.PokerodItem;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PokerodItem.class, remap = false)
public abstract class RodMixin {
    @Inject(method = "use", at = @At("HEAD"), cancellable = true, remap = true)
    private void fishing$blockManualReel(class_1937 level,
                                         class_1657 player,
                                         class_1268 hand,
                                         CallbackInfoReturnable<class_1271<class_1799>> callback) {
        if (player instanceof class_3222 serverPlayer && FishingSessions.blockReel(serverPlayer)) {
            // The early return value wraps the stack in the hand, which cancels the original use
            // method so its reeling code never runs.
            callback.setReturnValue(class_1271.method_22431(player.method_5998(hand)));
        }
    }
}
