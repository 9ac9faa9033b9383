// Stand-in for Cobblemon's ModelAssetVariation: the aspects a variation applies to and its layers, if any.
package com.cobblemon.mod.common.client.render;

import java.util.List;
import java.util.Set;

public record ModelAssetVariation(Set<String> aspects, List<ModelLayer> layers) {
    public List<ModelLayer> getLayers() { return layers; }
}
