// Stand-in for Minecraft's Item (intermediary class_1792), named by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    private static final Map<class_2960, class_1792> ITEMS = new HashMap<>();
    public static final class_1792 BOOK = new class_1792(class_2960.method_60656("book"));
    private final class_2960 id;

    public class_1792(class_2960 id) {
        this.id = id;
        ITEMS.put(id, this);
    }

    public static class_1792 byId(class_2960 id) {
        class_1792 item = ITEMS.get(id);
        if (item == null) throw new IllegalArgumentException("Unknown item: " + id);
        return item;
    }

    /**
     * This always passes, unlike Minecraft's Item.use, which first lets food be eaten.
     */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1271.pass(player.method_5998(hand));
    }

    @Override public String toString() { return id.toString(); }
}
