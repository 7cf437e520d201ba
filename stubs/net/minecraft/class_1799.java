/* Stand-in for Minecraft's ItemStack (intermediary class_1799): a count and enchantment levels. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    private final int count;
    final Map<class_1887, Integer> enchantments = new HashMap<>();

    public class_1799(int count) {
        this.count = count;
    }

    /** getCount */
    public int method_7947() {
        return count;
    }

    /** addEnchantment */
    public void method_7978(class_1887 enchantment, int level) {
        enchantments.put(enchantment, level);
    }
}
