// Stand-in for Cobblemon's SpawnDetail: a bucket, a weight and an optional fixed percentage.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;

public abstract class SpawnDetail {
    private final String bucket;
    private final float weight;
    private final float percentage;

    protected SpawnDetail(String bucket, float weight, float percentage) {
        this.bucket = bucket;
        this.weight = weight;
        this.percentage = percentage;
    }

    public String getBucket() { return bucket; }

    public float getWeight() { return weight; }

    /** A fixed chance in percent, or a negative number for none. */
    public float getPercentage() { return percentage; }

    public abstract SpawnAction<?> doSpawn(SpawnablePosition position);
}
