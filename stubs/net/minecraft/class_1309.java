// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health and the items in both hands.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    public float health = 20;

    protected class_1309(class_1937 level, class_243 position) { super(level, position); }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }

    /**
     * An empty hand gives a new stack with a null item, not ItemStack.EMPTY.
     */
    public class_1799 method_5998(class_1268 hand) { return hands.getOrDefault(hand, new class_1799(null, 0)); }

    public void setItemInHand(class_1268 hand, class_1799 stack) { hands.put(hand, stack); }

    @Override public boolean method_5805() { return super.method_5805() && health > 0; }
}
