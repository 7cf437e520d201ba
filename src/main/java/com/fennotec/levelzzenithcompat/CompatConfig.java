/*
 * Holds three per-level multipliers, read once from a JSON file in the Fabric config directory by
 * regular expressions instead of a JSON parser. load runs at most once: it writes defaults when
 * the file is absent, otherwise pulls each value out by pattern with a per-key fallback, and
 * rewrites the file when the stamina or mana key is missing. The public getters call load on first
 * use, so values are ready whether or not the entry point ran first.
 */
package com.fennotec.levelzzenithcompat;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Small dependency-free JSON reader/writer for the config file.
 *
 * <p>The file lives in Fabric's config directory as
 * {@code levelz_zenith_compat.json}.</p>
 */
public final class CompatConfig {
    private static final double DEFAULT_FORTUNE_PER_LUCK_LEVEL = 0.05D;
    private static final double DEFAULT_STAMINA_PER_ENDURANCE_LEVEL = 1.0D;
    private static final double DEFAULT_MANA_PER_ALCHEMY_LEVEL = 1.0D;

    /**
     * Each pattern captures a run of sign, digit, dot and exponent characters after the quoted key
     * anywhere in the text; find() takes the first match.
     */
    private static final Pattern FORTUNE_PATTERN = Pattern.compile("\\\"fortunePerLuckLevel\\\"\\s*:\\s*([-+0-9.eE]+)");
    private static final Pattern STAMINA_PATTERN = Pattern.compile("\\\"staminaPerEnduranceLevel\\\"\\s*:\\s*([-+0-9.eE]+)");
    private static final Pattern MANA_PATTERN = Pattern.compile("\\\"manaPerAlchemyLevel\\\"\\s*:\\s*([-+0-9.eE]+)");

    private static volatile double fortunePerLuckLevel = DEFAULT_FORTUNE_PER_LUCK_LEVEL;
    private static volatile double staminaPerEnduranceLevel = DEFAULT_STAMINA_PER_ENDURANCE_LEVEL;
    private static volatile double manaPerAlchemyLevel = DEFAULT_MANA_PER_ALCHEMY_LEVEL;
    private static volatile boolean loaded;

    private CompatConfig() {
    }

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        // Set before any I/O, so a failed read is never retried and the defaults from the catch
        // below stay for the rest of the run.
        loaded = true;

        Path path = FabricLoader.getInstance().getConfigDir().resolve(LevelZZenithCompat.MOD_ID + ".json");
        try {
            Files.createDirectories(path.getParent());
            if (!Files.exists(path)) {
                writeDefaultConfig(path);
                return;
            }

            String text = Files.readString(path, StandardCharsets.UTF_8);
            fortunePerLuckLevel = readNonNegative(text, FORTUNE_PATTERN, DEFAULT_FORTUNE_PER_LUCK_LEVEL, "fortunePerLuckLevel");
            staminaPerEnduranceLevel = readNonNegative(text, STAMINA_PATTERN, DEFAULT_STAMINA_PER_ENDURANCE_LEVEL, "staminaPerEnduranceLevel");
            manaPerAlchemyLevel = readNonNegative(text, MANA_PATTERN, DEFAULT_MANA_PER_ALCHEMY_LEVEL, "manaPerAlchemyLevel");

            // Rewrite the config file only when it is missing the stamina or mana keys.
            // Values read above are written back unchanged.
            if (!STAMINA_PATTERN.matcher(text).find() || !MANA_PATTERN.matcher(text).find()) {
                // A missing fortune key alone does not trigger this; a file holding only fortune
                // 0.1 is rewritten as 0.1, 1.0 and 1.0.
                Files.writeString(path, normalizedConfig(), StandardCharsets.UTF_8);
            }
        } catch (IOException | NumberFormatException ex) {
            // An I/O error, or a capture like "1.2.3" that parseDouble rejects, resets all three
            // values, including ones already read.
            System.err.println("[LevelZ + Zenith Compat] Could not read config. Using defaults: " + ex.getMessage());
            fortunePerLuckLevel = DEFAULT_FORTUNE_PER_LUCK_LEVEL;
            staminaPerEnduranceLevel = DEFAULT_STAMINA_PER_ENDURANCE_LEVEL;
            manaPerAlchemyLevel = DEFAULT_MANA_PER_ALCHEMY_LEVEL;
        }
    }

    private static double readNonNegative(String text, Pattern pattern, double fallback, String name) {
        Matcher matcher = pattern.matcher(text);
        if (!matcher.find()) {
            return fallback;
        }
        double value = Double.parseDouble(matcher.group(1));
        // "1e999" parses to Infinity and "-0.5" is negative, so both fall back with a warning;
        // "NaN" never gets here because it fails the pattern and counts as missing.
        if (!Double.isFinite(value) || value < 0.0D) {
            System.err.println("[LevelZ + Zenith Compat] Invalid " + name + ". Using default " + fallback + ".");
            return fallback;
        }
        return value;
    }

    private static void writeDefaultConfig(Path path) throws IOException {
        fortunePerLuckLevel = DEFAULT_FORTUNE_PER_LUCK_LEVEL;
        staminaPerEnduranceLevel = DEFAULT_STAMINA_PER_ENDURANCE_LEVEL;
        manaPerAlchemyLevel = DEFAULT_MANA_PER_ALCHEMY_LEVEL;
        Files.writeString(path, normalizedConfig(), StandardCharsets.UTF_8);
    }

    /**
     * Uses Double's string form, so 0.0001 is written as "1.0E-4"; the patterns accept E, so the
     * file reads back to the same values.
     */
    private static String normalizedConfig() {
        return "{\n"
                + "  \"fortunePerLuckLevel\": " + fortunePerLuckLevel + ",\n"
                + "  \"staminaPerEnduranceLevel\": " + staminaPerEnduranceLevel + ",\n"
                + "  \"manaPerAlchemyLevel\": " + manaPerAlchemyLevel + "\n"
                + "}\n";
    }

    public static double fortunePerLuckLevel() {
        if (!loaded) {
            load();
        }
        return fortunePerLuckLevel;
    }

    public static double staminaPerEnduranceLevel() {
        if (!loaded) {
            load();
        }
        return staminaPerEnduranceLevel;
    }

    public static double manaPerAlchemyLevel() {
        if (!loaded) {
            load();
        }
        return manaPerAlchemyLevel;
    }
}
