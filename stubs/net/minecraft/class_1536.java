// Stand-in for Minecraft's FishingHook (intermediary class_1536): a hook owned by a player, who holds it as field_7513
// until it is removed.
package net.minecraft;

public abstract class class_1536 extends class_1676 {
    private final class_1657 owner;

    protected class_1536(class_1657 owner, class_1937 level) {
        super(level, owner.method_19538());
        this.owner = owner;
        owner.field_7513 = this;
    }

    public class_1657 method_6947() { return owner; }

    public int method_6957(class_1799 rod) {
        method_31472();
        return 0;
    }

    @Override public void method_31472() {
        super.method_31472();
        if (owner.field_7513 == this) owner.field_7513 = null;
    }
}
