/*
 * Stand-in for the Java 8 system class loader the server ran on, which was a URLClassLoader: on Java 17
 * the JVM is started with -Djava.system.class.loader=selratra.stubs.SystemClassLoader (and
 * --add-opens java.base/java.net=ALL-UNNAMED) so selratra's runtime jar loading can add URLs to it.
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
        super(new URL[0], parent);
    }

    // called by the JVM when a Java agent (Mockito's) is loaded or attached
    void appendToClassPathForInstrumentation(String path) throws MalformedURLException {
        addURL(new File(path).toURI().toURL());
    }
}
