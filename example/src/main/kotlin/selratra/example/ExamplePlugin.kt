/*
 * Demonstrates the plugin lifecycle. load and disable only print, and start prints two config
 * values and registers the plugin as its own listener so that onJoin runs for each joining player.
 * On join, onJoin greets the player, puts a 30-second delay under the key "greeting", and stores a
 * tag holding the join time under the player's id. It prints what each step reads back.
 */
package selratra.example

import kotlin.time.Duration.Companion.seconds
import org.bukkit.event.EventHandler
import org.bukkit.event.player.PlayerJoinEvent
import selratra.DelayManager
import selratra.Plugin
import selratra.PlayerLocalStorage
import selratra.WalkConfig
import selratra.annotation.Module
import selratra.common.Notification
import selratra.serializer.tag.impl.CompoundTag

/**
 * A plugin as a server loads it: its plugin.yml comes from @Module, its resources.json from
 * @ResourceMarker on ExampleResource.
 */
@Module(name = "SelratraExample", authors = ["selratra"], description = "The selratra example plugin")
class ExamplePlugin : Plugin() {

    override fun load() = println("[example] load")

    override fun start() {
        println("[example] start: selratra.yml disableWeather=${WalkConfig.data.disableWeather}, spawnerTickRate=${WalkConfig.performace.spawnerTickRate}")
        // The plugin is passed both as listener and as owner; without this call onJoin never runs.
        server.pluginManager.registerEvents(this, this)
    }

    override fun disable() = println("[example] disable")

    @EventHandler
    fun onJoin(event: PlayerJoinEvent) {
        val player = event.player
        println("[example] ${player.name} joined")
        Notification.Chat("Welcome, {player}!", "Your greeting delay runs for 30 seconds.").log(player)

        DelayManager.put(player, "greeting", 30.seconds)
        // The check runs right after put, well before the 30 seconds can pass.
        println("[example] delay 'greeting' put, expired: ${DelayManager.isExpired(player, "greeting")}")

        PlayerLocalStorage[player.uniqueId] = CompoundTag().apply { setLong("lastJoin", System.currentTimeMillis()) }
        // save comes before load so the read-back sees the new lastJoin.
        PlayerLocalStorage.save(player.uniqueId)
        println("[example] tag saved, read back lastJoin present: ${PlayerLocalStorage.load(player.uniqueId)?.hasKey("lastJoin")}")
    }
}
