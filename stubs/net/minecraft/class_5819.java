// Stand-in for Minecraft's RandomSource (intermediary class_5819).
package net.minecraft;

import java.util.Random;

public final class class_5819 {
    private final Random random;

    public class_5819(long seed) { random = new Random(seed); }

    public long method_43055() { return random.nextLong(); }

    public int nextInt(int bound) { return random.nextInt(bound); }

    public float nextFloat() { return random.nextFloat(); }
}
