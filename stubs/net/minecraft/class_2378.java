/* Stand-in for Minecraft's Registry (intermediary class_2378). */
package net.minecraft;

public interface class_2378<T> {
    /** get: the entry under the id, or null. */
    T method_10223(class_2960 id);

    /** register */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_2370<V>) registry).entries.put(id, entry);
        return entry;
    }
}
