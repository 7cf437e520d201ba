/*
 * Stand-in for Fabric Loader's class loader: defines the game's, LevelZ's, Attributes!!' and the
 * mod's classes itself, passing their bytes through the Mixin transformer, and leaves the JDK, Mixin
 * and its libraries, the test framework and the loader stand-in to its parent.
 */
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class KnotClassLoader extends ClassLoader {
    private static final List<String> OWN_PACKAGES = List.of("net.minecraft.", "net.levelz.", "dev.shadowsoffire.", "com.fennotec.");

    public KnotClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (OWN_PACKAGES.stream().noneMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) {
                    throw new ClassNotFoundException(name);
                }
                byte[] bytes = MixinServiceKnot.transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException ex) {
                throw new ClassNotFoundException(name, ex);
            }
        }
    }
}
