// Stand-in for Cobblemon's SpawnCause: the spawner and the entity that caused a spawn.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.spawner.Spawner;

import net.minecraft.class_1297;

public record SpawnCause(Spawner spawner, class_1297 entity) {}
