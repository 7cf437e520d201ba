/* Stand-in for Minecraft's Registries (intermediary class_7923). */
package net.minecraft;

public final class class_7923 {
    /** ATTRIBUTE */
    public static final class_2378<class_1320> field_41190 = new class_2370<>();
}
