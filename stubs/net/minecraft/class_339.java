// Stand-in for Minecraft's AbstractWidget (intermediary class_339).
package net.minecraft;

/**
 * Only a fixed position and no size, unlike AbstractWidget.
 */
public abstract class class_339 {
    private final int x;
    private final int y;

    protected class_339(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() { return x; }

    public int method_46427() { return y; }
}
