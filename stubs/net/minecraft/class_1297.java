/* Stand-in for Minecraft's Entity (intermediary class_1297): only the members the mod and the example call. */
package net.minecraft;

public class class_1297 {
    private final class_1937 world;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }
}
