// Stand-in for Cobblemon's RandomBattleAI.
package com.cobblemon.mod.common.battles.ai;

import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;

public final class RandomBattleAI implements BattleAI {}
