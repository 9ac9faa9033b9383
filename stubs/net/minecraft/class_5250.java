// Stand-in for Minecraft's MutableComponent (intermediary class_5250).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class class_5250 implements class_2561 {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
    private final String text;
    private final boolean literal;

    class_5250(String text, boolean literal) {
        this.text = text;
        this.literal = literal;
    }

    /** The translation, or the key itself when the language file lacks it. */
    @Override public String getString() {
        if (literal) return text;
        // This reads en_us.json only under the key's first dot-segment, so "item.x.y" looks in
        // assets/item, while Minecraft merges every namespace.
        JsonObject language = LANGUAGES.computeIfAbsent(text.substring(0, Math.max(0, text.indexOf('.'))), namespace -> {
            InputStream stream = class_5250.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
            return stream == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        });
        return language.has(text) ? language.get(text).getAsString() : text;
    }

    @Override public String toString() { return getString(); }
}
