/*
 * Hooks the fishing bobber entity so a rod with BLESSING adds a BlessingInfluence to the spawn
 * position, and so a new pokémon bite hands the bobber to FishingSessions. tickFishingLogic is
 * wrapped at HEAD and TAIL. The head skips the whole tick while FishingSessions reports the bobber
 * active, and otherwise records whether a bite was already pending. The tail calls
 * FishingSessions.begin only on the tick a pokémon bite first appears. Reeling in is refused when
 * FishingSessions.blockReel says so, and each result of spawnPokemonFromFishing is passed to
 * FishingSessions.recordSpawn.
 */
package com.syvalio.mixin;

import com.syvalio.BlessingInfluence;
import com.syvalio.FishingEnchantments;
import com.syvalio.FishingSessions;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.spawning.spawner.BasicSpawner;
import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PokeRodFishingBobberEntity.class, remap = false)
public abstract class BobberMixin {
    /**
     * Set at the head of each tick that runs and read at its tail, so begin fires on the change
     * only. Example: the head sees caughtFish false, giving false; the tail sees caughtFish true,
     * hookCountdown 20 and POKEMON, so begin runs. On the next tick the head sets true, so the
     * tail does not begin again.
     */
    @Unique private boolean fishing$hadBite;
    /**
     * Together with caughtFish, a value above 0 is what both tick hooks treat as a pending bite.
     */
    @Shadow private int hookCountdown;
    @Shadow private boolean caughtFish;
    @Shadow private PokeRodFishingBobberEntity.TypeCaught typeCaught;

    /**
     * Only the position's influences change; the spawner's own result is returned as is.
     */
    @Redirect(method = "planSpawn", at = @At(value = "INVOKE",
            target = "Lcom/cobblemon/mod/common/api/spawning/spawner/BasicSpawner;calculateSpawnActionForPosition(Lcom/cobblemon/mod/common/api/spawning/SpawnCause;Lcom/cobblemon/mod/common/api/spawning/position/SpawnablePosition;)Lcom/cobblemon/mod/common/api/spawning/detail/SpawnAction;"))
    private SpawnAction<?> fishing$blessing(BasicSpawner spawner, SpawnCause cause, SpawnablePosition position) {
        var bobber = (PokeRodFishingBobberEntity) (Object) this;
        if (bobber.method_6947() instanceof class_3222 player
                && FishingEnchantments.has(player, bobber.getRodStack(), FishingEnchantments.BLESSING)) {
            // The influence goes onto this position before the spawner computes its action, so it
            // affects only this spawn decision. It is added only when the owner is a server player
            // whose rod has BLESSING.
            position.getInfluences().add(new BlessingInfluence(position));
        }
        return spawner.calculateSpawnActionForPosition(cause, position);
    }

    @Inject(method = "tickFishingLogic", at = @At("HEAD"), cancellable = true)
    private void fishing$freeze(class_2338 pos, CallbackInfo ci) {
        // Cancelling at HEAD also keeps the TAIL hook from running, so no new session can begin
        // while one is active, and fishing$hadBite keeps its value from the last tick that ran.
        if (FishingSessions.active((PokeRodFishingBobberEntity) (Object) this)) {
            ci.cancel();
            return;
        }
        fishing$hadBite = caughtFish && hookCountdown > 0;
    }

    @Inject(method = "tickFishingLogic", at = @At("TAIL"))
    private void fishing$start(class_2338 pos, CallbackInfo ci) {
        if (!fishing$hadBite
                && caughtFish
                && hookCountdown > 0
                && typeCaught == PokeRodFishingBobberEntity.TypeCaught.POKEMON) {
            FishingSessions.begin((PokeRodFishingBobberEntity) (Object) this);
        }
    }

    /**
     * Setting a return value cancels retrieve before its body runs, so the line is not reeled in
     * and 0 is returned. This target is remapped, unlike the rest of the class.
     */
    @Inject(method = "retrieve", at = @At("HEAD"), cancellable = true, remap = true)
    private void fishing$preventBypass(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        if (((PokeRodFishingBobberEntity) (Object) this).method_6947()
                instanceof class_3222 player
                && FishingSessions.blockReel(player)) {
            cir.setReturnValue(0);
        }
    }

    /**
     * At RETURN the callback holds the value spawnPokemonFromFishing computed, and recordSpawn
     * gets it whether the spawn succeeded or not.
     */
    @Inject(method = "spawnPokemonFromFishing", at = @At("RETURN"))
    private void fishing$spawned(
            class_3222 player,
            class_1799 stack,
            SpawnAction<?> action,
            CallbackInfoReturnable<Boolean> cir) {
        FishingSessions.recordSpawn((PokeRodFishingBobberEntity) (Object) this, cir.getReturnValue());
    }
}
