// Stand-in for Minecraft's EnchantedBookItem (intermediary class_1772): its stacks hold the stored enchantment.
package net.minecraft;

public final class class_1772 extends class_1792 {
    public static final class_1772 ENCHANTED_BOOK = new class_1772();

    private class_1772() { super(class_2960.method_60656("enchanted_book")); }

    public static class_1799 method_7808(class_1889 instance) {
        class_1799 book = new class_1799(ENCHANTED_BOOK);
        book.enchantments().put(instance.enchantment(), instance.level());
        return book;
    }
}
