// Stand-in for Cobblemon's target menu: a tile for each active slot, foes in the top row and allies below, from the
// left in slot order.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_339;

public final class BattleTargetSelection extends class_339 {
    public static final class Companion {
        public enum ArrowDirection { UP, DOWN }
    }

    private final SingleActionRequest request;
    public final List<TargetTile> targetTiles = new ArrayList<>();

    public BattleTargetSelection(BattleGUI battleGUI, SingleActionRequest request) {
        super(12, 200);
        this.request = request;
        List<ActiveClientBattlePokemon> targets = request.getActivePokemon().getAllActivePokemon();
        int allies = 0;
        int foes = 0;
        for (ActiveClientBattlePokemon target : targets) {
            boolean ally = target.isAllied(request.getActivePokemon());
            float x = getX() + 93 * (ally ? allies++ : foes++);
            targetTiles.add(new TargetTile(this, target, x, method_46427() + (ally ? 34 : 0),
                    ally ? Companion.ArrowDirection.UP : Companion.ArrowDirection.DOWN));
        }
    }

    public SingleActionRequest getRequest() { return request; }

    public final class TargetTile {
        public final ActiveClientBattlePokemon target;
        public final float x;
        public final float y;
        public final Companion.ArrowDirection direction;

        public TargetTile(BattleTargetSelection parent, ActiveClientBattlePokemon target, float x, float y, Companion.ArrowDirection direction) {
            this.target = target;
            this.x = x;
            this.y = y;
            this.direction = direction;
        }
    }
}
