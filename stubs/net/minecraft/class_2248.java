/* Stand-in for Minecraft's Block (intermediary class_2248). */
package net.minecraft;

import java.util.List;

public class class_2248 {
    /** getDroppedStacks: one stack of 1 plus the tool's Fortune level, as method_8225 reports it. */
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos,
                                               class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        return List.of(new class_1799(1 + class_1890.method_8225(class_1893.field_9130, tool)));
    }
}
