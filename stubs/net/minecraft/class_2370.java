/* Stand-in for Minecraft's SimpleRegistry (intermediary class_2370). */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2370<T> implements class_2378<T> {
    /**
     * Bare map: unlike Minecraft's registry, this stub never freezes, so registration is never
     * rejected.
     */
    final Map<class_2960, T> entries = new ConcurrentHashMap<>();

    @Override
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }
}
