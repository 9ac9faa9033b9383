// Stand-in for Cobblemon's ErrorInstruction: Showdown's error line is shown to the actor it concerns.
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import net.minecraft.class_2561;

public final class ErrorInstruction {
    private final BattleActor battleActor;
    private final BattleMessage message;

    public ErrorInstruction(BattleActor battleActor, BattleMessage message) {
        this.battleActor = battleActor;
        this.message = message;
    }

    public void invoke(PokemonBattle battle) { battleActor.sendMessage(class_2561.method_43470(message.getRawMessage())); }
}
