/*
 * Base plugin that maps Bukkit lifecycle callbacks onto overridable hooks and starts or stops
 * resource objects listed in a bundled JSON file. On enable, startup runs first and the resources
 * are created and started; on disable, listeners are unregistered, then shutdown runs, then the
 * resources stop. Plugins compare by their numeric version parts.
 */
package selratra.common

import net.jodah.expiringmap.ExpiringMap
import org.bukkit.event.HandlerList
import org.bukkit.plugin.java.JavaPlugin
import selratra.classOf
import selratra.common.metadata.Metadatable
import selratra.common.resource.Resource
import selratra.serializer.json
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.full.createInstance
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.decodeFromString

@Suppress("unused", "LeakingThis", "MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
abstract class Plugin : JavaPlugin(), Metadatable<Any>, CoroutineScope, Comparable<org.bukkit.plugin.Plugin> {
    override val coroutineContext: CoroutineContext = EmptyCoroutineContext
    open fun load() {}
    open fun startup() {}
    open fun shutdown() {}

    /**
     * Variable expiration lets each entry carry its own lifetime.
     */
    override var metadata = ExpiringMap.builder().variableExpiration().build<String, Any>()

    val resources = mutableListOf<Resource>()

    /**
     * Builds an instance for each listed class name, then starts them all in list order.
     */
    fun startupResources() {
        val rawResources = getRawResources()
        // With no names, the list is left untouched, so resources from an earlier call stay.
        if (rawResources.isEmpty()) return
        resources.clear()
        resources.addAll(rawResources.map {
            // A Kotlin object's singleton is reused; otherwise createInstance calls a no-argument
            // constructor and throws if there is none.
            val clazz = it.classOf().kotlin
            (clazz.objectInstance ?: clazz.createInstance()) as Resource
        })
        resources.forEach(Resource::startup)
    }
    fun shutdownResources() = resources.forEach(Resource::shutdown)

    fun getRawResources(): List<String> {
        // Reads the jar's resources.json as UTF-8; a missing file yields an empty list.
        val str = getResource("resources.json")?.bufferedReader(Charsets.UTF_8)?.use { bf -> bf.readText() }
        return if (str == null) emptyList() else json.decodeFromString<List<String>>(str)
    }

    /**
     * Compares the dot-separated version parts as numbers, so "9.1" sorts before "10.0"; a missing
     * part counts as 0.
     */
    override fun compareTo(other: org.bukkit.plugin.Plugin): Int {
        // A part that is not a plain integer counts as 0, so "1.2a" compares like "1.0".
        val (a, b) = listOf(this, other).map { p -> p.description.version.split('.').map { it.toIntOrNull() ?: 0 } }
        return (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 }.compareTo(b.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
    }
    override fun onLoad() = load()
    override fun onEnable() {
        startup()
        startupResources()
    }
    override fun onDisable() {
        // Unregistering first stops this plugin's handlers from running during shutdown.
        HandlerList.unregisterAll(this)
        shutdown()
        shutdownResources()
    }
}
