/*
 * Keeps a cache of jar files keyed by file name without extension, and puts each jar on the main
 * class loader by invoking addURLMethod on mainClassLoader with the jar's URL. Jars arrive by
 * scanning the libraries folder in loadAll, by being copied into it in register, or by being
 * downloaded into it through download and downloadFromMaven. Every path ends in load. Only loadAll
 * and register check the cache first.
 */
package selratra.library

import java.io.File
import java.net.URL
import selratra.Downloader
import selratra.cache.Cache
import selratra.common.extensions.createFolder
import selratra.serializer.common.files

object LibraryManager : Cache<String, File>() {

    const val MAVEN_CENTRAL = "https://repo.maven.apache.org/maven2/"

    /**
     * Entries are group:artifact:version coordinates, the same three parts downloadFromMaven
     * takes, and the list is built on first access.
     */
    val defaults : List<String> by lazy {
        listOf(
            "org.apache.commons:commons-math3:3.6.1",
            "com.soywiz.korlibs.korma:korma-jvm:2.4.9",
            "com.soywiz.korlibs.korim:korim-jvm:2.4.9",
            "com.soywiz.korlibs.klock:klock-jvm:2.4.9",
            "com.soywiz.korlibs.krypto:krypto-jvm:2.4.9",
            "com.soywiz.korlibs.kmem:kmem-jvm:2.4.9",
            "com.soywiz.korlibs.kds:kds-jvm:2.4.9",
            "com.soywiz.korlibs.korio:korio-jvm:2.4.9",
            // ksp symbol processing
            "com.google.devtools.ksp:symbol-processing-api:1.6.0-1.0.1",
            // coroutines
            "org.jetbrains.kotlinx:kotlinx-coroutines-core:1.6.0",
            // serialization
            "org.jetbrains.kotlinx:kotlinx-serialization-core:1.3.2",
            "org.jetbrains.kotlinx:kotlinx-serialization-json:1.3.2",
            "org.jetbrains.kotlinx:kotlinx-serialization-protobuf:1.3.2",
            "com.charleskorn.kaml:kaml:0.37.0",
            // general
            "commons-lang:commons-lang:2.6",
            "com.google.guava:guava:17.0",
            "com.google.guava:guava:31.0.1-jre",
            // expiring map
            "net.jodah:expiringmap:0.5.10",
            // persistence
            "mysql:mysql-connector-java:5.1.14",
            "org.xerial:sqlite-jdbc:3.36.0.1",
            "org.avaje:ebean:2.8.1",
            // connection pool
            "com.zaxxer:HikariCP:4.0.3",
            // exposed sql framework
            "org.jetbrains.exposed:exposed-core:0.36.2",
            "org.jetbrains.exposed:exposed-dao:0.36.2",
            "org.jetbrains.exposed:exposed-jdbc:0.36.2",
            "com.google.code.gson:gson:2.8.9",
            "com.googlecode.json-simple:json-simple:1.1.1",
            "org.yaml:snakeyaml:1.30",
            "net.sf.trove4j:trove4j:3.0.3"
        )
    }

    /**
     * A relative path, so it resolves against the process working directory.
     */
    val folder = File("libraries").createFolder()

    fun loadAll() {
        // Skipping names that are already cached stops a second call from adding the same jar
        // again.
        folder.files { it.extension == "jar" }
            .filterNot { containsKey(it.nameWithoutExtension) }
            .forEach { load(it) }
    }

    fun register(file: File) {
        // Duplicates are judged by base name alone, so a different jar with a name that is already
        // cached is ignored and not copied.
        if (containsKey(file.nameWithoutExtension)) {
            return
        }
        // copy into the libraries folder, keeping the file name
        load(file.copyTo(File(folder, file.name)))
    }

    fun download(url: String): File {
        // The cache key comes from whatever file name the downloader writes.
        return load(Downloader.download(URL(url), folder, true))
    }

    fun downloadFromMaven(group: String, artifact: String, version: String): File {
        val groupPath = group.replace('.', '/')
        // Dots in the group become path separators, the artifact stays as it is, so
        // "org.apache.commons" with "commons-math3" gives
        // ".../org/apache/commons/commons-math3/3.6.1/commons-math3-3.6.1.jar".
        return download("$MAVEN_CENTRAL$groupPath/$artifact/$version/$artifact-$version.jar")
    }

    fun load(file: File): File {
        // The entry is stored before the class loader call, so if that call throws, the file stays
        // cached and later loadAll or register calls skip it.
        put(file.nameWithoutExtension, file)
        addURLMethod.invoke(mainClassLoader, file.toURI().toURL())
        return file
    }

}
