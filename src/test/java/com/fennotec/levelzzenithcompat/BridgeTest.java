/*
 * Drives the mod's work through the game entry points: attack, tick, block drops, NBT load and
 * attribute lookup. Players are built with chosen skill levels, and the checks are on attribute
 * values or on the hit's recorded crit chance. Tests that change LevelZ's static config restore it
 * afterwards, because every test shares that config. Two tests run attacks on separate threads or
 * load classes through a separate launch loader.
 */
package com.fennotec.levelzzenithcompat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.fabricmc.loader.impl.launch.knot.KnotClassLoader;
import net.levelz.init.ConfigInit;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1297;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Each job entered where the game, LevelZ or the loot code enters it, with the default config. */
class BridgeTest {
    private static final class_2960 STAMINA_ID = new class_2960("staminaattributes", "generic.max_stamina");
    private static final class_2960 MANA_ID = new class_2960("rpgmana", "mana");

    private static class_3222 player(int luck, int endurance, int alchemy) {
        class_3222 player = new class_3222(new class_3218());
        PlayerStatsManager stats = player.getPlayerStatsManager();
        stats.setSkillLevel(Skill.LUCK, luck);
        stats.setSkillLevel(Skill.STAMINA, endurance);
        stats.setSkillLevel(Skill.ALCHEMY, alchemy);
        return player;
    }

    private static double value(class_3222 player, class_1320 attribute) {
        return player.method_5996(attribute).method_6194();
    }

    private static double crit(class_3222 player) {
        return value(player, ALObjects.Attributes.CRIT_CHANCE);
    }

    /**
     * Reuses the id if it is already registered, so tests that run later in the same registry
     * don't register it a second time. Otherwise it registers the id with a base value of 0.
     */
    private static class_1320 registered(class_2960 id) {
        class_1320 attribute = class_7923.field_41190.method_10223(id);
        return attribute != null ? attribute : class_2378.method_10230(class_7923.field_41190, id, new class_1320(0.0D));
    }

    @Test
    void luckLevelSetsCritChance() {
        // Luck 10 at the default 0.01 per level gives 0.1. The crit chance depends only on Luck,
        // so Endurance 30 leaves it unchanged.
        class_3222 player = player(10, 0, 0);
        assertEquals(10 * ConfigInit.CONFIG.luckCritBonus, crit(player), 1e-6);
        player.getPlayerStatsManager().setSkillLevel(Skill.STAMINA, 30);
        assertEquals(10 * ConfigInit.CONFIG.luckCritBonus, crit(player), 1e-6);
    }

    @Test
    void attackSuspendsLevelZLuckCritForTheHit() {
        float bonus = ConfigInit.CONFIG.luckCritBonus;
        class_3222 player = player(10, 0, 0);
        // The attack adds the attribute value to Luck × luckCritBonus. A result of 10 × bonus
        // rather than 20 × bonus means LevelZ's share was zero during this hit. The next assertion
        // checks that the config came back.
        player.method_7324(new class_1297(player.method_37908()));
        assertEquals(10 * bonus, player.lastHitCritChance, 1e-6);
        assertEquals(bonus, ConfigInit.CONFIG.luckCritBonus);

        // With no world for either the player or the target, the test expects both shares to
        // count, giving 20 × bonus.
        class_3222 worldless = new class_3222(null);
        worldless.getPlayerStatsManager().setSkillLevel(Skill.LUCK, 10);
        worldless.method_7324(new class_1297(null));
        assertEquals(20 * bonus, worldless.lastHitCritChance, 1e-6);
    }

