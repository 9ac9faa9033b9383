// Stand-in for Minecraft's BlockPos (intermediary class_2338).
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public static class_2338 containing(class_243 position) {
        return new class_2338((int) Math.floor(position.field_1352), (int) Math.floor(position.field_1351), (int) Math.floor(position.field_1350));
    }

    /**
     * Unlike getCenter, y is not centered.
     */
    public class_243 center() { return new class_243(x + 0.5, y, z + 0.5); }
}
