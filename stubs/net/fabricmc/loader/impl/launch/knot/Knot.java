/*
 * Stand-in for Fabric Loader's launch: reads fabric.mod.json from the class path, hands its mixins
 * configs to Mixin, creates each main entrypoint through KnotClassLoader and calls onInitialize, then
 * runs the game's main class, named by the system property fabric.gameMain, through the same loader.
 */
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Knot {
    private static ClassLoader loader;

    private Knot() {
    }

    public static void main(String[] args) throws Exception {
        ClassLoader gameLoader = boot();
        Thread.currentThread().setContextClassLoader(gameLoader);
        gameLoader.loadClass(System.getProperty("fabric.gameMain"))
                .getMethod("main", String[].class)
                .invoke(null, (Object) args);
    }

    /** Boots once per JVM and hands out the loader that applies the mixins. */
    public static synchronized ClassLoader boot() throws Exception {
        if (loader != null) {
            return loader;
        }
        JsonObject mod;
        try (Reader reader = new InputStreamReader(
                Knot.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = new Gson().fromJson(reader, JsonObject.class);
        }
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        // Mixin applies configs only from the DEFAULT phase on, and gotoPhase is not public.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        ClassLoader gameLoader = new KnotClassLoader(Knot.class.getClassLoader());
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) gameLoader.loadClass(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitialize();
        }
        loader = gameLoader;
        return loader;
    }
}
