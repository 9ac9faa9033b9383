/*
 * Makes getResolvedLayers return an empty list when every variation of the resolver has null
 * layers, so such a model yields no layers to draw.
 */
package com.syvalio.mixin;

import com.cobblemon.mod.common.client.render.ModelAssetVariation;
import com.cobblemon.mod.common.client.render.ModelLayer;
import com.cobblemon.mod.common.client.render.VaryingRenderableResolver;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = VaryingRenderableResolver.class, remap = false)
public abstract class FishingLayerRenderMixin {
    @Inject(method = "getResolvedLayers", at = @At("HEAD"), cancellable = true)
    private void fishing$skipAbsentLayers(
            PosableState state,
            CallbackInfoReturnable<Iterable<ModelLayer>> cir) {
        List variations = ((VaryingRenderableResolver) (Object) this).getVariations();
        // The first variation with layers returns at once and leaves the original method to run.
        // With no variations at all, the loop is skipped and the empty list is returned.
        for (int index = 0; index < variations.size(); index++) {
            if (((ModelAssetVariation) variations.get(index)).getLayers() != null) {
                return;
            }
        }
        cir.setReturnValue(List.of());
    }
}
