// Stand-in for Cobblemon's SpawnAction: a planned spawn whose future holds the result once it completes.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;

import java.util.concurrent.CompletableFuture;

public abstract class SpawnAction<R> {
    private final SpawnablePosition spawnablePosition;
    private final String bucket;
    private final SpawnDetail detail;
    private final CompletableFuture<R> future = new CompletableFuture<>();

    protected SpawnAction(SpawnablePosition spawnablePosition, String bucket, SpawnDetail detail) {
        this.spawnablePosition = spawnablePosition;
        this.bucket = bucket;
        this.detail = detail;
    }

    public SpawnablePosition getSpawnablePosition() { return spawnablePosition; }

    public String getBucket() { return bucket; }

    public SpawnDetail getDetail() { return detail; }

    public CompletableFuture<R> getFuture() { return future; }

    protected abstract R run();

    public void complete() { future.complete(run()); }
}
