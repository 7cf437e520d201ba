/* Stand-in for Minecraft's NbtCompound (intermediary class_2487): int entries only. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Integer> ints = new HashMap<>();

    /** putInt */
    public void method_10569(String key, int value) {
        ints.put(key, value);
    }

    /** getInt: 0 when the key is absent. */
    public int method_10550(String key) {
        return ints.getOrDefault(key, 0);
    }
}
