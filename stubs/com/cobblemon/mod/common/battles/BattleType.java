// Stand-in for Cobblemon's BattleType: a name, the actors per side and the active slots per actor.
package com.cobblemon.mod.common.battles;

import net.minecraft.class_2561;

public record BattleType(String name, class_2561 displayName, int actorsPerSide, int slotsPerActor) {
    public String getName() { return name; }

    public int getSlotsPerActor() { return slotsPerActor; }
}
