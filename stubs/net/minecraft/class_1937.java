// Stand-in for Minecraft's Level (intermediary class_1937): game time, a random and the entities in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    protected long gameTime;
    private final class_5819 random;
    private final class_5455 registries;
    protected final List<class_1297> entities = new ArrayList<>();

    protected class_1937(long seed, class_5455 registries) {
        random = new class_5819(seed);
        this.registries = registries;
    }

    public long method_8510() { return gameTime; }

    public class_5819 getRandom() { return random; }

    public class_5455 registryAccess() { return registries; }

    /**
     * This returns nothing, unlike Minecraft's addFreshEntity, which reports whether the entity
     * was added.
     */
    public void addFreshEntity(class_1297 entity) { entities.add(entity); }

    public List<class_1297> entities() { return entities; }
}
