// Stand-in for Minecraft's LootPool (intermediary class_55) and its Builder (class_56): the conditions are tested
// once, then each roll picks one entry.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class class_55 {
    /** A pool entry: adds what it yields. */
    public interface Entry {
        void expand(class_5819 random, class_5455 registries, List<class_1799> items);
    }

    private final float rolls;
    private final List<class_219> conditions;
    private final List<Entry> entries;

    private class_55(float rolls, List<class_219> conditions, List<Entry> entries) {
        this.rolls = rolls;
        this.conditions = conditions;
        this.entries = entries;
    }

    public static class_56 method_347() { return new class_56(); }

    public static final class class_56 {
        private float rolls = 1;
        private final List<class_219> conditions = new ArrayList<>();
        private final List<Entry> entries = new ArrayList<>();

        public class_56 method_352(class_44 rolls) {
            this.rolls = rolls.value();
            return this;
        }

        public class_56 method_356(class_219 condition) {
            conditions.add(condition);
            return this;
        }

        public class_56 method_351(Entry entry) {
            entries.add(entry);
            return this;
        }

        class_55 build() { return new class_55(rolls, List.copyOf(conditions), List.copyOf(entries)); }
    }

    void roll(class_5819 random, class_5455 registries, List<class_1799> items) {
        for (class_219 condition : conditions) if (!condition.test(random)) return;
        for (int roll = 0; roll < rolls && !entries.isEmpty(); roll++) {
            // Each roll picks an entry with equal chance. Minecraft weighs entries by their weight
            // and quality, and this stub never reads those fields from the JSON.
            entries.get(random.nextInt(entries.size())).expand(random, registries, items);
        }
    }

    static class_56 fromJson(JsonObject json) {
        class_56 pool = method_347().method_352(class_44.method_32448(json.get("rolls").getAsFloat()));
        for (JsonElement entry : json.getAsJsonArray("entries")) pool.method_351(itemEntry(entry.getAsJsonObject()));
        return pool;
    }

    /** A minecraft:item entry; minecraft:enchant_randomly puts one of its options on at a level up to its maximum. */
    private static Entry itemEntry(JsonObject json) {
        // Only minecraft:item entries whose functions are all minecraft:enchant_randomly are
        // accepted, and anything else throws. Minecraft's loot tables accept many more entry types
        // and functions.
        if (!json.get("type").getAsString().equals("minecraft:item")) throw new IllegalArgumentException("Unsupported entry: " + json);
        class_1792 item = class_1792.byId(class_2960.parse(json.get("name").getAsString()));
        List<class_2960> options = new ArrayList<>();
        if (json.has("functions")) for (JsonElement function : json.getAsJsonArray("functions")) {
            JsonObject object = function.getAsJsonObject();
            if (!object.get("function").getAsString().equals("minecraft:enchant_randomly")) throw new IllegalArgumentException("Unsupported function: " + object);
            for (JsonElement option : object.getAsJsonArray("options")) options.add(class_2960.parse(option.getAsString()));
        }
        return (random, registries, items) -> {
            if (options.isEmpty()) {
                items.add(new class_1799(item));
                return;
            }
            class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, options.get(random.nextInt(options.size())));
            class_6880<class_1887> enchantment = registries.method_30530(class_7924.field_41265).method_40264(key)
                    .orElseThrow(() -> new IllegalStateException("Missing enchantment " + key.location()));
            int level = 1 + random.nextInt(enchantment.value().definition().get("max_level").getAsInt());
            class_1799 stack = item == class_1792.BOOK ? class_1772.method_7808(new class_1889(enchantment, level)) : new class_1799(item);
            if (item != class_1792.BOOK) stack.enchant(enchantment, level);
            items.add(stack);
        };
    }
}
