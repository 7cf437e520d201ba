/* Stand-in for LevelZ's PlayerStatsManagerAccess, which LevelZ adds to the player. */
package net.levelz.access;

import net.levelz.stats.PlayerStatsManager;

public interface PlayerStatsManagerAccess {
    PlayerStatsManager getPlayerStatsManager();
}
