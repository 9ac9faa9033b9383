/*
 * Adds a capture option to the client's general battle action menu in horde battles whose first
 * side-2 actor is wild. After the constructor has built its tiles, the last tile is removed. A
 * capture option using the bag resource and the lambda$2$0 handler is put at its index, and the
 * removed tile is added back one place later with its own text, resource and click action.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;
import com.cobblemon.mod.common.util.LocalizationUtilsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.class_2960;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BattleGeneralActionSelection.class, remap = false)
public abstract class FishingCaptureMenuMixin {
    @Shadow @Final private List<BattleOptionTile> tiles;

    /**
     * The body never runs; the mixin binds this to the target's private addOption.
     */
    @Shadow
    private void addOption(int index, class_5250 text, class_2960 resource, Function0<Unit> action) {
        throw new AssertionError();
    }

    /**
     * Bound to the target's handler of that name so the capture option can reuse it.
     */
    @Shadow
    private static Unit lambda$2$0(BattleGeneralActionSelection self) {
        throw new AssertionError();
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void fishing$addCapture(CallbackInfo ci) {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        // The tiles.isEmpty check keeps the index below from becoming -1.
        if (battle == null
                || !FishingBattleRules.isHorde(battle.getBattleFormat().getBattleType().getName())
                || battle.getSide2().getActors().isEmpty()
                || battle.getSide2().getActors().getFirst().getType() != ActorType.WILD
                || tiles.isEmpty()) {
            return;
        }
        // Example: tiles at 0 to 3 give index 3. Tile 3 is removed, capture goes to 3, and the
        // removed tile returns at 4.
        int index = tiles.size() - 1;
        BattleOptionTile escape = tiles.remove(index);
        addOption(
                index,
                LocalizationUtilsKt.battleLang("ui.capture"),
                BattleGUI.Companion.getBagResource(),
                () -> lambda$2$0((BattleGeneralActionSelection) (Object) this)
        );
        addOption(index + 1, escape.getText(), escape.getResource(), escape.getOnClick());
    }
}
