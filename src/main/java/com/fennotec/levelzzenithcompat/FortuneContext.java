package com.fennotec.levelzzenithcompat;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadLocalRandom;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1297;
import net.minecraft.class_1657;

/**
 * Thread-local virtual Fortune support for LevelZ Luck.
 *
 * <p>Between {@link #begin} and {@link #end} the current thread carries a Fortune bonus derived
 * from the player's LevelZ Luck level. The fractional part of the scaled value is applied as a
 * chance for one extra level. Scopes may nest.</p>
 */
public final class FortuneContext {
    /**
     * There is one stack per thread, so nested scopes restore the outer bonus on end.
     */
    private static final ThreadLocal<ArrayDeque<Integer>> BONUS_STACK = ThreadLocal.withInitial(ArrayDeque::new);

    private FortuneContext() {
    }

    /**
     * Always pushes, with 0 for non-players, so every begin must be paired with one end.
     */
    public static void begin(class_1297 entity) {
        int bonus = 0;
        if (entity instanceof class_1657 player && player instanceof PlayerStatsManagerAccess access) {
            PlayerStatsManager playerStatsManager = access.getPlayerStatsManager();
            if (playerStatsManager != null) {
                double raw = Math.max(0, playerStatsManager.getSkillLevel(Skill.LUCK)) * CompatConfig.fortunePerLuckLevel();
                int whole = (int) Math.floor(raw);
                double fractional = raw - whole;
                bonus = whole;
                // Rolled once per begin, so the bonus stays fixed for the whole scope. For
                // example, Luck 25 at 0.05 gives 1.25: a bonus of 1, raised to 2 one time in four.
                if (fractional > 0.0D && ThreadLocalRandom.current().nextDouble() < fractional) {
                    bonus++;
                }
            }
        }
        BONUS_STACK.get().push(bonus);
    }

    /**
     * Calling end on an empty stack does nothing. The thread-local is dropped once the outermost
     * scope ends.
     */
    public static void end() {
        ArrayDeque<Integer> deque = BONUS_STACK.get();
        if (!deque.isEmpty()) {
            deque.pop();
        }
        if (deque.isEmpty()) {
            BONUS_STACK.remove();
        }
    }

    /**
     * Only the innermost scope counts. Outside any scope the bonus is 0.
     */
    public static int currentBonus() {
        ArrayDeque<Integer> deque = BONUS_STACK.get();
        return deque.isEmpty() ? 0 : Math.max(0, deque.peek());
    }
}
