/* Stand-in for LevelZ's PlayerStatsManager: one player's skill levels. */
package net.levelz.stats;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

public class PlayerStatsManager {
    private final class_1657 player;
    private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);

    public PlayerStatsManager(class_1657 player) {
        this.player = player;
    }

    public class_1657 getPlayerEntity() {
        return player;
    }

    public int getSkillLevel(Skill skill) {
        return levels.getOrDefault(skill, 0);
    }

    public void setSkillLevel(Skill skill, int level) {
        levels.put(skill, level);
    }

    /** Takes each skill's level from the compound, under the skill's name. */
    public void readNbt(class_2487 nbt) {
        for (Skill skill : Skill.values()) {
            levels.put(skill, nbt.method_10550(skill.name()));
        }
    }
}
