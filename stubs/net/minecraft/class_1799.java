// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item, a count and its enchantments. Putting an
// enchantment on a stack asks Fabric's EnchantmentEvents.ALLOW_ENCHANTING first.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.fabric.api.item.v1.EnchantingContext;
import net.fabricmc.fabric.api.item.v1.EnchantmentEvents;
import net.fabricmc.fabric.api.util.TriState;

public final class class_1799 {
    private final class_1792 item;
    private int count;
    private final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == null || count <= 0; }

    public class_1792 method_7909() { return item; }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public Map<class_6880<class_1887>, Integer> enchantments() { return enchantments; }

    /** Puts the enchantment on unless ALLOW_ENCHANTING answers FALSE; returns whether it was put on. */
    public boolean enchant(class_6880<class_1887> enchantment, int level) {
        if (EnchantmentEvents.ALLOW_ENCHANTING.invoker().allowEnchanting(enchantment, this, EnchantingContext.ACCEPTABLE)
                == TriState.FALSE) return false;
        enchantments.put(enchantment, level);
        return true;
    }

    public static boolean method_31577(class_1799 first, class_1799 second) {
        return first.item == second.item && Objects.equals(first.enchantments, second.enchantments);
    }

    @Override public String toString() {
        return count + " " + item + (enchantments.isEmpty() ? "" : " " + enchantments.keySet().stream().map(holder -> holder.key().location()).toList());
    }
}
