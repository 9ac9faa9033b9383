// Stand-in for Minecraft's Font (intermediary class_327): only its line height.
package net.minecraft;

public final class class_327 {
    public final int field_2000 = 9;
}
