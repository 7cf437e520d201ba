/*
 * Keeps max stamina and mana attribute modifiers in step with LevelZ Endurance and Alchemy levels,
 * scaled by CompatConfig multipliers. Each public overload reduces its input to a player and
 * levels and ends in refreshEndurance or refreshAlchemy, which resolve the attribute from the
 * registry, compute level times multiplier and hand off to apply. apply follows the same fixed-id
 * swap and last-value cache as CritBridge, with one cache per resource. Only class_3222 players
 * are changed.
 */
package com.fennotec.levelzzenithcompat;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Applies RPG resource bonuses through optional stamina and mana attributes.
 *
 * <p>The attributes {@code staminaattributes:generic.max_stamina} and {@code rpgmana:mana} are
 * looked up lazily in the attribute registry, then written through Minecraft's generic attribute
 * API. A missing attribute simply disables that specific bridge.</p>
 */
public final class ResourceBridge {
    /**
     * A distinct fixed id per resource means each bridge replaces only its own modifier.
     */
    private static final UUID LEVELZ_ENDURANCE_STAMINA_ID = UUID.fromString("e04a426d-7232-4bf1-9988-07dc8a860fab");
    private static final UUID LEVELZ_ALCHEMY_MANA_ID = UUID.fromString("653ccb8f-2027-4d29-a6b9-ff685fdc40e4");
    private static final String STAMINA_MODIFIER_NAME = "LevelZ Endurance -> Max Stamina";
    private static final String MANA_MODIFIER_NAME = "LevelZ Alchemy -> Max Mana";

    /**
     * Separate maps, because one shared map would let an equal stamina total skip a pending mana
     * update for the same player.
     */
    private static final Map<class_1657, Double> LAST_STAMINA = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<class_1657, Double> LAST_MANA = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Volatile so every thread sees a resolved attribute; null means not yet found or not
     * registered.
     */
    private static volatile class_1320 maxStaminaAttribute;
    private static volatile class_1320 maxManaAttribute;

    private ResourceBridge() {
    }

    /**
     * Called on every refresh and retries each still-null lookup, so an attribute registered later
     * is picked up and then kept; any Throwable from the lookup counts as absent.
     */
    private static synchronized void resolveAttributes() {
        if (maxStaminaAttribute == null) {
            try {
                maxStaminaAttribute = class_7923.field_41190.method_10223(new class_2960("staminaattributes", "generic.max_stamina"));
            } catch (Throwable ignored) {
                maxStaminaAttribute = null;
            }
        }
        if (maxManaAttribute == null) {
            try {
                maxManaAttribute = class_7923.field_41190.method_10223(new class_2960("rpgmana", "mana"));
            } catch (Throwable ignored) {
                maxManaAttribute = null;
            }
        }
    }

    public static void refresh(PlayerStatsManager playerStatsManager) {
        if (playerStatsManager == null) {
            return;
        }
        refresh(
                playerStatsManager,
                playerStatsManager.getSkillLevel(Skill.STAMINA),
                playerStatsManager.getSkillLevel(Skill.ALCHEMY)
        );
    }

    public static void refresh(PlayerStatsManager playerStatsManager, int enduranceLevel, int alchemyLevel) {
        if (playerStatsManager == null) {
            return;
        }
        refresh(playerStatsManager.getPlayerEntity(), enduranceLevel, alchemyLevel);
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
            refresh(
                    player,
                    playerStatsManager.getSkillLevel(Skill.STAMINA),
                    playerStatsManager.getSkillLevel(Skill.ALCHEMY)
            );
        }
    }

    public static void refreshEndurance(PlayerStatsManager playerStatsManager, int enduranceLevel) {
        if (playerStatsManager == null) {
            return;
        }
        refreshEndurance(playerStatsManager.getPlayerEntity(), enduranceLevel);
    }

    public static void refreshAlchemy(PlayerStatsManager playerStatsManager, int alchemyLevel) {
        if (playerStatsManager == null) {
            return;
        }
        refreshAlchemy(playerStatsManager.getPlayerEntity(), alchemyLevel);
    }

    /**
     * Endurance then Alchemy, each independent, so a missing stamina attribute does not block the
     * mana update.
     */
    public static void refresh(class_1657 player, int enduranceLevel, int alchemyLevel) {
        refreshEndurance(player, enduranceLevel);
        refreshAlchemy(player, alchemyLevel);
    }

    public static void refreshEndurance(class_1657 player, int enduranceLevel) {
        if (!(player instanceof class_3222)) {
            return;
        }
        resolveAttributes();
        class_1320 attribute = maxStaminaAttribute;
        if (attribute == null) {
            return;
        }
        // Endurance 20 at 1.0 per level gives 20.0; this first read also triggers CompatConfig's
        // lazy load if it has not run.
        double total = Math.max(0, enduranceLevel) * CompatConfig.staminaPerEnduranceLevel();
        apply(player, attribute, LEVELZ_ENDURANCE_STAMINA_ID, STAMINA_MODIFIER_NAME, total, LAST_STAMINA);
    }

    public static void refreshAlchemy(class_1657 player, int alchemyLevel) {
        if (!(player instanceof class_3222)) {
            return;
        }
        resolveAttributes();
        class_1320 attribute = maxManaAttribute;
        if (attribute == null) {
            return;
        }
        double total = Math.max(0, alchemyLevel) * CompatConfig.manaPerAlchemyLevel();
        apply(player, attribute, LEVELZ_ALCHEMY_MANA_ID, MANA_MODIFIER_NAME, total, LAST_MANA);
    }

    private static void apply(class_1657 player, class_1320 attributeType, UUID id, String name, double total,
                              Map<class_1657, Double> cache) {
        class_1324 instance = player.method_5996(attributeType);
        if (instance == null) {
            return;
        }

        Double last = cache.get(player);
        // An equal cached total returns before method_6200, so an unchanged level leaves the
        // attribute untouched.
        if (last != null && Double.compare(last.doubleValue(), total) == 0) {
            return;
        }

        instance.method_6200(id);
        // Only a positive total builds a new class_1322 under the same id; a zero total still
        // caches 0.0, so later calls at zero exit early.
        if (total > 0.0D) {
            instance.method_26835(new class_1322(id, name, total, class_1322.class_1323.field_6328));
        }
        // Reached only when the player has an instance of this attribute, so a player without one
        // is rechecked on every call.
        cache.put(player, total);
    }
}
