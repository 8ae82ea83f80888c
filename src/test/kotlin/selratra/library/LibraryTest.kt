package selratra.library

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLStreamHandler
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import javax.tools.ToolProvider
import kotlin.test.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import selratra.Compiling
import selratra.Downloader
import selratra.stubs.StandInServer

class LibraryTest {
    @TempDir lateinit var tmp: File

    /**
     * Compiles an empty class lib.<cls> and packs only its .class into <name>.jar; the name+cls
     * directory keeps calls apart.
     */
    private fun jar(name: String, cls: String): File {
        val d = File(tmp, name + cls).apply { mkdirs() }
        val src = File(d, "$cls.java").apply { writeText("package lib; public class $cls {}") }
        // Exit code 0 means javac succeeded; -proc:none skips any annotation processors found on
        // the classpath.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", d.path, src.path))
        return File(d, "$name.jar").also { f -> JarOutputStream(f.outputStream()).use {
            it.putNextEntry(JarEntry("lib/$cls.class")); it.write(File(d, "lib/$cls.class").readBytes()) } }
    }

    /** A plugin's class loader on the stand-in server, as a plugin's own lookups (selratra.classOf) use it. */
    private lateinit var plugin: ClassLoader

    /**
     * With initialize=false the class is only resolved through the plugin's loader, so
     * ClassNotFoundException means the jar never reached that loader.
     */
    private fun load(cls: String) = Class.forName("lib.$cls", false, plugin)

    private fun check(p: String, lib: MutableMap<String, File>, folder: File, download: (String) -> File,
                      maven: (String, String, String) -> File, register: (File) -> Unit, loadAll: () -> Unit) {
        val classes = File(tmp, "plugin")
        val source = "p.$p" to "package p; @selratra.annotation.Module(name = \"$p\", version = \"1\") public class $p extends selratra.Plugin {}"
        assertEquals(emptyList(), Compiling.errors(Compiling.compile(classes, source)))
        // Later load calls search this loader, so a library counts as loaded only if the plugin's
        // own lookups can see it.
        plugin = StandInServer.get().loadPlugins(Compiling.jar(classes, File(tmp, "$p.jar")).parentFile).single().javaClass.classLoader
        val clean = { folder.listFiles { f -> f.name.startsWith(p) }!!.forEach { it.delete() } }
        clean()
        val served = jar("${p}d", "${p}D")
        // Port 0 lets the OS pick a free port; central is set to it so redirected https requests
        // land here too.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val paths = mutableListOf<String>()
        // Every path answers with the same jar, and the recorded paths let the Maven URL layout be
        // checked.
        http.createContext("/") { ex -> val b = served.readBytes(); paths += ex.requestURI.path
            ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) } }
        http.start()
        central = http.address.port
        try {
            // This stale file of the target name must be overwritten by the download.
            File(folder, "${p}d.jar").writeText("old")
            val url = "http://127.0.0.1:${http.address.port}/x/${p}d.jar"
            val f = download(url)
            assertEquals(File(folder, "${p}d.jar").absolutePath, f.absolutePath)
            assertContentEquals(served.readBytes(), f.readBytes())
            load("${p}D")
            // The file is named artifact-version.jar and fetched under /maven2 with the group's
            // dots turned into slashes, for example org/ex/jmm.x/1/jmm.x-1.jar.
            assertEquals(File(folder, "${p}m.x-1.jar"), maven("org.ex", "${p}m.x", "1"))
            assertEquals("/maven2/org/ex/${p}m.x/1/${p}m.x-1.jar", paths.last())
            File(tmp, "k.jar").writeText("k")
            // With false the existing tmp/k.jar comes back untouched instead of being replaced by
            // the served jar.
            assertEquals("k", Downloader.download(URL(url.replace("${p}d", "k")), tmp, false).readText())

            // Register copies the jar into the folder, since the class loads and the folder copy
            // exists after the source is deleted.
            jar("${p}r", "${p}R").also { register(it); it.delete() }
            load("${p}R")
            assertTrue(File(folder, "${p}r.jar").isFile)
            // A second jar under the same file name is not loaded, so its class stays unknown.
            register(jar("${p}r", "${p}X"))
            assertFailsWith<ClassNotFoundException> { load("${p}X") }

            jar("${p}a", "${p}A").copyTo(File(folder, "${p}a.jar"))
            // loadAll skips a jar already in the map but loads the unlisted one left in the
            // folder.
            lib["${p}s"] = jar("${p}s", "${p}S").copyTo(File(folder, "${p}s.jar"))
            loadAll()
            load("${p}A")
            assertFailsWith<ClassNotFoundException> { load("${p}S") }
            // Download, register and loadAll each record their library under its jar name without
            // .jar.
            assertTrue(listOf("d", "r", "a").all { lib.containsKey(p + it) })
        } finally { http.stop(0); clean() }
    }

    @Test fun libraryManager() = with(LibraryManager) { check("jm", this, folder, ::download, ::downloadFromMaven, ::register, ::loadAll) }

    @Test fun libraryTrack() = with(LibraryTrack) { check("jt", this, folder, ::download, ::downloadFromMaven, ::register, ::loadAll) }

    companion object {
        /** The port of the test's server, where https URLs (Maven Central's) are sent instead. */
        private var central = 0

        init {
            // The factory can be set only once per JVM, hence the companion's init; returning null
            // leaves other protocols their default handlers.
            URL.setURLStreamHandlerFactory { protocol -> if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL) = URL("http", "127.0.0.1", central, u.file).openConnection()
            } }
        }
    }
}
