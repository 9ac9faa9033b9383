// Stand-in for Cobblemon's ErroredBattleStart.
package com.cobblemon.mod.common.battles;

public record ErroredBattleStart(String reason) implements BattleStartResult {}
