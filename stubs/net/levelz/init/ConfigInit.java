/* Stand-in for LevelZ's ConfigInit: holds LevelZ's config. */
package net.levelz.init;

import net.levelz.config.LevelzConfig;

public class ConfigInit {
    public static LevelzConfig CONFIG = new LevelzConfig();
}
