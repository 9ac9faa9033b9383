// Stand-in for Cobblemon's BattleOptionTile: a tile of the action menu.
package com.cobblemon.mod.common.client.gui.battle.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.class_2960;
import net.minecraft.class_5250;

public record BattleOptionTile(class_5250 text, class_2960 resource, Function0<Unit> onClick) {
    public class_5250 getText() { return text; }

    public class_2960 getResource() { return resource; }

    public Function0<Unit> getOnClick() { return onClick; }
}
