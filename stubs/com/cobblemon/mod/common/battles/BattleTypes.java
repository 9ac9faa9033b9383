// Stand-in for Cobblemon's BattleTypes.
package com.cobblemon.mod.common.battles;

import net.minecraft.class_2561;

public final class BattleTypes {
    public static final BattleTypes INSTANCE = new BattleTypes();
    private final BattleType singles = makeBattleType("singles", class_2561.method_43471("cobblemon.battle.type.singles"), 1, 1);

    public BattleType getSINGLES() { return singles; }

    public BattleType makeBattleType(String name, class_2561 displayName, int actorsPerSide, int slotsPerActor) {
        return new BattleType(name, displayName, actorsPerSide, slotsPerActor);
    }
}
