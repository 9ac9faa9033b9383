// Stand-in for Minecraft's KeyMapping (intermediary class_304).
package net.minecraft;

public final class class_304 {
    private boolean down;

    public void method_23481(boolean down) { this.down = down; }
}
