// Stand-in for Fabric Loader's class loader. Run as
// -Djava.system.class.loader=net.fabricmc.loader.ModClassLoader: it defines the game's and the mods' classes
// itself, passed through Mixin's transformer, and leaves every other class to its parent.
package net.fabricmc.loader;

public final class ModClassLoader extends ClassLoader {
    public ModClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Unlike Fabric Loader, only these two prefixes are transformed.
        if (!name.startsWith("net.minecraft.") && !name.startsWith("uwu.serenity.")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = MixinLoaderService.transform(name, MixinLoaderService.classBytes(name));
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            return loaded;
        }
    }
}
