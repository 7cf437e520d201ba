/* Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222), with LevelZ's access to its stats. */
package net.minecraft;

import net.levelz.access.PlayerStatsManagerAccess;

public class class_3222 extends class_1657 implements PlayerStatsManagerAccess {
    public class_3222(class_3218 world) {
        super(world);
    }

    /** tick: the stand-in has no game state to advance; the mod hooks its end. */
    public void method_5773() {
    }
}
