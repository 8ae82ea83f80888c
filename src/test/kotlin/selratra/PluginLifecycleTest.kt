package selratra

import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.awaitCancellation
import org.bukkit.plugin.PluginDescriptionFile
import org.junit.jupiter.api.io.TempDir
import org.mockito.Mockito.*
import selratra.stubs.StandInServer

object Lifecycle {
    /**
     * JvmField makes events a static field, so the compiled Java hooks can call
     * selratra.Lifecycle.events.add directly.
     */
    @JvmField
    val events = mutableListOf<String>()
}

/**
 * A Kotlin object, so updateResources reuses this instance.
 */
object ObjectResource : Resource {
    override fun load() { Lifecycle.events += "object load" }
    override fun startup() { Lifecycle.events += "object startup" }
    override fun shutdown() { Lifecycle.events += "object shutdown" }
}

/**
 * A class with a no-argument constructor, so updateResources creates it; it keeps the empty
 * default load and so records nothing at LOAD.
 */
class ClassResource : Resource {
    override fun startup() { Lifecycle.events += "class startup" }
    override fun shutdown() { Lifecycle.events += "class shutdown" }
}

/**
 * Plugin jars are compiled by the test, so Bukkit's PluginClassLoader creates the plugin class;
 * the resources they name are the test classes above.
 */
class PluginLifecycleTest {
    @TempDir
    lateinit var dir: File

    private val stand = StandInServer.get()
    private val manager get() = stand.server().pluginManager

    /**
     * Builds a Java method named after the hook that appends record, by default the hook name as a
     * Java string literal.
     */
    private fun hook(name: String, record: String = "\"$name\"") = "public void $name() { selratra.Lifecycle.events.add($record); }"

    /**
     * Compiles a one-class plugin that extends base with the given hooks, writes resources.json
     * beside its classes when given, jars it into its own plugins folder and loads it, returning
     * the single plugin found.
     */
    private fun plugin(name: String, base: String, resources: String?, version: String = "1.0", vararg hooks: String): org.bukkit.plugin.Plugin {
        val classes = File(dir, "classes/$name")
        val source = "p.$name" to "package p; @selratra.annotation.Module(name = \"$name\", version = \"$version\") " +
            "public class $name extends $base { ${hooks.joinToString(" ")} }"
        // Compile errors fail the test here, before anything is loaded.
        assertEquals(emptyList(), Compiling.errors(Compiling.compile(classes, source)))
        // Null writes no resources.json at all, unlike a blank one.
        resources?.let { File(classes, "resources.json").writeText(it) }
        val plugins = File(dir, "plugins/$name").apply { mkdirs() }
        Compiling.jar(classes, File(plugins, "$name.jar"))
        // Clearing just before loading keeps earlier plugins' events out of this record.
        Lifecycle.events.clear()
        return stand.loadPlugins(plugins).single()
    }

    private val both = "[\"selratra.ObjectResource\",\"selratra.ClassResource\"]"

    @Test
    fun `newer plugin runs its hooks and its resources at load, enable and disable`() {
        val plugin = plugin("Newer", "selratra.Plugin", both, "1.0", hook("load"), hook("start"), hook("disable"))
        manager.enablePlugin(plugin)
        val latch = CountDownLatch(1)
        (plugin as Plugin).launch { latch.countDown() }
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        // This job never ends on its own, so only disabling can cancel it.
        val job = plugin.launch { awaitCancellation() }
        manager.disablePlugin(plugin)
        assertTrue(job.isCancelled)
        // At each phase the plugin's hook comes before its resources, and ClassResource adds
        // nothing at load.
        assertEquals(listOf("load", "object load", "start", "object startup", "class startup",
            "disable", "object shutdown", "class shutdown"), Lifecycle.events)
    }

    @Test
    fun `a missing or blank resources json gives no resources`() {
        // Both cases must still run the plugin's load hook and leave resources empty.
        for ((name, resources) in listOf("Missing" to null, "Blank" to " ")) {
            val plugin = plugin(name, "selratra.Plugin", resources, "1.0", hook("load")) as Plugin
            assertEquals(listOf("load"), Lifecycle.events)
            assertTrue(plugin.resources.isEmpty())
        }
    }

    @Test
    fun `older plugin unregisters its listeners before shutdown, then stops its resources`() {
        // The shutdown hook records how many listeners are still registered for the plugin when it
        // runs.
        val listeners = "\"shutdown \" + org.bukkit.event.HandlerList.getRegisteredListeners(this).size()"
        val plugin = plugin("Older", "selratra.common.Plugin", both, "10.2", hook("startup"), hook("shutdown", listeners))
        manager.enablePlugin(plugin)
        manager.registerEvents(object : org.bukkit.event.Listener {
            @org.bukkit.event.EventHandler fun on(event: org.bukkit.event.player.PlayerJoinEvent) {}
        }, plugin)
        manager.disablePlugin(plugin)
        // shutdown 0 shows the listener registered above was removed before the shutdown hook ran.
        assertEquals(listOf("startup", "object startup", "class startup", "shutdown 0", "object shutdown", "class shutdown"), Lifecycle.events)
        val later = plugin("Later", "selratra.common.Plugin", null, "9.1")
        // 10.2 ranks above 9.1, so versions compare by number, not as text.
        assertTrue((plugin as selratra.common.Plugin) > later)
        // Makes a mock plugin whose description reports version v; only the description is
        // stubbed.
        val other = { v: String -> mock(org.bukkit.plugin.Plugin::class.java).also { doReturn(PluginDescriptionFile("O", v, "p.O")).`when`(it).description } }
        // coerceIn keeps only the sign: 10.2 is above 2.0, below 10.10 because 10 is more than 2
        // in the second part, and equal to 10.2.0, so a trailing zero part changes nothing.
        assertEquals(listOf(1, -1, 0), listOf("2.0", "10.10", "10.2.0").map { plugin.compareTo(other(it)).coerceIn(-1, 1) })
    }
}
