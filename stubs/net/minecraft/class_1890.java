/* Stand-in for Minecraft's EnchantmentHelper (intermediary class_1890). */
package net.minecraft;

public final class class_1890 {
    /** getLevel: the enchantment's level on the stack, 0 without it. */
    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        return stack.enchantments.getOrDefault(enchantment, 0);
    }
}
