// Stand-in for Cobblemon's Spawner.
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.SpawnPool;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;

import java.util.List;
import java.util.Map;

public interface Spawner {
    Map<String, Float> getBuckets();

    SpawnPool getSpawnPool();

    List<SpawnDetail> getMatchingSpawns(String bucket, SpawnablePosition position);
}
