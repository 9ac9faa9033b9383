/*
 * Changes targeting and send-out placement for horde battles on the server. getAdjacent is
 * replaced with FishingBattleRules.adjacent, so any active Pokémon can reach the targets those
 * rules allow. After getSendOutPosition has worked out its result, sides with three or more active
 * Pokémon are spread out in a line beside the side's starting point. If anything needed for that
 * is missing, the original position is kept.
 */
package com.syvalio.mixin;

import com.syvalio.FishingBattleRules;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.Targetable;

import java.util.List;

import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ActiveBattlePokemon.class, remap = false)
public abstract class FishingTargetMixin {
    @Inject(method = "getAdjacent",
            at = @At("HEAD"),
            cancellable = true)
    private void fishing$targets(CallbackInfoReturnable<List<Targetable>>
                                         callback) {
        Targetable pokemon = (Targetable) this;
        if (FishingBattleRules.isHorde(pokemon.getFormat().getBattleType().getName())) {
            // Setting the return value at HEAD skips the original adjacency logic completely.
            callback.setReturnValue(FishingBattleRules.adjacent(pokemon));
        }
    }

    @Inject(method = "getSendOutPosition",
            at = @At("RETURN"),
            cancellable = true)
    private void fishing$positions(CallbackInfoReturnable<class_243> callback) {
        ActiveBattlePokemon pokemon = (ActiveBattlePokemon) (Object) this;
        // A null original result is kept, so no placement is made up where the original gave none.
        if (!FishingBattleRules.isHorde(pokemon.getFormat().getBattleType().getName()) ||
                callback.getReturnValue() == null) {
            return;
        }

        BattleSide side = pokemon.getSide();
        List<ActiveBattlePokemon> active = side.getActivePokemon();
        // Sides with one or two active Pokémon keep the original layout.
        if (active.size() < 3) {
            return;
        }
        // Both actors must be entity-backed to have start positions. Only the first actor on the
        // opposite side is used to find the foe.
        if (!(pokemon.getActor() instanceof
                EntityBackedBattleActor ally) ||
                !(side.getOppositeSide().getActors()[0] instanceof
                        EntityBackedBattleActor foe)) {
            return;
        }

        class_243 center = ally.getInitialPos();
        class_243 foeCenter = foe.getInitialPos();
        if (center == null || foeCenter == null) {
            return;
        }

        // Spread the side's Pokémon along the line perpendicular to the foe.
        class_243 axis = foeCenter.method_1020(center);
        // Rotating the axis (x, z) a quarter turn gives (−z, 0, x), which is level and at right
        // angles to the line toward the foe.
        class_243 perpendicular = new class_243(-axis.field_1350, 0, axis.field_1352)
                .method_1029();
        // When both start points are the same, the axis is zero and so is its normalised form. A
        // fixed x direction is used instead.
        if (perpendicular.method_1027() < 0.1) {
            perpendicular = new class_243(1, 0, 0);
        }
        // Slots are 4 blocks apart around the centre. With three active, indices 0, 1 and 2 give
        // offsets −4, 0 and +4.
        double offset = (active.indexOf(pokemon) -
                (active.size() - 1) / 2.0) * 4.0;
        callback.setReturnValue(center.method_1019(perpendicular.method_1021(offset)));
    }
}