    /** A client-side player whose attack, once under way, waits until {@code resume} opens. */
    private static class_1657 pausing(CountDownLatch inside, CountDownLatch resume) {
        // The attack reads the crit attribute through this method, so each attack signals inside
        // and then blocks there until resume opens.
        return new class_1657(new class_3218()) {
            @Override
            public class_1324 method_5996(class_1320 attribute) {
                inside.countDown();
                try {
                    resume.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.method_5996(attribute);
            }
        };
    }

    @Test
    void overlappingAttacksOnTwoThreadsRestoreLevelZLuckCrit() throws Exception {
        float bonus = ConfigInit.CONFIG.luckCritBonus;
        CountDownLatch firstInside = new CountDownLatch(1);
        CountDownLatch secondInside = new CountDownLatch(1);
        CountDownLatch firstDone = new CountDownLatch(1);
        Thread first = new Thread(() -> {
            pausing(firstInside, secondInside).method_7324(new class_1297(null));
            firstDone.countDown();
        });
        first.start();
        firstInside.await();
        pausing(secondInside, firstDone).method_7324(new class_1297(null));
        first.join();
        assertEquals(bonus, ConfigInit.CONFIG.luckCritBonus);
    }

    @Test
    void blockLootRaisesFortuneForPlayersOnly() {
        // Luck 40 with the default 0.05 Fortune per level adds 2 Fortune levels. The tool also
        // carries a second enchantment, to show that only Fortune is raised.
        class_3222 player = player(40, 0, 0);
        class_1799 tool = new class_1799(1);
        tool.method_7978(class_1893.field_9130, 1);
        class_1887 other = new class_1887();
        tool.method_7978(other, 1);

        // Mined by a player, Fortune reads 3, so the drop is 1 + 3 = 4. Mined by a non-player
        // entity, it stays at 1, so the drop is 2.
        assertEquals(4, class_2248.method_9609(null, null, null, null, player, tool).get(0).method_7947());
        assertEquals(2, class_2248.method_9609(null, null, null, null, new class_1297(null), tool).get(0).method_7947());
        // After the drop call the tool reads its own level again.
        assertEquals(1, class_1890.method_8225(class_1893.field_9130, tool));
        // Even with a player context open, an enchantment other than Fortune keeps its level of 1.
        // end runs in finally so the context cannot leak into other tests.
        FortuneContext.begin(player);
        try {
            assertEquals(1, class_1890.method_8225(other, tool));
        } finally {
            FortuneContext.end();
        }
    }

    @Test
    void enduranceAndAlchemySetStaminaAndMana() {
        class_1320 stamina = registered(STAMINA_ID);
        class_1320 mana = registered(MANA_ID);
        // At the default 1.0 per level, Endurance 20 gives 20 max stamina and Alchemy 5 gives 5
        // mana.
        class_3222 player = player(0, 20, 5);
        assertEquals(20.0, value(player, stamina), 1e-6);
        assertEquals(5.0, value(player, mana), 1e-6);
    }

    /** Loaded in a fresh launch loader, whose registry has mana and no stamina. */
    public static class StaminaMissing implements Supplier<Double> {
        @Override
        public Double get() {
            // In this loader the registry holds only what is registered here, so mana exists and
            // stamina never does.
            class_1320 mana = registered(MANA_ID);
            return value(player(0, 20, 5), mana);
        }
    }

    @Test
    void missingStaminaLeavesManaWorking() throws Exception {
        // The fresh loader defines new copies of the game, mod and test classes. The cast to
        // Supplier works because Supplier comes from the shared parent loader.
        Object session = new KnotClassLoader(Knot.class.getClassLoader()).loadClass(StaminaMissing.class.getName())
                .getDeclaredConstructor().newInstance();
        assertEquals(5.0, ((Supplier<Double>) session).get(), 1e-6);
    }

    @Test
    void twentiethTickRefreshesCrit() {
        float bonus = ConfigInit.CONFIG.luckCritBonus;
        class_3222 player = player(10, 0, 0);
        // The bonus is doubled after the player is built, so the first 19 ticks keep 10 × bonus
        // and the 20th gives 20 × bonus. finally restores the shared config.
        ConfigInit.CONFIG.luckCritBonus = 2 * bonus;
        try {
            for (int tick = 0; tick < 19; tick++) {
                player.method_5773();
            }
            assertEquals(10 * bonus, crit(player), 1e-6);
            player.method_5773();
            assertEquals(20 * bonus, crit(player), 1e-6);
        } finally {
            ConfigInit.CONFIG.luckCritBonus = bonus;
        }
    }

    @Test
    void readNbtRebuildsAllThree() {
        class_1320 stamina = registered(STAMINA_ID);
        class_1320 mana = registered(MANA_ID);
        // All three levels go in through readNbt alone, with no setSkillLevel call.
        class_3222 player = new class_3222(new class_3218());
        class_2487 nbt = new class_2487();
        nbt.method_10569(Skill.LUCK.name(), 10);
        nbt.method_10569(Skill.STAMINA.name(), 20);
        nbt.method_10569(Skill.ALCHEMY.name(), 5);
        player.getPlayerStatsManager().readNbt(nbt);
        assertArrayEquals(new double[] {10 * ConfigInit.CONFIG.luckCritBonus, 20.0, 5.0},
                new double[] {crit(player), value(player, stamina), value(player, mana)}, 1e-6);
    }
}
