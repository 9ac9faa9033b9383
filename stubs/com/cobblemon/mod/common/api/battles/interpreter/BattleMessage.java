// Stand-in for Cobblemon's BattleMessage: one line from Showdown.
package com.cobblemon.mod.common.api.battles.interpreter;

public record BattleMessage(String rawMessage) {
    public String getRawMessage() { return rawMessage; }
}
