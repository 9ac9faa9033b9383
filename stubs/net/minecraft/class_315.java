// Stand-in for Minecraft's Options (intermediary class_315).
package net.minecraft;

public final class class_315 {
    public final class_304 field_1903 = new class_304();
}
