/*
 * Stand-in for the Java 8 system class loader the server ran on, which was a URLClassLoader holding the
 * class path: on Java 17 the JVM is started with -Djava.system.class.loader=selratra.stubs.SystemClassLoader
 * (and --add-opens java.base/java.net=ALL-UNNAMED). It loads the class path itself, after the JDK's platform
 * classes, so the server's classes, and so its plugins' class loaders, load through it and see the URLs that
 * selratra's runtime jar loading adds to it. Its parent stays the JVM's application loader, which also holds
 * the JDK's tool modules (javac, attach): it answers only what this loader does not hold.
 */
package selratra.stubs;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class SystemClassLoader extends URLClassLoader {

    static {
        ClassLoader.registerAsParallelCapable();
    }

    public SystemClassLoader(ClassLoader parent) {
        super(classPath(), parent);
    }

    private static URL[] classPath() {
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        try {
            for (int i = 0; i < entries.length; i++) urls[i] = new File(entries[i]).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        return urls;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                try {
                    loaded = getPlatformClassLoader().loadClass(name);
                } catch (ClassNotFoundException notPlatform) {
                    try {
                        loaded = findClass(name);
                    } catch (ClassNotFoundException notHere) {
                        loaded = getParent().loadClass(name);
                    }
                }
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    // called by the JVM when a Java agent (Mockito's) is loaded or attached
    void appendToClassPathForInstrumentation(String path) throws MalformedURLException {
        addURL(new File(path).toURI().toURL());
    }
}
