// Stand-in for Minecraft's Registry (intermediary class_2378): holders made on demand by a source, null when absent.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public final class class_2378<T> implements class_7225.class_7226<T> {
    private final Function<class_5321<T>, T> source;
    private final Map<class_5321<T>, Optional<class_6880<T>>> holders = new HashMap<>();

    public class_2378(Function<class_5321<T>, T> source) { this.source = source; }

    public Optional<class_6880<T>> method_40264(class_5321<T> key) {
        return holders.computeIfAbsent(key, k -> Optional.ofNullable(source.apply(k)).map(value -> new class_6880<>(k, value)));
    }

    @Override public Optional<class_6880<T>> method_46746(class_5321<T> key) { return method_40264(key); }
}
