// Stand-in for Cobblemon's BasicSpawner: picks a bucket by its weight after the position's influences changed the
// bucket weights, then a detail of that bucket by its weight at the position, and plans that detail's spawn.
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.SpawnPool;
import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import net.minecraft.class_5819;

public final class BasicSpawner implements Spawner {
    private final SpawnPool spawnPool;
    private final Map<String, Float> buckets;

    public BasicSpawner(SpawnPool spawnPool, Map<String, Float> buckets) {
        this.spawnPool = spawnPool;
        this.buckets = buckets;
    }

    @Override public Map<String, Float> getBuckets() { return buckets; }

    @Override public SpawnPool getSpawnPool() { return spawnPool; }

    /**
     * The position is ignored here, unlike Cobblemon, which also keeps only details whose
     * conditions hold at it.
     */
    @Override public List<SpawnDetail> getMatchingSpawns(String bucket, SpawnablePosition position) {
        return spawnPool.details().stream().filter(detail -> detail.getBucket().equals(bucket)).toList();
    }

    public SpawnAction<?> calculateSpawnActionForPosition(SpawnCause cause, SpawnablePosition position) {
        Map<String, Float> weights = new LinkedHashMap<>(buckets);
        for (SpawningInfluence influence : position.getInfluences()) influence.affectBucketWeights(weights);
        class_5819 random = position.getWorld().getRandom();
        String bucket = pick(weights.keySet(), weights::get, random);
        SpawnDetail detail = bucket == null ? null : pick(getMatchingSpawns(bucket, position), position::getWeight, random);
        return detail == null ? null : detail.doSpawn(position);
    }

    private static <T> T pick(Collection<T> options, ToDoubleFunction<T> weight, class_5819 random) {
        double roll = random.nextFloat() * options.stream().mapToDouble(weight).filter(w -> w > 0).sum();
        for (T option : options) {
            double optionWeight = weight.applyAsDouble(option);
            if (optionWeight > 0 && (roll -= optionWeight) < 0) return option;
        }
        return null;
    }
}
