// Stand-in for Minecraft's client (intermediary class_310): the open screen, options, player and connection, with a
// real GLFW window whose key events go to the open screen. A tick polls the window, handles the server's packets and
// ticks the screen; a render draws the screen into a recording GuiGraphics.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.lwjgl.glfw.GLFW;

public final class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    private class_634 connection;
    private final class_1041 window = class_1041.open();
    final class_327 font = new class_327();

    public class_310() {
        instance = this;
        GLFW.glfwSetKeyCallback(window.method_4490(), (handle, key, scancode, action, mods) -> {
            if (field_1755 == null) return;
            if (action == GLFW.GLFW_PRESS) field_1755.method_25404(key, scancode, mods);
            else if (action == GLFW.GLFW_RELEASE) field_1755.method_16803(key, scancode, mods);
        });
    }

    public static class_310 method_1551() { return instance; }

    public class_634 method_1562() { return connection; }

    public class_1041 method_22683() { return window; }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.getGuiScaledHeight());
    }

    public class_3244 connect(class_3222 player) {
        connection = new class_634(this);
        connection.server = new class_3244(player, connection);
        field_1724 = new class_746(player.method_37908(), player.method_19538());
        return connection.server;
    }

    void disconnected() {
        class_634 old = connection;
        connection = null;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(old, this);
        field_1724 = null;
    }

    public void tick() {
        GLFW.glfwPollEvents();
        if (connection != null) connection.handlePackets();
        if (field_1755 != null) field_1755.method_25393();
    }

    public class_332 render() {
        class_332 graphics = new class_332();
        if (field_1755 != null) field_1755.method_25394(graphics, 0, 0, 0);
        GLFW.glfwSwapBuffers(window.method_4490());
        return graphics;
    }
}
