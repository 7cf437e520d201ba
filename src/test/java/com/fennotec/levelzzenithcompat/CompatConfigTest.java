/*
 * Checks the mod's JSON config under config/ in the working directory. Each case writes the file
 * and then loads CompatConfig through a new launch loader, so the class's static load runs again
 * and reads that file. Values are read back through three static double getters called by
 * reflection.
 */
package com.fennotec.levelzzenithcompat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.fabricmc.loader.impl.launch.knot.KnotClassLoader;

import org.junit.jupiter.api.Test;

/** CompatConfig loads once per class, so each case loads it anew through a fresh launch loader. */
class CompatConfigTest {
    private static final Path FILE = Path.of("config", LevelZZenithCompat.MOD_ID + ".json");
    private static final String[] GETTERS = {"fortunePerLuckLevel", "staminaPerEnduranceLevel", "manaPerAlchemyLevel"};

    private static ClassLoader freshLoader() {
        return new KnotClassLoader(Knot.class.getClassLoader());
    }

    /**
     * The getters are static, so invoke takes null, and each returns a double.
     */
    private static double[] load(String json) throws Exception {
        Files.writeString(FILE, json);
        Class<?> config = freshLoader().loadClass(CompatConfig.class.getName());
        double[] values = new double[GETTERS.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = (double) config.getMethod(GETTERS[i]).invoke(null);
        }
        return values;
    }

    @Test
    void firstStartWritesDefaults() throws Exception {
        Files.deleteIfExists(FILE);
        ((ModInitializer) freshLoader().loadClass(LevelZZenithCompat.class.getName())
                .getDeclaredConstructor().newInstance()).onInitialize();
        assertEquals("{\n  \"fortunePerLuckLevel\": 0.05,\n  \"staminaPerEnduranceLevel\": 1.0,\n"
                + "  \"manaPerAlchemyLevel\": 1.0\n}\n", Files.readString(FILE));
    }

    @Test
    void readsValuesAndFallsBack() throws Exception {
        // Integers read as doubles. A negative Fortune value falls back to 0.05 on its own, while
        // the other two keep their values.
        assertArrayEquals(new double[] {0.1, 2.0, 3.0},
                load("{\"fortunePerLuckLevel\": 0.1, \"staminaPerEnduranceLevel\": 2, \"manaPerAlchemyLevel\": 3}"));
        assertArrayEquals(new double[] {0.05, 2.0, 3.0},
                load("{\"fortunePerLuckLevel\": -0.5, \"staminaPerEnduranceLevel\": 2, \"manaPerAlchemyLevel\": 3}"));
        // A value that cannot be parsed makes all three fall back, even the valid ones.
        assertArrayEquals(new double[] {0.05, 1.0, 1.0},
                load("{\"fortunePerLuckLevel\": 0.1, \"staminaPerEnduranceLevel\": 1.2.3, \"manaPerAlchemyLevel\": 3}"));
    }

    @Test
    void missingKeyRewritesAllThree() throws Exception {
        // The missing mana key takes its default of 1.0 while the others are kept, and the file is
        // rewritten with all three keys, 2 becoming 2.0.
        assertArrayEquals(new double[] {0.1, 2.0, 1.0}, load("{\"fortunePerLuckLevel\": 0.1, \"staminaPerEnduranceLevel\": 2}"));
        assertEquals("{\n  \"fortunePerLuckLevel\": 0.1,\n  \"staminaPerEnduranceLevel\": 2.0,\n"
                + "  \"manaPerAlchemyLevel\": 1.0\n}\n", Files.readString(FILE));
    }
}
