/* Stand-in for Minecraft's Identifier (intermediary class_2960). */
package net.minecraft;

public record class_2960(String namespace, String path) {
}
