/* Stand-in for Attributes!!' ALObjects: the crit-chance attribute. */
package dev.shadowsoffire.attributeslib.api;

import net.minecraft.class_1320;

public final class ALObjects {
    public static final class Attributes {
        public static final class_1320 CRIT_CHANCE = new class_1320(0.0D);
    }
}
