// Stand-in for Cobblemon's EntityBackedBattleActor: an actor standing for an entity in the world.
package com.cobblemon.mod.common.api.battles.model.actor;

import kotlin.Pair;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public interface EntityBackedBattleActor<T extends class_1309> {
    T getEntity();

    /** Where the entity stood when the battle started. */
    class_243 getInitialPos();

    Pair<class_3218, class_243> getWorldAndPosition();
}
