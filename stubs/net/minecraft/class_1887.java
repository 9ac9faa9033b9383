// Stand-in for Minecraft's Enchantment (intermediary class_1887): the definition read from its data file.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * This keeps the raw JSON, unlike Minecraft's Enchantment record of decoded parts.
 */
public record class_1887(JsonObject definition) {
    static class_1887 load(class_5321<class_1887> key) {
        class_2960 id = key.location();
        InputStream stream = class_1887.class.getClassLoader()
                .getResourceAsStream("data/" + id.namespace() + "/enchantment/" + id.path() + ".json");
        return stream == null ? null
                : new class_1887(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject());
    }
}
