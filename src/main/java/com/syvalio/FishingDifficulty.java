/*
 * Defines four difficulty tiers, each with a network id, a translation key and fixed tuning
 * numbers; fromNetworkId maps ids back to tiers. BlessingInfluence and FishingEncounter read these
 * tiers to pick multipliers and group chances.
 */
package com.syvalio;

public enum FishingDifficulty {
    /**
     * The constructor takes networkId, key, gain factor, progressLoss, steering, maxFishSpeed,
     * minTargetTicks, targetTickRange, targetMargin and zoneSize, an order that differs from the
     * field order. EASY thus has minTargetTicks 30, targetTickRange 31, targetMargin 0.1 and
     * zoneSize 0.224.
     */
    EASY(0, "easy", 3.1625F, 0.006F, 0.065F, 0.016F, 30, 31, 0.1F, 0.224F),
    INTERMEDIATE(1, "intermediate", 2.66409F, 0.009F, 0.1F, 0.027F, 18, 19, 0.07F, 0.2016F),
    HARD(2, "hard", 2.5311384F, 0.009F, 0.1105F, 0.02975F, 16, 19, 0.055F, 0.196308F),
    EXTREME(3, "extreme", 2.36555F, 0.009F, 0.13F, 0.035F, 12, 17, 0.04F, 0.19152F);

    /**
     * Each tier's gain factor multiplies this rate; for EASY, 0.0055 × 3.1625 ≈ 0.0174.
     */
    public static final float BASE_PROGRESS_GAIN = 0.0055F;

    private final int networkId;
    private final String translationKey;
    private final float progressGain;
    private final float progressLoss;
    private final float steering;
    private final float maxFishSpeed;
    private final float targetMargin;
    private final float zoneSize;
    private final int minTargetTicks;
    private final int targetTickRange;

    FishingDifficulty(int networkId, String translationKey, float progressGainFactor, float progressLoss,
                      float steering, float maxFishSpeed, int minTargetTicks, int targetTickRange,
                      float targetMargin, float zoneSize) {
        this.networkId = networkId;
        // Stored with the syvalio.difficulty. prefix, so EASY becomes syvalio.difficulty.easy.
        this.translationKey = "syvalio.difficulty." + translationKey;
        // Progress gain is a per-difficulty multiple of the shared base rate.
        this.progressGain = BASE_PROGRESS_GAIN * progressGainFactor;
        this.progressLoss = progressLoss;
        this.steering = steering;
        this.maxFishSpeed = maxFishSpeed;
        this.minTargetTicks = minTargetTicks;
        this.targetTickRange = targetTickRange;
        this.targetMargin = targetMargin;
        this.zoneSize = zoneSize;
    }

    public int networkId() {
        return this.networkId;
    }

    public String translationKey() {
        return this.translationKey;
    }

    public float progressGain() {
        return this.progressGain;
    }

    public float steering() {
        return this.steering;
    }

    public float progressLoss() {
        return this.progressLoss;
    }

    public float zoneSize() {
        return this.zoneSize;
    }

    public float maxFishSpeed() {
        return this.maxFishSpeed;
    }

    public int minTargetTicks() {
        return this.minTargetTicks;
    }

    public int targetTickRange() {
        return this.targetTickRange;
    }

    public float targetMargin() {
        return this.targetMargin;
    }

    public static FishingDifficulty fromNetworkId(int networkId) {
        // Any id other than 0, 2 or 3, including 1, negatives and larger values, decodes to
        // INTERMEDIATE.
        return switch (networkId) {
            case 0 -> EASY;
            case 2 -> HARD;
            case 3 -> EXTREME;
            default -> INTERMEDIATE;
        };
    }
}
