// Stand-in for Cobblemon's EntitySpawnResult: the entities a spawn action added.
package com.cobblemon.mod.common.api.spawning.detail;

import java.util.List;

import net.minecraft.class_1297;

public record EntitySpawnResult(List<class_1297> entities) {
    public List<class_1297> getEntities() { return entities; }
}
