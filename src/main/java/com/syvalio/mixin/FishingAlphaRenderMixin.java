/*
 * Cancels alpha-eye rendering for any pokémon entity whose client delegate lacks the "alpha_eyes"
 * aspect. Before cancelling it empties that delegate's stored eye trail positions, so no old trail
 * stays behind for a later render.
 */
package com.syvalio.mixin;

import com.cobblemon.mod.common.client.entity.PokemonClientDelegate;
import com.cobblemon.mod.common.client.render.pokemon.AlphaEyeRendererKt;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AlphaEyeRendererKt.class, remap = false)
public abstract class FishingAlphaRenderMixin {
    @Inject(method = "doAlphaEyeRendering", at = @At("HEAD"), cancellable = true)
    private static void fishing$skipAbsentEyes(
            PokemonEntity entity,
            float partialTicks,
            class_4587 poseStack,
            class_4597 buffers,
            CallbackInfo ci) {
        // Entities whose delegate is not a PokemonClientDelegate, or that have the aspect, fall
        // through to the normal rendering.
        if (entity.getDelegate() instanceof PokemonClientDelegate delegate
                && !delegate.getCurrentAspects().contains("alpha_eyes")) {
            if (!delegate.getEyeTrailPositions().isEmpty()) {
                delegate.getEyeTrailPositions().clear();
            }
            ci.cancel();
        }
    }
}
