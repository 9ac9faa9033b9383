// Stand-in for Minecraft's InteractionResultHolder (intermediary class_1271).
package net.minecraft;

/**
 * The result here is a string, not an InteractionResult.
 */
public record class_1271<T>(String result, T value) {
    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>("fail", value); }

    public static <T> class_1271<T> pass(T value) { return new class_1271<>("pass", value); }

    public static <T> class_1271<T> success(T value) { return new class_1271<>("success", value); }
}
