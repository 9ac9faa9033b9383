// Stand-in for Minecraft's RegistryAccess (intermediary class_5455): the ENCHANTMENT registry holds one enchantment
// for each data/NAMESPACE/enchantment/ID.json on the class path.
package net.minecraft;

import java.util.Map;

public final class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_2378<?>> registries =
            Map.of(class_7924.field_41265, new class_2378<>(class_1887::load));

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
        return (class_2378<T>) registry;
    }

    @Override public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
        return method_30530(key);
    }
}
