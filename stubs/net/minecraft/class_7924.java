// Stand-in for Minecraft's Registries (intermediary class_7924): the registry keys the mod names.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = root("enchantment");
    public static final class_5321<class_2378<class_52>> field_50079 = root("loot_table");
    public static final class_5321<class_2378<class_1761>> field_44688 = root("creative_mode_tab");

    private static <T> class_5321<class_2378<T>> root(String path) {
        return new class_5321<>(class_2960.method_60656("root"), class_2960.method_60656(path));
    }
}
