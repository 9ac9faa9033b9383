// Stand-in for Cobblemon's SpawnablePosition: where a spawner looks, with the influences on that spot. A detail's
// weight there passes through each influence's affectWeight.
package com.cobblemon.mod.common.api.spawning.position;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.spawner.Spawner;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class SpawnablePosition {
    private final Spawner spawner;
    private final class_3218 world;
    private final class_2338 position;
    private final List<SpawningInfluence> influences = new ArrayList<>();

    public SpawnablePosition(Spawner spawner, class_3218 world, class_2338 position) {
        this.spawner = spawner;
        this.world = world;
        this.position = position;
    }

    public Spawner getSpawner() { return spawner; }

    public class_3218 getWorld() { return world; }

    public class_2338 getPosition() { return position; }

    public List<SpawningInfluence> getInfluences() { return influences; }

    public float getWeight(SpawnDetail detail) {
        float weight = detail.getWeight();
        for (SpawningInfluence influence : influences) weight = influence.affectWeight(detail, this, weight);
        return weight;
    }
}
