@file:JvmName("LibraryTrackKt")

package selratra.library

import java.lang.reflect.Method
import java.net.URL
import java.net.URLClassLoader

/**
 * The cast fails with ClassCastException on first use unless the system class loader is a
 * URLClassLoader.
 */
val mainClassLoader: URLClassLoader by lazy { ClassLoader.getSystemClassLoader() as URLClassLoader }

// Reflective handle to URLClassLoader.addURL, used to add jars to the classpath at runtime.
val addURLMethod: Method by lazy { URLClassLoader::class.java
    .getDeclaredMethod("addURL", URL::class.java).also { it.isAccessible = true } }
