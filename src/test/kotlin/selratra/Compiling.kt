/*
 * Runs the JDK compiler on in-memory Java sources, writing classes and any annotation processor
 * output into a folder, then packs that folder into a jar. compile returns all diagnostics, errors
 * narrows them to error messages, and jar copies every file under its path relative to the folder.
 */
package selratra

import java.io.File
import java.net.URI
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import javax.tools.Diagnostic
import javax.tools.DiagnosticCollector
import javax.tools.JavaFileObject
import javax.tools.SimpleJavaFileObject
import javax.tools.ToolProvider

/**
 * Compiles Java sources in the test with the JDK compiler; the annotation processors are found on
 * the classpath, as a plugin's build finds them.
 */
object Compiling {
    /**
     * Surefire's property is tried first because under it java.class.path may not hold the test
     * classes; this path is also where the processors are found.
     */
    private val classpath = System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")

    fun compile(out: File, vararg sources: Pair<String, String>): List<Diagnostic<out JavaFileObject>> {
        val files = sources.map { (name, text) ->
            object : SimpleJavaFileObject(URI.create("string:///${name.replace('.', '/')}.java"), JavaFileObject.Kind.SOURCE) {
                override fun getCharContent(ignoreEncodingErrors: Boolean) = text
            }
        }
        val diagnostics = DiagnosticCollector<JavaFileObject>()
        out.mkdirs()
        ToolProvider.getSystemJavaCompiler()
            .getTask(null, null, diagnostics, listOf("-d", out.path, "-cp", classpath, "-Xlint:-options"), null, files)
            .call()
        // The result of call() is dropped; callers judge success from these diagnostics.
        return diagnostics.diagnostics
    }

    fun errors(diagnostics: List<Diagnostic<out JavaFileObject>>) =
        diagnostics.filter { it.kind == Diagnostic.Kind.ERROR }.map { it.getMessage(null) }

    fun jar(dir: File, jar: File): File = jar.also {
        JarOutputStream(it.outputStream()).use { out ->
            dir.walkTopDown().filter(File::isFile).forEach { file ->
                out.putNextEntry(ZipEntry(file.relativeTo(dir).invariantSeparatorsPath))
                file.inputStream().use { input -> input.copyTo(out) }
            }
        }
    }
}
