// Stand-in for Minecraft's MultiBufferSource (intermediary class_4597).
package net.minecraft;

public interface class_4597 {}
