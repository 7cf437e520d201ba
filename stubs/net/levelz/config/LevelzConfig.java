/* Stand-in for LevelZ's config: the one value the mod reads. */
package net.levelz.config;

public class LevelzConfig {
    /** Crit chance per Luck level. */
    public float luckCritBonus = 0.01F;
}
