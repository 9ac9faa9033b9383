/*
 * Holds the arithmetic behind BlessingInfluence. probabilities converts a bucket's native weights
 * and fixed percentages into per-spawn probabilities. factors turns per-difficulty mass totals
 * into weight multipliers for intermediate and hard spawns.
 */
package com.syvalio;

public final class BlessingWeights {
    private BlessingWeights() {
    }

    /**
     * Holds the intermediate and hard multipliers; forDifficulty returns 1 for EASY and EXTREME.
     */
    public record Factors(double intermediate, double hard) {
        public double forDifficulty(FishingDifficulty difficulty) {
            return switch (difficulty) {
                case INTERMEDIATE -> this.intermediate;
                case HARD -> this.hard;
                default -> 1D;
            };
        }
    }

    /**
     * Treats all intermediate and hard mass as boostable.
     */
    public static Factors factors(double easy, double intermediate, double hard) {
        return factors(easy, intermediate, hard, intermediate, hard);
    }

    public static Factors factors(double easy, double intermediate, double hard,
                                  double intermediateBoostable, double hardBoostable) {
        double scale = 1D;
        // Boosting only happens when easy mass is positive and at least as large as each other
        // tier. Otherwise scale is 0 and both factors are 1.
        if (easy > 0D && easy >= intermediate && easy >= hard) {
            if (intermediateBoostable > 0D) {
                // Caps scale so that intermediate + 0.5 × scale × intermediateBoostable stays just
                // below easy; the hard cap does the same with the full scale. Example: easy 10,
                // intermediate 8 all boostable and hard 0 give scale 2 / 4 × 0.999999 ≈ 0.5, so
                // the factors are about 1.25 and 1.5.
                scale = Math.min(scale, (easy - intermediate) / (0.5D * intermediateBoostable) * 0.999999D);
            }
            if (hardBoostable > 0D) {
                scale = Math.min(scale, (easy - hard) / hardBoostable * 0.999999D);
            }
            scale = Math.max(0D, Math.min(1D, scale));
        } else {
            scale = 0D;
        }
        return new Factors(1D + 0.5D * scale, 1D + scale);
    }

    public static double[] probabilities(double[] nativeWeights, double[] percentages) {
        // Mismatched lengths, negative or non-finite entries, and percentages summing above 100
        // all throw IllegalArgumentException, which BlessingInfluence catches to skip the bucket.
        if (nativeWeights.length != percentages.length) {
            throw new IllegalArgumentException("Sizes");
        }
        double total = 0D;
        double percent = 0D;
        for (int index = 0; index < nativeWeights.length; index++) {
            if (!Double.isFinite(nativeWeights[index]) || nativeWeights[index] < 0D
                || !Double.isFinite(percentages[index]) || percentages[index] < 0D) {
                throw new IllegalArgumentException("Invalid native weight");
            }
            total += nativeWeights[index];
            percent += percentages[index];
        }
        if (percent > 100D) {
            throw new IllegalArgumentException("Invalid native percentage sum");
        }

        // Example: weights 3 and 1 with percentages 0 and 20 give 0.8 × 3 / 4 = 0.6 and 0.2 + 0.8
        // × 1 / 4 = 0.4. If every weight is 0, only the percentages remain.
        double[] probabilities = new double[nativeWeights.length];
        for (int index = 0; index < probabilities.length; index++) {
            // Fixed percentages take their share first; the remainder is split by native weight.
            probabilities[index] = percentages[index] / 100D
                + (total > 0D ? (1D - percent / 100D) * nativeWeights[index] / total : 0D);
        }
        return probabilities;
    }
}
