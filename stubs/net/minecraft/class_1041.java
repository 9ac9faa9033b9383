// Stand-in for Minecraft's Window (intermediary class_1041): one real GLFW window with an OpenGL context per process.
// pressKey presses or releases a physical key through the X server (xdotool) and waits until GLFW has seen it.
package net.minecraft;

import java.io.IOException;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

public final class class_1041 {
    private static class_1041 shared;
    private final long handle;

    private class_1041(long handle) { this.handle = handle; }

    static class_1041 open() {
        if (shared != null) return shared;
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("Unable to initialize GLFW (is there an X display?)");
        long handle = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.21.1", 0, 0);
        if (handle == 0) throw new IllegalStateException("Unable to create the GLFW window");
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        GLFW.glfwShowWindow(handle);
        GLFW.glfwFocusWindow(handle);
        return shared = new class_1041(handle);
    }

    public long method_4490() { return handle; }

    public int method_4486() { return 854; }

    public int getGuiScaledHeight() { return 480; }

    public void pressKey(int key, boolean down) {
        String name = key == GLFW.GLFW_KEY_ESCAPE ? "Escape" : key == GLFW.GLFW_KEY_SPACE ? "space" : null;
        if (name == null) throw new IllegalArgumentException("Unsupported key " + key);
        try {
            Process xdotool = new ProcessBuilder("xdotool", down ? "keydown" : "keyup", name).inheritIO().start();
            if (xdotool.waitFor() != 0) throw new IllegalStateException("xdotool failed");
        } catch (IOException e) {
            throw new IllegalStateException("xdotool is needed to press keys", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        int expected = down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            GLFW.glfwPollEvents();
            if (GLFW.glfwGetKey(handle, key) == expected) return;
            Thread.onSpinWait();
        }
        throw new IllegalStateException("The window did not see key " + name + (down ? " down" : " up"));
    }
}
