package com.fennotec.levelzzenithcompat;

import net.fabricmc.api.ModInitializer;

/**
 * Common Fabric entry point for the LevelZ + Zenith compatibility layer.
 *
 * <p>The behavior is split into small focused classes:</p>
 * <ul>
 *     <li>{@link CritBridge} makes LevelZ Luck add to Attributes!! crit chance.</li>
 *     <li>{@link ResourceBridge} applies Endurance stamina and Alchemy mana through optional
 *     stamina and mana attributes when they are registered.</li>
 *     <li>{@link FortuneContext} supplies a virtual Fortune boost from LevelZ Luck.</li>
 * </ul>
 */
public final class LevelZZenithCompat implements ModInitializer {
    /**
     * Also used as the config file name.
     */
    public static final String MOD_ID = "levelz_zenith_compat";

    @Override
    public void onInitialize() {
        // Loads eagerly at startup so the first gameplay lookup does no file I/O. The getters
        // would otherwise load lazily.
        CompatConfig.load();
        System.out.println("[LevelZ + Zenith Compat] Loaded v1.0.0. "
                + "Luck crit, virtual Fortune, Endurance stamina, and Alchemy mana bridges are enabled.");
    }
}
