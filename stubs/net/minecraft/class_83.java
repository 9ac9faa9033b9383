// Stand-in for Minecraft's NestedLootTable entry (intermediary class_83): rolls the referenced table.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableSource;

public record class_83(class_5321<class_52> table) implements class_55.Entry {
    public static class_83 method_428(class_5321<class_52> table) { return new class_83(table); }

    @Override public void expand(class_5819 random, class_5455 registries, List<class_1799> items) {
        items.addAll(class_52.load(table, LootTableSource.MOD, registries).fill(random, registries));
    }
}
