// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): a player on the server with its connection.
package net.minecraft;

public final class class_3222 extends class_1657 {
    public class_3244 connection;

    public class_3222(class_3218 level, class_243 position) { super(level, position); }
}
