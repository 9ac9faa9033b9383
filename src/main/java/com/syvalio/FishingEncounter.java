/*
 * Rolls and validates fishing encounters, each with a tier, a size of one or three, and an alpha
 * flag. roll draws up to three numbers from 0 to 99: first for an extreme single, then for a
 * group, then for an alpha group.
 */
package com.syvalio;

import java.util.random.RandomGenerator;

public record FishingEncounter(FishingDifficulty difficulty, int count, boolean alpha) {
    private static final int GROUP_ALPHA_CHANCE = 15;

    /**
     * Rejects sizes other than 1 or 3, alpha singles, and extreme groups.
     */
    public FishingEncounter {
        if (count != 1 && count != 3) {
            throw new IllegalArgumentException("Encounter size");
        }
        if (alpha && count != 3) {
            throw new IllegalArgumentException("Alpha requires a group of three Pokémon");
        }
        if (difficulty == FishingDifficulty.EXTREME && count != 1) {
            throw new IllegalArgumentException("Extreme is single");
        }
    }

    public boolean shinyGuaranteed() {
        return this.difficulty == FishingDifficulty.EXTREME;
    }

    public static FishingEncounter roll(RandomGenerator random, FishingDifficulty difficulty) {
        return roll(random, difficulty, false);
    }

    public static FishingEncounter roll(RandomGenerator random, FishingDifficulty difficulty,
                                      boolean eligibleForGroup) {
        // One roll in a hundred becomes an extreme single whatever difficulty was passed. So
        // passing EXTREME returns an encounter one time in a hundred instead of throwing.
        if (random.nextInt(100) < 1) {
            return new FishingEncounter(FishingDifficulty.EXTREME, 1, false);
        }
        int groupChance = switch (difficulty) {
            case EASY -> 5;
            case INTERMEDIATE -> 14;
            case HARD -> 15;
            case EXTREME -> throw new IllegalArgumentException("Extreme is rolled separately");
        };
        if (eligibleForGroup) {
            // Eligible rolls use a flat group chance regardless of difficulty.
            groupChance = 43;
        }
        // Example: HARD without group eligibility gives 0.99 × 0.15 ≈ 14.9% groups; 15% of those,
        // about 2.2% of all rolls, are alpha.
        if (random.nextInt(100) >= groupChance) {
            return new FishingEncounter(difficulty, 1, false);
        }
        // A group has a GROUP_ALPHA_CHANCE percent chance of being an alpha group.
        return new FishingEncounter(difficulty, 3, random.nextInt(100) < GROUP_ALPHA_CHANCE);
    }
}
