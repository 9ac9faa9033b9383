// Stand-in for Cobblemon's spawn pool: the spawn details, each in a bucket.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public record SpawnPool(List<SpawnDetail> details) {
    public Set<String> getBuckets() { return details.stream().map(SpawnDetail::getBucket).collect(Collectors.toSet()); }
}
