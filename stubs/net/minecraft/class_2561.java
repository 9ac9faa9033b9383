// Stand-in for Minecraft's Component (intermediary class_2561): translatable and literal text, resolved through the
// en_us.json language file of the key's namespace.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43471(String key) { return new class_5250(key, false); }

    static class_5250 method_43470(String text) { return new class_5250(text, true); }

    String getString();
}
