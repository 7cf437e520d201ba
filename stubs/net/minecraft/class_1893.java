/* Stand-in for Minecraft's Enchantments (intermediary class_1893). */
package net.minecraft;

public final class class_1893 {
    /** FORTUNE */
    public static final class_1887 field_9130 = new class_1887();
}
