// Stand-in for Cobblemon's BattleFormat.
package com.cobblemon.mod.common.battles;

import java.util.Set;

public record BattleFormat(String mod, BattleType battleType, Set<String> ruleSet, int gen, int levelCap) {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final BattleFormat GEN_9_SINGLES =
                new BattleFormat("cobblemon", BattleTypes.INSTANCE.getSINGLES(), Set.of("Obtainable", "Sleep Clause Mod"), 9, -1);

        public BattleFormat getGEN_9_SINGLES() { return GEN_9_SINGLES; }
    }

    public BattleType getBattleType() { return battleType; }

    public Set<String> getRuleSet() { return ruleSet; }
}
