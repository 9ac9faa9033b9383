// Stand-in for Cobblemon's BattleStartResult.
package com.cobblemon.mod.common.battles;

public interface BattleStartResult {}
