// Stand-in for Minecraft's LootTable (intermediary class_52) and its Builder (class_53). A table is loaded from its
// data/NAMESPACE/loot_table/PATH.json when there is one (pools of item entries, with enchant_randomly), then
// LootTableEvents.MODIFY runs on its builder with the table's source.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;

public final class class_52 {
    private final List<class_55> pools;

    private class_52(List<class_55> pools) { this.pools = pools; }

    public static final class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) {
            pools.add(pool.build());
            return this;
        }
    }

    public int poolCount() { return pools.size(); }

    public static class_52 load(class_5321<class_52> key, LootTableSource source, class_5455 registries) {
        class_53 builder = new class_53();
        class_2960 id = key.method_29177();
        InputStream stream = class_52.class.getClassLoader()
                .getResourceAsStream("data/" + id.namespace() + "/loot_table/" + id.path() + ".json");
        if (stream != null) {
            JsonObject table = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement pool : table.getAsJsonArray("pools")) builder.method_336(class_55.fromJson(pool.getAsJsonObject()));
        }
        LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, registries);
        return new class_52(List.copyOf(builder.pools));
    }

    /** Rolls every pool, as when a chest is filled. */
    public List<class_1799> fill(class_5819 random, class_5455 registries) {
        List<class_1799> items = new ArrayList<>();
        for (class_55 pool : pools) pool.roll(random, registries, items);
        return items;
    }
}
