/*
 * Checks the two fishing enchantments named by FishingEnchantments.SWEET_SCENT and BLESSING, from
 * the item to their effect. Each test returns early when InGame.relaunch() is true, and otherwise
 * builds a Play session or a class_5455 registry set. Sweet scent is checked on the held rod and
 * through the higher group rate of FishingEncounter.roll. The blessing is checked through the
 * influence placed at the bobber. The last two tests cover which items take the enchantments, the
 * ingredients tab, and the listed chest tables that roll a book.
 */
package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_1761;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class EnchantmentLootTest {
    /**
     * The weights 60, 25 and 15 add up to 100. Magikarp leads, so the blessing can boost the other
     * two.
     */
    private static final Map<String, Float> POOL = Map.of("magikarp", 60F, "gyarados", 25F, "tentacool", 15F);
    private static final class_1792 SWORD = new class_1792(class_2960.method_60656("iron_sword"));

    /**
     * Returns the registered holder for an enchantment key and throws if the key is not
     * registered.
     */
    private static class_6880<class_1887> enchantment(class_5455 registries, class_5321<class_1887> key) {
        return registries.method_30530(class_7924.field_41265).method_40264(key).orElseThrow();
    }

    @Test
    void sweetScentOnTheRodMakesTheEncounterEligibleForAGroup() {
        // When relaunch() returns true, the rest of the test does not run in this call.
        if (InGame.relaunch()) return;
        try (Play play = new Play(1, POOL, "sweet_scent")) {
            var player = play.game.player();
            assertTrue(FishingEnchantments.has(player, player.method_6047(), FishingEnchantments.SWEET_SCENT));
            assertFalse(FishingEnchantments.has(player, player.method_6047(), FishingEnchantments.BLESSING));
            var book = class_1772.method_7808(new class_1889(enchantment(player.method_56673(), FishingEnchantments.SWEET_SCENT), 1));
            // The same enchantment on a book does not count; only the held rod does.
            assertFalse(FishingEnchantments.has(player, book, FishingEnchantments.SWEET_SCENT), "only a rod counts");
        }
        Random random = new Random(3);
        int groups = 0;
        for (int roll = 0; roll < 10000; roll++) if (FishingEncounter.roll(random, FishingDifficulty.HARD, true).count() == 3) groups++;
        // Extreme rolls take 1% and are never groups, so the expected group share is 0.99 × 43%,
        // about 0.426, within 0.015 over 10000 seeded rolls.
        assertEquals(0.99 * 0.43, groups / 10000.0, 0.015);
    }

    @Test
    void trainersBlessingOnTheRodBoostsHarderSpeciesAtTheBobber() {
        if (InGame.relaunch()) return;
        // Two sessions with the same seed and pool, only the second with the blessing, so the two
        // bobber positions can be compared detail by detail.
        try (Play plain = new Play(1, POOL); Play blessed = new Play(1, POOL, "trainer_blessing")) {
            plain.bite();
            blessed.bite();
            SpawnablePosition without = plain.bobber().getPlannedSpawnAction().getSpawnablePosition();
            SpawnablePosition with = blessed.bobber().getPlannedSpawnAction().getSpawnablePosition();
            assertTrue(without.getInfluences().isEmpty());
            assertTrue(with.getInfluences().getFirst() instanceof BlessingInfluence);
            List<SpawnDetail> details = with.getSpawner().getSpawnPool().details();
            for (SpawnDetail detail : details) {
                String species = ((com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail) detail).getPokemon().getSpecies();
                // The full factors of 1, 1.5 and 2 apply, since 15 × 1.5 = 22.5 and 25 × 2 = 50
                // both stay below magikarp's 60 and no cap takes effect.
                float expected = Map.of("magikarp", 1F, "tentacool", 1.5F, "gyarados", 2F).get(species) * detail.getWeight();
                assertEquals(expected, with.getWeight(detail), 1e-3, species);
                assertEquals(detail.getWeight(), without.getWeight(detail), 1e-6);
            }
        }
    }

    @Test
    void fishingEnchantmentsGoOnRodsOnlyAndTheirBooksJoinTheIngredientsTabOnce() {
        if (InGame.relaunch()) return;
        class_5455 registries = new class_5455();
        var blessing = enchantment(registries, FishingEnchantments.BLESSING);
        // The blessing is refused on a sword but accepted on the poke rod.
        assertFalse(new class_1799(SWORD).enchant(blessing, 1));
        assertTrue(new class_1799(net.minecraft.client.main.Main.POKE_ROD).enchant(blessing, 1));
        // Sharpness is built by hand from an empty JSON definition, to show that an enchantment
        // outside the fishing pair can still go on the sword.
        var sharpness = new class_6880<>(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("sharpness")), new class_1887(new JsonObject()));
        assertTrue(new class_1799(SWORD).enchant(sharpness, 1), "other enchantments keep the default");
        var ingredients = class_5321.method_29179(class_7924.field_44688, class_2960.method_60656("ingredients"));
        var tab = class_1761.buildContents(ingredients, new class_1761.class_8128(registries));
        // The tab gets one book per fishing enchantment, blessing first and sweet scent second.
        assertEquals(List.of(FishingEnchantments.BLESSING, FishingEnchantments.SWEET_SCENT),
                tab.stream().map(book -> book.enchantments().keySet().iterator().next().key()).toList());
        var shown = new ArrayList<>(List.of(class_1772.method_7808(new class_1889(blessing, 1))));
        // Firing the tab event over a list that already holds the blessing book adds only the
        // sweet scent book, so two books are left.
        ItemGroupEvents.modifyEntriesEvent(ingredients).invoker().modifyEntries(new FabricItemGroupEntries(new class_1761.class_8128(registries), shown));
        assertEquals(2, shown.size());
    }

    @Test
    void theListedBuiltInChestsRollAFishingBookAtEightPercent() {
        if (InGame.relaunch()) return;
        class_5455 registries = new class_5455();
        var chest = class_5321.method_29179(class_7924.field_50079, class_2960.method_60656("chests/simple_dungeon"));
        for (String id : List.of("simple_dungeon", "abandoned_mineshaft", "desert_pyramid", "jungle_temple", "stronghold_corridor", "stronghold_crossing", "stronghold_library")) {
            // Each listed chest table, loaded from the built-in source, gains exactly one pool.
            assertEquals(1, class_52.load(class_5321.method_29179(class_7924.field_50079, class_2960.method_60656("chests/" + id)), LootTableSource.VANILLA, registries).poolCount(), id);
        }
        // A table outside the list gets no pool, and so does a listed table loaded from a data
        // pack.
        assertEquals(0, class_52.load(class_5321.method_29179(class_7924.field_50079, class_2960.method_60656("chests/village/village_weaponsmith")), LootTableSource.VANILLA, registries).poolCount());
        assertEquals(0, class_52.load(chest, LootTableSource.DATA_PACK, registries).poolCount());
        class_52 table = class_52.load(chest, LootTableSource.VANILLA, registries);
        class_5819 random = new class_5819(11);
        int books = 0;
        for (int fill = 0; fill < 5000; fill++) {
            for (class_1799 item : table.fill(random, registries)) {
                // Every item a fill yields must carry a fishing enchantment as its first
                // enchantment.
                assertTrue(FishingEnchantments.isFishingEnchantment(item.enchantments().keySet().iterator().next()));
                books++;
            }
        }
        // The expected rate is 0.08 books per fill, within 0.012 over 5000 seeded fills.
        assertEquals(0.08, books / 5000.0, 0.012);
    }
}
