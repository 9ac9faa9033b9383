// Stand-in for Cobblemon's VaryingRenderableResolver: the layers of the last variation with layers whose aspects the
// state has, or null when there is none.
package com.cobblemon.mod.common.client.render;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

import java.util.List;

public final class VaryingRenderableResolver {
    private final List<ModelAssetVariation> variations;

    public VaryingRenderableResolver(List<ModelAssetVariation> variations) { this.variations = variations; }

    public List<ModelAssetVariation> getVariations() { return variations; }

    public Iterable<ModelLayer> getResolvedLayers(PosableState state) {
        List<ModelLayer> layers = null;
        for (ModelAssetVariation variation : variations) {
            if (variation.getLayers() != null && state.aspects().containsAll(variation.aspects())) layers = variation.getLayers();
        }
        return layers;
    }
}
