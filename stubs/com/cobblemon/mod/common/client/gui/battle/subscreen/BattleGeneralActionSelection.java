// Stand-in for Cobblemon's general action menu: fight, switch, capture (only in singles against a wild actor) and run.
// The capture tile opens the bag.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.battles.BattleTypes;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;
import com.cobblemon.mod.common.util.LocalizationUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.class_2960;
import net.minecraft.class_5250;

public final class BattleGeneralActionSelection {
    private final BattleGUI battleGUI;
    private final SingleActionRequest request;
    private final List<BattleOptionTile> tiles = new ArrayList<>();

    public BattleGeneralActionSelection(BattleGUI battleGUI, SingleActionRequest request) {
        this.battleGUI = battleGUI;
        this.request = request;
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        addOption(0, LocalizationUtilsKt.battleLang("ui.fight"), resource("fight"), () -> open("fight"));
        addOption(1, LocalizationUtilsKt.battleLang("ui.switch"), resource("switch"), () -> open("switch"));
        if (battle.getBattleFormat().getBattleType() == BattleTypes.INSTANCE.getSINGLES()
                && battle.getSide2().getActors().getFirst().getType() == ActorType.WILD) {
            addOption(2, LocalizationUtilsKt.battleLang("ui.capture"), BattleGUI.Companion.getBagResource(), () -> lambda$2$0(this));
        }
        addOption(tiles.size(), LocalizationUtilsKt.battleLang("ui.run"), resource("run"), () -> open("run"));
    }

    public List<BattleOptionTile> getTiles() { return tiles; }

    private static class_2960 resource(String name) {
        return class_2960.method_60655("cobblemon", "textures/gui/battle/battle_menu_" + name + ".png");
    }

    private Unit open(String selection) {
        battleGUI.actionSelection = selection;
        return Unit.INSTANCE;
    }

    private void addOption(int index, class_5250 text, class_2960 resource, Function0<Unit> onClick) {
        tiles.add(index, new BattleOptionTile(text, resource, onClick));
    }

    private static Unit lambda$2$0(BattleGeneralActionSelection self) { return self.open("bag"); }
}
