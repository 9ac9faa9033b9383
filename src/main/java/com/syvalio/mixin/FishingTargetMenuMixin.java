/*
 * Changes the target selection menu for horde battles. During construction, the first redirect
 * drops unavailable Pokémon from the list of possible targets and counts the ones left on each
 * side. The second redirect then uses those counts to place each tile. The first redirect must run
 * before any tile is made, because the counts and GUI width it stores set the tile positions.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleTargetSelection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = BattleTargetSelection.class, remap = false)
public abstract class FishingTargetMenuMixin {
    /**
     * Set by the first redirect and read by the tile redirect, so both use the same format
     * decision.
     */
    @Unique
    private boolean fishing$horde;

    /**
     * The ally and foe counts start at zero for each new menu and are only raised in the first
     * redirect.
     */
    @Unique
    private int fishing$allyCount;

    @Unique
    private int fishing$foeCount;

    /**
     * The two running indices number each side's tiles from zero, in the order the tiles are
     * created.
     */
    @Unique
    private int fishing$allyIndex;

    @Unique
    private int fishing$foeIndex;

    @Unique
    private int fishing$guiWidth;

    @Redirect(method = "<init>",
            at = @At(value = "INVOKE",
                    target = "Lcom/cobblemon/mod/common/client/battle/" +
                            "ActiveClientBattlePokemon;" +
                            "getAllActivePokemon()Ljava/util/List;"))
    private List<ActiveClientBattlePokemon> fishing$occupiedTargets(
            ActiveClientBattlePokemon user) {
        List<ActiveClientBattlePokemon> all = user.getAllActivePokemon();
        // The format is checked here and not in the tile redirect because the tile redirect has no
        // user to ask.
        fishing$horde = FishingBattleRules.isHorde(user.getFormat().getBattleType().getName());
        if (!fishing$horde) {
            return all;
        }

        List<ActiveClientBattlePokemon> filtered =
                new ArrayList<>(all.size());
        // A Pokémon that FishingBattleRules.available rejects gets no tile and is not counted, so
        // gaps don't shift the centring.
        for (int i = 0; i < all.size(); i++) {
            ActiveClientBattlePokemon target = all.get(i);
            if (!FishingBattleRules.available(target)) {
                continue;
            }
            filtered.add(target);
            if (target.isAllied(user)) {
                fishing$allyCount++;
            } else {
                fishing$foeCount++;
            }
        }
        // The width is read once, so every tile uses the same value.
        fishing$guiWidth =
                class_310.method_1551().method_22683().method_4486();
        return filtered;
    }

    @Redirect(method = "<init>",
            at = @At(value = "NEW",
                    target = "com/cobblemon/mod/common/client/gui/battle/" +
                            "subscreen/BattleTargetSelection$TargetTile"))
    private BattleTargetSelection.TargetTile fishing$createTile(BattleTargetSelection menu,
                                          BattleTargetSelection parent,
                                          ActiveClientBattlePokemon target,
                                          float x,
                                          float y,
                                          BattleTargetSelection.Companion
                                                  .ArrowDirection direction) {
        // Outside horde battles the original coordinates and arrow direction are passed through
        // unchanged.
        if (fishing$horde) {
            // One centred row per side, allies below foes.
            boolean ally =
                    target.isAllied(menu.getRequest().getActivePokemon());
            int count = ally ? fishing$allyCount : fishing$foeCount;
            // Post-increment gives the current tile index 0, 1, 2, … and moves on for the next
            // tile on that side.
            int index = ally ? fishing$allyIndex++ : fishing$foeIndex++;
            // With width 400 and three foes, the row starts at (400 − 279) / 2 = 60.5, so the
            // tiles sit at x = 60.5, 153.5 and 246.5, 93 apart.
            x = (fishing$guiWidth - 93 * count) / 2.0F + index * 93;
            // Foes sit 44 below menu.method_46427(). Allies sit a further 34 below that.
            y = menu.method_46427() + 44 + (ally ? 34 : 0);
            direction = ally
                    ? BattleTargetSelection.Companion.ArrowDirection.UP
                    : BattleTargetSelection.Companion.ArrowDirection.DOWN;
        }
        return menu.new TargetTile(parent, target, x, y, direction);
    }
}
