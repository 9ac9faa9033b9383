/*
 * Checks the blessing boost on fishing spawn weights. BlessingWeights.factors takes three weights
 * and boosts the second and third only while the first leads, and probabilities mixes fixed
 * percentages with shared weights; both are tested as plain functions. The last test attaches a
 * BlessingInfluence to a SpawnablePosition over a stub Spawner with three buckets. It then checks
 * which details and bucket weights change, and that the bucket lookups behind the factors run
 * once.
 */
package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.SpawnPool;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.spawning.spawner.Spawner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BlessingTest {
    @Test
    void factorsBoostUpToJustBelowEasyAndOnlyWhenEasyLeads() {
        // The uncut factors are 1.5 and 2, but 8 × 1.5 = 12 would pass the leading 10, so the
        // intermediate factor is cut to just under 10 / 8, which rounds to 1.25.
        assertEquals(new BlessingWeights.Factors(1.25, 1.5), round(BlessingWeights.factors(10, 8, 0)));
        // 100 leads 10 × 1.5 = 15 and 10 × 2 = 20 by far, so both factors stay uncut.
        assertEquals(new BlessingWeights.Factors(1.5, 2), BlessingWeights.factors(100, 10, 10));
        // 5 does not lead 8, so nothing is boosted.
        assertEquals(new BlessingWeights.Factors(1, 1), BlessingWeights.factors(5, 8, 0));
        assertEquals(new BlessingWeights.Factors(1, 1), BlessingWeights.factors(0, 0, 4), "no easy spawns");
        BlessingWeights.Factors capped = BlessingWeights.factors(10, 2, 9);
        // 9 × 2 = 18 would pass 10, so the hard factor is cut to just under 10 / 9 and the boosted
        // weight lands between 9.99 and 10.
        assertTrue(9 * capped.hard() < 10 && 9 * capped.hard() > 9.99);
    }

    /**
     * Rounds both factors to four places so a cap set just under its limit can be compared with an
     * exact value.
     */
    private static BlessingWeights.Factors round(BlessingWeights.Factors factors) {
        return new BlessingWeights.Factors(Math.round(factors.intermediate() * 1e4) / 1e4, Math.round(factors.hard() * 1e4) / 1e4);
    }

    @Test
    void probabilitiesGiveFixedPercentagesFirstAndRejectMalformedWeights() {
        // The first entry's fixed 20% comes first, and the remaining 0.8 is split 1:3 by weight:
        // 0.2 + 0.2 = 0.4 and 0.6.
        assertArrayEquals(new double[] {0.4, 0.6}, BlessingWeights.probabilities(new double[] {1, 3}, new double[] {20, 0}), 1e-9);
        // With no weight to share the other 70%, it goes to no entry and the result sums to 0.3.
        assertArrayEquals(new double[] {0.3, 0}, BlessingWeights.probabilities(new double[] {0, 0}, new double[] {30, 0}), 1e-9);
        // Rejected inputs are arrays of different lengths, a negative or NaN weight, and fixed
        // percentages adding up to 110.
        assertThrows(IllegalArgumentException.class, () -> BlessingWeights.probabilities(new double[] {1}, new double[] {0, 0}));
        assertThrows(IllegalArgumentException.class, () -> BlessingWeights.probabilities(new double[] {-1}, new double[] {0}));
        assertThrows(IllegalArgumentException.class, () -> BlessingWeights.probabilities(new double[] {Double.NaN}, new double[] {0}));
        assertThrows(IllegalArgumentException.class, () -> BlessingWeights.probabilities(new double[] {1, 1}, new double[] {60, 50}));
    }

    private static PokemonSpawnDetail pokemon(String bucket, String species, float weight, float percentage) {
        return new PokemonSpawnDetail(bucket, PokemonProperties.parse(species), weight, percentage);
    }

    @Test
    void theInfluenceBoostsOnlyItsPositionsBoostablePokemonAndCachesItsFactors() {
        // A detail in the common bucket that is not a Pokémon, so its weight must pass through
        // unchanged.
        SpawnDetail item = new SpawnDetail("common", 10, -1) {
            @Override public SpawnAction<?> doSpawn(SpawnablePosition position) { return null; }
        };
        SpawnDetail magikarp = pokemon("common", "magikarp", 60, -1);
        SpawnDetail gyarados = pokemon("common", "gyarados", 20, -1);
        SpawnDetail fixedLapras = pokemon("fixed", "lapras", 1, 50);
        SpawnDetail fixedMagikarp = pokemon("fixed", "magikarp", 1, 0);
        SpawnDetail malformed = pokemon("broken", "gyarados", -5, -1);
        List<SpawnDetail> all = List.of(item, magikarp, gyarados, fixedLapras, fixedMagikarp, malformed);
        // A one-element array lets the anonymous spawner count getMatchingSpawns calls.
        int[] lookups = {0};
        Spawner spawner = new Spawner() {
            @Override public Map<String, Float> getBuckets() { return Map.of("common", 10F, "fixed", 2F, "broken", 1F); }
            @Override public SpawnPool getSpawnPool() { return new SpawnPool(all); }
            @Override public List<SpawnDetail> getMatchingSpawns(String bucket, SpawnablePosition position) {
                lookups[0]++;
                return all.stream().filter(detail -> detail.getBucket().equals(bucket)).toList();
            }
        };
        SpawnablePosition position = new SpawnablePosition(spawner, null, null);
        BlessingInfluence influence = new BlessingInfluence(position);
        position.getInfluences().add(influence);
        // In the common bucket magikarp's 60 leads gyarados's 20, and 20 × 2 = 40 stays below 60,
        // so gyarados gets the full hard factor.
        assertEquals(40, position.getWeight(gyarados), 1e-4);
        assertEquals(60, position.getWeight(magikarp), 1e-4);
        assertEquals(10, position.getWeight(item), 1e-4, "not a Pokémon");
        // A bucket holding a fixed-percentage detail is left alone, and so is one holding a
        // negative weight.
        assertEquals(1, position.getWeight(fixedLapras), 1e-4, "fixed-percentage bucket");
        assertEquals(-5, position.getWeight(malformed), 1e-4, "malformed bucket");
        // At any position other than the one the influence was built for, the weight comes back
        // unchanged.
        assertEquals(20, influence.affectWeight(gyarados, new SpawnablePosition(spawner, null, null), 20), "other position");
        Map<String, Float> buckets = new HashMap<>(spawner.getBuckets());
        influence.affectBucketWeights(buckets);
        // The common bucket held 10 + 60 + 20 = 90 and gains 20 from the gyarados boost, so its
        // bucket weight scales by 110 / 90.
        assertEquals(10 * (1 + 20 / 90.0), buckets.get("common"), 1e-4);
        assertEquals(2, buckets.get("fixed"), 1e-6);
        // There is one lookup for each of the three buckets across all the calls above, so the
        // factors are cached.
        assertEquals(3, lookups[0], "calculated once");
    }
}
