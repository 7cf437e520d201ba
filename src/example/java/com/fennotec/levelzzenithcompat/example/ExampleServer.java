package com.fennotec.levelzzenithcompat.example;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import net.levelz.init.ConfigInit;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1297;
import net.minecraft.class_1320;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Plays the game's part on a server for one player whose Luck, Endurance and Alchemy levels are
 * given as arguments, and prints what the attributes, the hit and the drops are after each step.
 */
public final class ExampleServer {
    /**
     * Prints at most four decimals with a dot whatever the default locale, and drops trailing
     * zeros, so 0.1 prints as "0.1" and 2.0 as "2".
     */
    private static final DecimalFormat NUMBER = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private ExampleServer() {
    }

    public static void main(String[] args) {
        // Argument order follows this list: args[0] is Luck, args[1] Endurance (Skill.STAMINA),
        // args[2] Alchemy. With fewer than three arguments the loop below throws
        // ArrayIndexOutOfBoundsException, and a non-integer argument throws NumberFormatException.
        List<Skill> skills = List.of(Skill.LUCK, Skill.STAMINA, Skill.ALCHEMY);
        // The optional stamina and mana mods register their attributes.
        class_1320 maxStamina = class_2378.method_10230(class_7923.field_41190,
                new class_2960("staminaattributes", "generic.max_stamina"), new class_1320(0.0D));
        // Both attributes have a base of 0, so whatever is printed for them comes from modifiers
        // alone.
        class_1320 maxMana = class_2378.method_10230(class_7923.field_41190,
                new class_2960("rpgmana", "mana"), new class_1320(0.0D));

        class_3222 player = new class_3222(new class_3218());
        PlayerStatsManager stats = player.getPlayerStatsManager();
        // Levels go in through readNbt, the path a saved player takes on load, rather than through
        // setSkillLevel.
        class_2487 nbt = new class_2487();
        for (int i = 0; i < skills.size(); i++) {
            nbt.method_10569(skills.get(i).name(), Integer.parseInt(args[i]));
        }
        stats.readNbt(nbt);
        printAttributes("joined", player, maxStamina, maxMana);

        for (Skill skill : skills) {
            // Each skill goes up by one, so arguments 10 20 5 become 11, 21 and 6, and the second
            // print shows whether the attributes follow.
            stats.setSkillLevel(skill, stats.getSkillLevel(skill) + 1);
        }
        printAttributes("level up", player, maxStamina, maxMana);

        // The player's attack stores the hit's crit chance, and the line below also shows LevelZ's
        // luckCritBonus after the hit. BridgeTest expects that bonus to be back at its starting
        // value.
        player.method_7324(new class_1297(player.method_37908()));
        System.out.println("attack: hit crit chance " + NUMBER.format(player.lastHitCritChance)
                + ", luckCritBonus after " + NUMBER.format(ConfigInit.CONFIG.luckCritBonus));

        class_1799 tool = new class_1799(1);
        tool.method_7978(class_1893.field_9130, 1);
        List<class_1799> drops = class_2248.method_9609(new class_2680(), (class_3218) player.method_37908(),
                new class_2338(), null, player, tool);
        System.out.println("mined: drops " + drops.stream().mapToInt(class_1799::method_7947).sum());
        // Outside the drop call the tool reads as its own Fortune level, 1.
        System.out.println("outside loot: Fortune " + class_1890.method_8225(class_1893.field_9130, tool));

        // As an edited LevelZ config would.
        ConfigInit.CONFIG.luckCritBonus = 0.02F;
        // Twenty ticks, because BridgeTest expects the crit chance to pick up a changed
        // luckCritBonus on the twentieth tick and not before.
        for (int tick = 0; tick < 20; tick++) {
            player.method_5773();
        }
        System.out.println("after 20 ticks: crit chance "
                + NUMBER.format(player.method_5996(ALObjects.Attributes.CRIT_CHANCE).method_6194()));
    }

    private static void printAttributes(String step, class_3222 player, class_1320 maxStamina, class_1320 maxMana) {
        System.out.println(step + ": crit chance " + NUMBER.format(player.method_5996(ALObjects.Attributes.CRIT_CHANCE).method_6194())
                + ", max stamina " + NUMBER.format(player.method_5996(maxStamina).method_6194())
                + ", max mana " + NUMBER.format(player.method_5996(maxMana).method_6194()));
    }
}
