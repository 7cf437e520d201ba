/* Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324). */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final class_1320 type;
    private final Map<UUID, class_1322> modifiers = new HashMap<>();

    public class_1324(class_1320 type) {
        this.type = type;
    }

    /** removeModifier */
    public void method_6200(UUID id) {
        modifiers.remove(id);
    }

    /** addPersistentModifier */
    public void method_26835(class_1322 modifier) {
        modifiers.put(modifier.id, modifier);
    }

    /** getValue: the base value plus every (addition) modifier. */
    public double method_6194() {
        return type.fallback + modifiers.values().stream().mapToDouble(modifier -> modifier.amount).sum();
    }
}
