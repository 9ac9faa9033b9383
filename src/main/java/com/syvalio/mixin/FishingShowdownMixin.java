/*
 * Installs the horde battle rules into the Showdown service each time it opens a connection.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownService;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GraalShowdownService.class, remap = false)
public abstract class FishingShowdownMixin {
    /**
     * TAIL runs after the original method body, so the rules go into a service whose connection is
     * already open.
     */
    @Inject(method = "openConnection",
            at = @At("TAIL"))
    private void fishing$rules(CallbackInfo callback) {
        FishingBattleRules.install((GraalShowdownService) (Object) this);
    }
}
