package com.fennotec.levelzzenithcompat;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.knot.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Runs the tests through the launch, from a first start: test classes, and the game and mod
 * classes they touch, load with the mixins applied.
 */
public class LaunchSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Files.deleteIfExists(Path.of("config", LevelZZenithCompat.MOD_ID + ".json"));
            Thread.currentThread().setContextClassLoader(Knot.boot());
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
