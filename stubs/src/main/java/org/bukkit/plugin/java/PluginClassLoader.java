/* Stand-in for the Bukkit API (no registry reachable here serves it): loads a plug-in from its jar or
   folder, its own classes and resources first, so each load of it gets fresh classes as a
   server start does; everything else comes from the server. */
package org.bukkit.plugin.java;

import java.net.URL;
import java.net.URLClassLoader;

public class PluginClassLoader extends URLClassLoader {
    static {
        registerAsParallelCapable();
    }

    public PluginClassLoader(URL url, ClassLoader parent) {
        super(new URL[]{url}, parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The plug-in's own classes are tried first here, while Bukkit's loader asks the parent
        // loader first.
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                try {
                    loaded = findClass(name);
                } catch (ClassNotFoundException e) {
                    return super.loadClass(name, resolve);
                }
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    @Override
    public URL getResource(String name) {
        URL own = findResource(name);
        return own != null ? own : super.getResource(name);
    }
}
