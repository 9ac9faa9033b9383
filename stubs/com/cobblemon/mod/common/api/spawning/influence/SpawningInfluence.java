// Stand-in for Cobblemon's SpawningInfluence.
package com.cobblemon.mod.common.api.spawning.influence;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;

import java.util.Map;

public interface SpawningInfluence {
    float affectWeight(SpawnDetail detail, SpawnablePosition position, float weight);

    void affectBucketWeights(Map<String, Float> bucketWeights);
}
