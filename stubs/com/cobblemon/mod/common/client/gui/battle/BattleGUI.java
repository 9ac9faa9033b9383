// Stand-in for Cobblemon's BattleGUI: the chosen response goes to its request; the open action selection is named.
package com.cobblemon.mod.common.client.gui.battle;

import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;

import net.minecraft.class_2960;

public final class BattleGUI {
    public static final Companion Companion = new Companion();
    public String actionSelection = "general";

    public static final class Companion {
        public class_2960 getBagResource() { return class_2960.method_60655("cobblemon", "textures/gui/battle/battle_menu_bag.png"); }
    }

    public void selectAction(SingleActionRequest request, ShowdownActionResponse response) { request.setResponse(response); }
}
