/*
 * Defines registry keys for two syvalio enchantments and hooks them into Fabric events. has checks
 * a player's rod for one of them by looking it up in the player's registry. The enchanting hook
 * blocks both on any stack that isRod rejects, and the item group hook adds a book for each to the
 * ingredients tab.
 */
package com.syvalio;

import java.util.List;

import net.fabricmc.fabric.api.item.v1.EnchantmentEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1772;
import net.minecraft.class_1787;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public final class FishingEnchantments {
    public static final class_5321<class_1887> BLESSING = key("trainer_blessing");
    public static final class_5321<class_1887> SWEET_SCENT = key("sweet_scent");

    private static class_5321<class_1887> key(String id) {
        return class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("syvalio", id));
    }

    /**
     * Returns false before any registry lookup when the stack is not a rod, and false when the key
     * is absent from the registry. Otherwise it is true only if method_8225 reports a value above
     * 0.
     */
    public static boolean has(class_3222 player, class_1799 rod, class_5321<class_1887> key) {
        if (!isRod(rod)) {
            return false;
        }
        var entry = player.method_56673().method_30530(class_7924.field_41265).method_40264(key);
        return entry.isPresent() && class_1890.method_8225(entry.get(), rod) > 0;
    }

    public static boolean isRod(class_1799 stack) {
        // Rejects null stacks, stacks for which method_7960 is true, and items that are not
        // class_1787.
        return stack != null && !stack.method_7960() && stack.method_7909() instanceof class_1787;
    }

    public static boolean isFishingEnchantment(class_6880<class_1887> enchantment) {
        return enchantment.method_40225(BLESSING) || enchantment.method_40225(SWEET_SCENT);
    }

    public static void register() {
        // Non-fishing enchantments, and rods, get DEFAULT, which leaves the decision to other
        // listeners and the normal rules. A fishing enchantment on any other stack gets FALSE.
        EnchantmentEvents.ALLOW_ENCHANTING.register((enchantment, stack, context) ->
            !isFishingEnchantment(enchantment) ? TriState.DEFAULT : isRod(stack) ? TriState.DEFAULT : TriState.FALSE
        );
        // Add one enchanted book per fishing enchantment unless the tab already shows it.
        ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7924.field_44688, class_2960.method_60656("ingredients")))
            .register(entries -> {
                class_7225.class_7226<class_1887> registry = entries.getContext().comp_1253().method_46762(class_7924.field_41265);
                for (class_5321<class_1887> key : List.of(BLESSING, SWEET_SCENT)) {
                    // A key that is missing from the registry is skipped without error.
                    var entry = registry.method_46746(key);
                    if (entry.isPresent()) {
                        class_1799 book = class_1772.method_7808(new class_1889(entry.get(), 1));
                        // Each displayed stack is compared with method_31577, so a book that is
                        // already present is not added a second time.
                        if (entries.getDisplayStacks().stream()
                                .noneMatch(stack -> class_1799.method_31577(stack, book))) {
                            entries.method_45420(book);
                        }
                    }
                }
            });
    }
}
