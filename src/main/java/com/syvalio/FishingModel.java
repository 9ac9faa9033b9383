/*
 * Runs a seeded reeling minigame: each tick the player's zone accelerates up or sinks, a fish
 * drifts toward random targets, and progress rises while the fish sits inside the zone. The seed
 * and difficulty fully decide the fish's path, so the same seed and inputs replay identically.
 */
package com.syvalio;

import java.util.Objects;
import java.util.Random;

public final class FishingModel {
    public enum Outcome { PLAYING, WON, LOST }

    private final Random random;
    private final FishingDifficulty difficulty;
    private float zone = 0.35f;
    private float velocity;
    private float fish = 0.5f;
    private float target = 0.5f;
    private float progress = 0.28f;
    private int ticks;
    private int targetTicks;
    private Outcome outcome = Outcome.PLAYING;

    public FishingModel(long seed) { this(seed, FishingDifficulty.INTERMEDIATE); }
    public FishingModel(long seed, FishingDifficulty difficulty) {
        random = new Random(seed);
        this.difficulty = Objects.requireNonNull(difficulty);
    }

    /**
     * Once won or lost, further calls return the stored outcome without changing any state.
     */
    public Outcome tick(boolean reelingUp) {
        if (outcome != Outcome.PLAYING) return outcome;
        ticks++;
        // Reeling adds 0.005 and sinking subtracts 0.0035 before the 0.9 damping; from rest,
        // reeling gives 0.0045 then 0.00855, heading toward 0.045, so the ±0.032 cap is what
        // bounds the speed.
        velocity = clamp((velocity + (reelingUp ? 0.005f : -0.0035f)) * 0.90f, -0.032f, 0.032f);
        zone += velocity;
        float half = zoneSize() / 2f;
        // The zone's centre stays at least half its size from each edge, and hitting an edge stops
        // it dead.
        if (zone < half) { zone = half; velocity = 0; }
        if (zone > 1f - half) { zone = 1f - half; velocity = 0; }

        // targetTicks starts at zero, so the first tick already picks a target that keeps the
        // margin from both edges.
        if (--targetTicks <= 0) {
            float margin = difficulty.targetMargin();
            target = margin + random.nextFloat() * (1f - 2f * margin);
            targetTicks = difficulty.minTargetTicks() + random.nextInt(difficulty.targetTickRange());
        }
        fish += clamp((target - fish) * difficulty.steering(), -difficulty.maxFishSpeed(), difficulty.maxFishSpeed());

        if (Math.abs(fish - zone) <= half) progress += difficulty.progressGain();
        else if (ticks > 30) progress -= difficulty.progressLoss();
        progress = clamp(progress, 0f, 1f);

        if (progress >= 1f) outcome = Outcome.WON;
        else if (progress <= 0f || ticks >= MAX_TICKS) outcome = Outcome.LOST;
        return outcome;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public float zone() { return zone; }
    public float fish() { return fish; }
    public float progress() { return progress; }
    public int ticks() { return ticks; }
    public Outcome outcome() { return outcome; }
    public FishingDifficulty difficulty() { return difficulty; }
    public float zoneSize() { return difficulty.zoneSize(); }
    public static final int MAX_TICKS = 900;
}
