/*
 * Compiles Java sources with the annotation processors on the classpath and checks what the
 * processors write and what they reject. Valid sources must yield plugin.yml from @Module and
 * resources.json listing each @ResourceMarker class. Each wrong use must give exactly one compile
 * error.
 */
package selratra.annotation

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.io.TempDir
import org.yaml.snakeyaml.Yaml
import selratra.Compiling

class ProcessorsTest {
    @TempDir
    lateinit var dir: File

    /**
     * A valid resource: it is marked, implements selratra.Resource directly and has all three
     * hooks.
     */
    private val resource = "p.Res" to "package p; @selratra.annotation.ResourceMarker public class Res implements selratra.Resource " +
        "{ public void load() {} public void startup() {} public void shutdown() {} }"

    @Test
    fun `plugin yml and resources json are written at compile time`() {
        // No name is given, so plugin.yml must fall back to the simple class name Main.
        val main = "p.Main" to "package p; @selratra.annotation.Module(version = \"2.0\", load = org.bukkit.plugin.PluginLoadOrder.STARTUP, " +
            "authors = {\"ana\"}, depend = {\"Vault\"}, softDepend = {\"WorldEdit\"}, loadBefore = {\"Other\"}) " +
            "public class Main extends selratra.Plugin {}"
        val sub = "p.Sub" to "package p; public interface Sub extends selratra.Resource {}"
        // Res2 reaches selratra.Resource only through Sub, so the processor must follow
        // superinterfaces.
        val viaSub = "p.Res2" to "package p; @selratra.annotation.ResourceMarker public class Res2 implements Sub " +
            "{ public void load() {} public void startup() {} public void shutdown() {} }"
        assertEquals(emptyList(), Compiling.errors(Compiling.compile(dir, main, resource, sub, viaSub)))

        // SnakeYAML parses the output so values are checked as YAML rather than as text.
        val yml = Yaml().load(File(dir, "plugin.yml").readText()) as Map<*, *>
        assertEquals("p.Main", yml["main"])
        assertEquals("Main", yml["name"])
        assertEquals("2.0", yml["version"])
        // The load order is written by its enum name.
        assertEquals("STARTUP", yml["load"])
        assertEquals(listOf("ana"), yml["authors"])
        assertEquals(listOf("Vault"), yml["depend"])
        // softDepend and loadBefore are written under the lower-case plugin.yml keys softdepend
        // and loadbefore.
        assertEquals(listOf("WorldEdit"), yml["softdepend"])
        assertEquals(listOf("Other"), yml["loadbefore"])
        // The expected text fixes both the order of entries and the compact JSON form.
        assertEquals("[\"p.Res\",\"p.Res2\"]", File(dir, "resources.json").readText())
    }

    @Test
    fun `wrong uses fail the compile`() {
        val notPlugin = "p.A" to "package p; @selratra.annotation.Module public class A {}"
        // @Module on a class that extends no plugin base gives one error.
        assertTrue(Compiling.errors(Compiling.compile(File(dir, "a"), notPlugin)).single().contains("not extends"))

        val one = "p.B" to "package p; @selratra.annotation.Module public class B extends selratra.Plugin {}"
        val two = "p.C" to "package p; @selratra.annotation.Module(name = \"C\") public class C extends selratra.common.Plugin {}"
        // Two @Module classes, one on each plugin base, give a single error and no plugin.yml.
        assertTrue(Compiling.errors(Compiling.compile(File(dir, "b"), one, two)).single().contains("More than one @Module"))
        assertFalse(File(dir, "b/plugin.yml").exists())

        val notResource = "p.D" to "package p; @selratra.annotation.ResourceMarker public class D {}"
        val out = File(dir, "d")
        // D is marked but is no selratra.Resource; the valid Res beside it does not prevent the
        // error.
        assertTrue(Compiling.errors(Compiling.compile(out, notResource, resource)).single().contains("selratra.Resource"))
    }
}
