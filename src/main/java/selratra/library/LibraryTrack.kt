/*
 * Keeps a registry of jar files keyed by file name without extension, and puts each jar on the
 * system class loader's classpath at runtime through the reflective addURL handle. Jars come from
 * the libraries folder, a copied local file, a URL or Maven Central coordinates, and each path
 * calls submit and then adds the jar's URL.
 */
package selratra.library

import java.io.File
import java.net.URL

import selratra.Downloader
import selratra.common.extensions.createFolder
import selratra.common.track.TrackBase
import selratra.serializer.common.files

object LibraryTrack : TrackBase<String, File>() {
    const val MAVEN_CENTRAL = "https://repo.maven.apache.org/maven2/"
    /**
     * Entries use the group:artifact:version form that downloadFromMaven takes as separate
     * arguments.
     */
    val defaultDependencies by lazy { listOf(
        "org.jetbrains.kotlin:kotlin-reflect:1.5.31",
        "org.jetbrains.kotlinx:kotlinx-coroutines-core:1.5.2",
        "org.jetbrains.kotlinx:kotlinx-serialization-core:1.3.0",
        "org.jetbrains.kotlinx:kotlinx-serialization-json:1.3.0",
        "org.jetbrains.kotlinx:kotlinx-serialization-protobuf:1.3.0",
        "com.charleskorn.kaml:kaml:0.36.0",
        "net.benwoodworth.knbt:knbt:0.10.1",
        "commons-lang:commons-lang:2.6",
        "com.google.guava:guava:17.0",
        "joda-time:joda-time:2.10.10",
        "net.jodah:expiringmap:0.5.10",
        "mysql:mysql-connector-java:5.1.14",
        "org.xerial:sqlite-jdbc:3.36.0.1",
        "org.avaje:ebean:2.8.1",
        "com.zaxxer:HikariCP:4.0.3",
        "org.jetbrains.exposed:exposed-core:0.35.1",
        "org.jetbrains.exposed:exposed-dao:0.35.1",
        "org.jetbrains.exposed:exposed-jdbc:0.35.1",
        "com.google.code.gson:gson:2.2.4",
        "com.googlecode.json-simple:json-simple:1.1.1",
        "org.yaml:snakeyaml:1.14",
        "net.sf.trove4j:trove4j:3.0.3",
        "jline:jline:2.12"
    ) }
    val folder = File("libraries").createFolder()

    fun loadAll() {
        // Jars whose name is already a key are skipped, so a repeated call adds nothing twice.
        files(folder) { it.extension == "jar" }
            .filter { !containsKey(it.nameWithoutExtension) }
            .forEach {
                submit(it.nameWithoutExtension, it)
                addURLMethod(mainClassLoader, it.toURI().toURL())
            }
    }

    fun register(file: File) {
        if (containsKey(file.nameWithoutExtension)) return
        // copyTo does not overwrite by default, so an existing file of that name in the folder
        // throws.
        val copy = file.copyTo(File(folder, file.name))
        submit(file.nameWithoutExtension, copy)
        addURLMethod(mainClassLoader, copy.toURI().toURL())
    }

    fun download(url: String): File {
        // Unlike register, there is no key check here, so a repeated download submits the same
        // name again.
        val file = Downloader.download(URL(url), folder, true)

        submit(file.nameWithoutExtension, file)
        addURLMethod(mainClassLoader, file.toURI().toURL())
        return file
    }

    fun downloadFromMaven(group: String, artifact: String, version: String): File {
        // Example: com.google.guava, guava, 17.0 gives MAVEN_CENTRAL +
        // com/google/guava/guava/17.0/guava-17.0.jar.
        val groupPath = group.replace('.', '/')

        return download("$MAVEN_CENTRAL$groupPath/$artifact/$version/$artifact-$version.jar")
    }
}
