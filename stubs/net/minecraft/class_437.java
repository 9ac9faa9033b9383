// Stand-in for Minecraft's Screen (intermediary class_437).
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected final class_2561 title;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) { this.title = title; }

    public final void init(class_310 minecraft, int width, int height) {
        field_22787 = minecraft;
        field_22793 = minecraft.font;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {}

    public void method_25393() {}

    /**
     * This draws only the background, while Minecraft's Screen also draws its widgets.
     */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}

    /**
     * Escape closes without checking method_25421, unlike Minecraft, and there is no focus
     * navigation.
     */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_ESCAPE) return false;
        method_25419();
        return true;
    }

    public boolean method_16803(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    public void method_25419() { field_22787.method_1507(null); }

    public void method_25432() {}

    public boolean method_25421() { return true; }
}
