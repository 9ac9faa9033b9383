/*
 * Registers a Fabric loot-table hook that adds one extra pool, built from CHANCE and the BOOKS
 * key, to seven built-in chest loot tables.
 */
package com.syvalio;

import java.util.Set;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_7924;
import net.minecraft.class_83;

public final class FishingBookLoot {
    public static final float CHANCE = 0.08F;
    private static final class_5321<class_52> BOOKS = class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("syvalio", "books/fishing"));
    /**
     * Each id is built by chest, which puts chests/ in front of the name before method_60656. The
     * set is checked against each modified table's key.
     */
    private static final Set<class_2960> CHESTS = Set.of(
        chest("simple_dungeon"), chest("abandoned_mineshaft"), chest("desert_pyramid"),
        chest("jungle_temple"), chest("stronghold_corridor"), chest("stronghold_crossing"),
        chest("stronghold_library")
    );

    private FishingBookLoot() {
    }

    private static class_2960 chest(String id) {
        return class_2960.method_60656("chests/" + id);
    }

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Tables whose source is not built-in, and tables outside CHESTS, are left unchanged.
            if (!source.isBuiltin() || !CHESTS.contains(key.method_29177())) {
                return;
            }
            tableBuilder.method_336(class_55.method_347()
                .method_352(class_44.method_32448(1F))
                .method_356(class_219.method_932(CHANCE))
                .method_351(class_83.method_428(BOOKS)));
        });
    }
}
