// Stand-in for Minecraft's Entity (intermediary class_1297). Players get random UUIDs, as their accounts do; other
// entities draw theirs from the level's random, so that a seed gives the same world.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final UUID uuid;
    private final class_1937 level;
    private class_243 position;
    private boolean removed;

    protected class_1297(class_1937 level, class_243 position) {
        this.level = level;
        this.position = position;
        uuid = this instanceof class_1657 ? UUID.randomUUID() : new UUID(level.getRandom().method_43055(), level.getRandom().method_43055());
    }

    public UUID method_5667() { return uuid; }

    public class_1937 method_37908() { return level; }

    public boolean method_31481() { return removed; }

    public void method_31472() { removed = true; }

    public class_243 method_19538() { return position; }

    public void method_5814(double x, double y, double z) { position = new class_243(x, y, z); }

    public double method_5858(class_1297 other) { return position.method_1020(other.position).method_1027(); }

    public boolean method_5805() { return !removed; }

    public class_5455 method_56673() { return level.registryAccess(); }

    public class_5819 method_59922() { return level.getRandom(); }

    public void method_43496(class_2561 message) {}

    public void tick() {}
}
