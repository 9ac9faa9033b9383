/*
 * Lets FishingGroups decide the result of forceBattle for a pokémon entity before the original
 * method runs.
 */
package com.syvalio.mixin;

import com.syvalio.FishingGroups;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PokemonEntity.class, remap = false)
public abstract class FishingBattleMixin {
    @Inject(method = "forceBattle", at = @At("HEAD"), cancellable = true)
    private void fishing$group(class_3222 player, CallbackInfoReturnable<Boolean> cir) {
        Boolean result = FishingGroups.forceBattle((PokemonEntity) (Object) this, player);
        // A null result leaves the original forceBattle to run; a non-null Boolean becomes the
        // return value and skips it.
        if (result != null) {
            cir.setReturnValue(result);
        }
    }
}
