// Stand-in for Minecraft's Projectile (intermediary class_1676).
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    protected class_1676(class_1937 level, class_243 position) { super(level, position); }

    /** Called when the projectile hits an entity. */
    public void method_7454(class_3966 hit) {}
}
