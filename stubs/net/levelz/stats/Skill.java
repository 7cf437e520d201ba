/* Stand-in for LevelZ's Skill: the skills the mod reads. */
package net.levelz.stats;

public enum Skill {
    LUCK,
    STAMINA,
    ALCHEMY
}
