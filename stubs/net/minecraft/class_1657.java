/*
 * Stand-in for Minecraft's PlayerEntity (intermediary class_1657), with what LevelZ and Attributes!!
 * add to it: LevelZ's stats manager, and the crit chance of each hit, LevelZ's luck crit included.
 * PlayerStatsManagerAccess is declared on class_3222: on Java 17 the mod's instanceof patterns on a
 * class_1657 do not compile against a class_1657 that implements it.
 */
package net.minecraft;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.HashMap;
import java.util.Map;

import net.levelz.init.ConfigInit;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;

public class class_1657 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final PlayerStatsManager playerStatsManager = new PlayerStatsManager(this);
    /** The crit chance of the last hit, for a caller to read once the attack is over. */
    public double lastHitCritChance;

    public class_1657(class_1937 world) {
        super(world);
    }

    public PlayerStatsManager getPlayerStatsManager() {
        return playerStatsManager;
    }

    /** getAttributeInstance: made at the attribute's default value on first use. */
    public class_1324 method_5996(class_1320 attribute) {
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    /** attack: the hit's crit chance is the attribute's value plus Luck x LevelZ's luckCritBonus. */
    public void method_7324(class_1297 target) {
        lastHitCritChance = method_5996(ALObjects.Attributes.CRIT_CHANCE).method_6194()
                + playerStatsManager.getSkillLevel(Skill.LUCK) * ConfigInit.CONFIG.luckCritBonus;
    }
}
