/*
 * Base class for a Bukkit plugin that owns its own coroutine scope and ties resources to the
 * server lifecycle. Bukkit calls onLoad, onEnable and onDisable. Each one runs the subclass hook
 * first (load, start, disable) and then triggerResource with the matching Load stage. onLoad also
 * calls updateResources before anything else. The launch and async helpers start coroutines in the
 * plugin's supervisor scope, and onDisable cancels that scope last. getRawResources parses a
 * bundled resources.json into ResourceInfo entries.
 */
package selratra

import java.util.LinkedList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

import org.bukkit.entity.Player
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.plugin.messaging.PluginMessageListener

import selratra.annotation.Load
import selratra.annotation.ResourceInfo
import selratra.serializer.json

abstract class Plugin : JavaPlugin(), CoroutineScope, Listener, PluginMessageListener, ResourceLoader {
    /**
     * With no dispatcher here, launched coroutines use the default dispatcher; they are children
     * of the plugin's supervisor job, so one failing does not cancel the others.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()
    override val resources: List<Pair<Resource, ResourceInfo>> = LinkedList()

    open fun load() {}
    open fun start() {}
    open fun disable() {}

    override fun onLoad() {
        updateResources()
        load()
        triggerResource(Load.LOAD)
    }

    override fun onEnable() {
        start()
        triggerResource(Load.ENABLE)
    }

    /**
     * Subclass cleanup and DISABLE resources run before the scope is cancelled, so the plugin's
     * coroutines are still alive while they run.
     */
    override fun onDisable() {
        disable()
        triggerResource(Load.DISABLE)
        // Cancelling the scope's job ends the plugin's coroutines.
        runCatching { cancel() }
    }

    override fun getRawResources(): List<ResourceInfo> {
        // If the jar has no resources.json entry, getResource returns null and the method returns
        // an empty list.
        val text = getResource("resources.json")?.bufferedReader()?.use { it.readText() } ?: return emptyList()
        // A blank file also gives an empty list, while malformed JSON makes decodeFromString
        // throw.
        return if (text.isBlank()) emptyList() else json.decodeFromString<List<ResourceInfo>>(text)
    }

    override fun onPluginMessageReceived(channel: String, player: Player, message: ByteArray) {
    }

    /**
     * Passing start by name resolves to the kotlinx extension launch, not this member, so there is
     * no recursion. DEFAULT schedules the block at once, LAZY waits for start or join, and
     * UNDISPATCHED runs in the caller's thread until the first suspension.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launch(start = CoroutineStart.DEFAULT, block = block)

    fun lazyLaunch(block: suspend CoroutineScope.() -> Unit): Job = launch(start = CoroutineStart.LAZY, block = block)

    fun undispatchedLaunch(block: suspend CoroutineScope.() -> Unit): Job = launch(start = CoroutineStart.UNDISPATCHED, block = block)

    /**
     * The async variants use the same start modes and return a Deferred that holds the block's
     * result.
     */
    fun <T> async(block: suspend CoroutineScope.() -> T): Deferred<T> = async(start = CoroutineStart.DEFAULT, block = block)

    fun <T> lazyAsync(block: suspend CoroutineScope.() -> T): Deferred<T> = async(start = CoroutineStart.LAZY, block = block)

    fun <T> undispatchedAsync(block: suspend CoroutineScope.() -> T): Deferred<T> = async(start = CoroutineStart.UNDISPATCHED, block = block)
}
