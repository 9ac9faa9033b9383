/*
 * Boosts the spawn weights of intermediate and hard fishing species at one SpawnablePosition
 * without letting them outweigh easy ones. On the first weight query, calculate copies the
 * spawner's bucket weights and applies every other influence's bucket changes. It then turns each
 * eligible bucket's matching spawns into probabilities with BlessingWeights.probabilities and sums
 * the bucket-weighted mass per difficulty. BlessingWeights.factors turns those sums into
 * multipliers, stored per spawn detail and as a probability-weighted mean per bucket. affectWeight
 * and affectBucketWeights then apply the stored values, so detail weights and bucket weights rise
 * together.
 */
package com.syvalio;

import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.spawning.spawner.Spawner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BlessingInfluence implements SpawningInfluence {
    private record Entry(SpawnDetail detail, FishingDifficulty difficulty, double probability) {
    }

    /**
     * boostable is false when any detail in the bucket has a positive fixed percentage. Such
     * buckets keep every multiplier at 1, but their intermediate and hard mass still counts toward
     * the totals that cap the boost.
     */
    private record Bucket(String name, double weight, List<Entry> entries, boolean boostable) {
    }

    private final SpawnablePosition position;
    /**
     * Keyed by object identity, so only the exact SpawnDetail instances returned by
     * getMatchingSpawns get a multiplier; any other instance falls back to 1.
     */
    private final Map<SpawnDetail, Double> multipliers = new IdentityHashMap<>();
    /**
     * Buckets that calculate skipped have no entry here and keep their weight unchanged.
     */
    private final Map<String, Double> bucketMeans = new HashMap<>();
    /**
     * ready caches the result for this object's whole lifetime. calculating blocks reentry while
     * calculate queries other influences and position weights that may call back into this one.
     */
    private boolean ready;
    private boolean calculating;

    public BlessingInfluence(SpawnablePosition position) {
        this.position = position;
    }

    @Override
    public float affectWeight(SpawnDetail detail, SpawnablePosition position, float weight) {
        // Returns the weight unchanged during calculation, so the native weights read by calculate
        // are not already boosted. Other positions, compared by reference, are also left alone.
        if (calculating || position != this.position) {
            return weight;
        }
        this.calculate();
        return (float)(weight * this.multipliers.getOrDefault(detail, 1D));
    }

    @Override
    public void affectBucketWeights(Map<String, Float> weights) {
        if (this.calculating) {
            return;
        }
        this.calculate();
        weights.replaceAll((bucket, weight) -> (float)(weight * this.bucketMeans.getOrDefault(bucket, 1D)));
    }

    private void calculate() {
        if (this.ready || this.calculating) {
            return;
        }
        this.calculating = true;
        try {
            Spawner spawner = this.position.getSpawner();
            // A mutable copy, so other influences adjust these weights without touching the
            // spawner's own map.
            Map<String, Float> buckets = new LinkedHashMap<>(spawner.getBuckets());
            for (SpawningInfluence influence : this.position.getInfluences()) {
                if (influence != this) {
                    influence.affectBucketWeights(buckets);
                }
            }

            List<Bucket> eligible = new ArrayList<>();
            double easy = 0D;
            double intermediate = 0D;
            double hard = 0D;
            double intermediateBoostable = 0D;
            double hardBoostable = 0D;
            for (var bucketEntry : buckets.entrySet()) {
                // Skips zero, negative, NaN and infinite bucket weights, and then buckets that are
                // not in the spawn pool.
                if (bucketEntry.getValue() <= 0F || !Float.isFinite(bucketEntry.getValue())) {
                    continue;
                }
                if (!spawner.getSpawnPool().getBuckets().contains(bucketEntry.getKey())) {
                    continue;
                }
                List<SpawnDetail> details = spawner.getMatchingSpawns(bucketEntry.getKey(), this.position);
                double[] weights = new double[details.size()];
                double[] percentages = new double[details.size()];
                boolean boostable = true;
                for (int index = 0; index < details.size(); index++) {
                    weights[index] = this.position.getWeight(details.get(index));
                    percentages[index] = Math.max(0F, details.get(index).getPercentage());
                    if (percentages[index] > 0D) {
                        boostable = false;
                    }
                }
                double[] probabilities;
                try {
                    probabilities = BlessingWeights.probabilities(weights, percentages);
                } catch (IllegalArgumentException invalid) {
                    // Skip buckets whose spawn weights are malformed.
                    continue;
                }

                List<Entry> entries = new ArrayList<>();
                for (int index = 0; index < details.size(); index++) {
                    SpawnDetail detail = details.get(index);
                    FishingDifficulty difficulty = detail instanceof PokemonSpawnDetail pokemon
                        ? FishingSpecies.forSpecies(pokemon.getPokemon().getSpecies())
                        : null;
                    entries.add(new Entry(detail, difficulty, probabilities[index]));
                    // Mass is the bucket weight times the detail's in-bucket probability. EXTREME
                    // and unclassified details add to no total.
                    double bucketWeight = bucketEntry.getValue() * probabilities[index];
                    if (difficulty == FishingDifficulty.EASY) {
                        easy += bucketWeight;
                    }
                    if (difficulty == FishingDifficulty.INTERMEDIATE) {
                        intermediate += bucketWeight;
                        if (boostable) {
                            intermediateBoostable += bucketWeight;
                        }
                    }
                    if (difficulty == FishingDifficulty.HARD) {
                        hard += bucketWeight;
                        if (boostable) {
                            hardBoostable += bucketWeight;
                        }
                    }
                }
                eligible.add(new Bucket(bucketEntry.getKey(), bucketEntry.getValue(), entries, boostable));
            }

            BlessingWeights.Factors factors = BlessingWeights.factors(easy, intermediate, hard, intermediateBoostable, hardBoostable);
            for (Bucket bucket : eligible) {
                double bucketMean = 1D;
                for (Entry entry : bucket.entries) {
                    // EASY and EXTREME get 1 from forDifficulty, and so do non-Pokémon details,
                    // whose difficulty is null.
                    double multiplier = !bucket.boostable || entry.difficulty == null ? 1D : factors.forDifficulty(entry.difficulty);
                    this.multipliers.put(entry.detail, multiplier);
                    // Since the probabilities normally sum to 1, this yields the expected
                    // multiplier. Example: entries at 0.5 and 0.5, one intermediate at factor 1.5
                    // and one easy, give 1 + 0.5 × 0.5 = 1.25.
                    bucketMean += entry.probability * (multiplier - 1D);
                }
                this.bucketMeans.put(bucket.name, bucketMean);
            }
            // Set only after both maps are filled. An exception skips this line, so the next query
            // retries; finally always clears calculating.
            this.ready = true;
        } finally {
            this.calculating = false;
        }
    }
}
