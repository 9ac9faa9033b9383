// Stand-in for Minecraft's ServerLevel (intermediary class_3218): each tick advances the game time and ticks the
// entities that are not removed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, long seed) {
        super(seed, server.registryAccess());
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public void tick() {
        gameTime++;
        for (class_1297 entity : java.util.List.copyOf(entities)) if (!entity.method_31481()) entity.tick();
        entities.removeIf(class_1297::method_31481);
    }
}
