/*
 * Keeps one modifier on a player's CRIT_CHANCE attribute instance equal to the LevelZ Luck level
 * times LevelZ's luckCritBonus. Each overload narrows its input to a player and a Luck level and
 * funnels into refresh(class_1657, int), the only one that touches the attribute. A per-player
 * cache of the last total skips the attribute work when nothing changed.
 */
package com.fennotec.levelzzenithcompat;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.init.ConfigInit;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

/**
 * Synchronizes LevelZ Luck with Zenith crit chance.
 *
 * <p>Adds LevelZ's {@code luckCritBonus} per Luck level as a modifier on the Attributes!!
 * crit chance attribute of server-side players. The last applied amount is cached per player
 * so the modifier is only replaced when it changes.</p>
 */
public final class CritBridge {
    /**
     * A fixed id lets each refresh replace its own earlier modifier without touching others on the
     * same attribute.
     */
    private static final UUID LEVELZ_LUCK_CRIT_ID = UUID.fromString("ac89b032-d031-4f23-a5f2-4bd4c741923f");
    private static final String MODIFIER_NAME = "LevelZ Luck -> Zenith Crit Chance";

    /**
     * Weak keys drop entries once a player object is no longer referenced; the synchronized
     * wrapper covers concurrent refreshes.
     */
    private static final Map<class_1657, Double> LAST_APPLIED = Collections.synchronizedMap(new WeakHashMap<>());

    private CritBridge() {
    }

    public static void refresh(PlayerStatsManager playerStatsManager) {
        if (playerStatsManager == null) {
            return;
        }
        refresh(playerStatsManager, playerStatsManager.getSkillLevel(Skill.LUCK));
    }

    public static void refresh(PlayerStatsManager playerStatsManager, int luckLevel) {
        if (playerStatsManager == null) {
            return;
        }
        refresh(playerStatsManager.getPlayerEntity(), luckLevel);
    }

    public static void refresh(class_1657 player) {
        if (!(player instanceof class_3222)) {
            return;
        }
        if (player instanceof PlayerStatsManagerAccess access) {
            PlayerStatsManager playerStatsManager = access.getPlayerStatsManager();
            if (playerStatsManager == null) {
                return;
            }
            refresh(player, playerStatsManager.getSkillLevel(Skill.LUCK));
        }
    }

    public static void refresh(class_1657 player, int luckLevel) {
        // Returns without caching, so a later call once the config exists still applies the bonus.
        if (!(player instanceof class_3222) || ConfigInit.CONFIG == null) {
            return;
        }

        class_1324 instance = player.method_5996(ALObjects.Attributes.CRIT_CHANCE);
        if (instance == null) {
            return;
        }

        double perLevel = Math.max(0.0D, ConfigInit.CONFIG.luckCritBonus);
        // Both factors are clamped at zero; Luck 4 with luckCritBonus 0.5 gives 2.0, while a
        // negative level or bonus gives 0.
        double total = Math.max(0, luckLevel) * perLevel;

        Double last = LAST_APPLIED.get(player);
        if (last != null && Double.compare(last.doubleValue(), total) == 0) {
            return;
        }

        instance.method_6200(LEVELZ_LUCK_CRIT_ID);
        // At zero only method_6200 runs, and 0.0 is still cached, so repeat calls at zero return
        // early.
        if (total > 0.0D) {
            instance.method_26835(new class_1322(
                    LEVELZ_LUCK_CRIT_ID,
                    MODIFIER_NAME,
                    total,
                    class_1322.class_1323.field_6328
            ));
        }
        LAST_APPLIED.put(player, total);
    }
}
