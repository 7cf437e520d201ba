/* Stand-in for Minecraft's BlockPos (intermediary class_2338). */
package net.minecraft;

public class class_2338 {
}
