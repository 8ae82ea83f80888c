/*
 * Top-level shortcuts over the static Bukkit facade, so callers reach the server, players, worlds
 * and managers without naming Bukkit. Command and logging helpers route through the console
 * sender, and the log helpers reuse the CommandSender.log extension from Senders.kt.
 */
package selratra.common.extensions

import org.bukkit.Bukkit
import org.bukkit.OfflinePlayer
import org.bukkit.Server
import org.bukkit.World
import org.bukkit.command.ConsoleCommandSender
import org.bukkit.entity.Player
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.ServicesManager
import org.bukkit.plugin.messaging.Messenger
import org.bukkit.scheduler.BukkitScheduler
import java.util.UUID

inline val server get(): Server = Bukkit.getServer()

inline val onlinePlayers get(): Collection<Player> = Bukkit.getOnlinePlayers()
inline val offlinePlayers get(): Array<OfflinePlayer> = Bukkit.getOfflinePlayers()
inline val bannedPlayers get(): Set<OfflinePlayer> = Bukkit.getBannedPlayers()

inline val worlds get(): List<World> = Bukkit.getWorlds()

inline val console get(): ConsoleCommandSender = Bukkit.getConsoleSender()

inline val serverIp get(): String = Bukkit.getIp()

inline val version get(): String = Bukkit.getVersion()
inline val bukkitVersion get(): String = Bukkit.getBukkitVersion()

/**
 * Mutable property: reading asks Bukkit whether the whitelist is on, and assigning true or false
 * switches it.
 */
inline var whitelist
    get(): Boolean = Bukkit.hasWhitelist()
    set(value) = Bukkit.setWhitelist(value)

inline val motd get(): String = Bukkit.getMotd()


inline val pluginManager get(): PluginManager = Bukkit.getPluginManager()

inline val messenger get(): Messenger = Bukkit.getMessenger()
inline val servicesManager get(): ServicesManager = Bukkit.getServicesManager()

inline val serverName get(): String = Bukkit.getServerName()

inline val scheduler get(): BukkitScheduler = Bukkit.getScheduler()

/**
 * Unlike the CommandSender extension, this runs the command as the console rather than as a player
 * or other sender.
 */
inline fun dispatchCommand(command: String) = Bukkit.dispatchCommand(console, command)
/**
 * onEach dispatches every string as a console command and returns the same iterable, so calls can
 * be chained; dispatch results are discarded.
 */
inline fun Iterable<String>.dispatchCommands() = onEach { Bukkit.dispatchCommand(console, it) }

/**
 * The prefixes use § formatting codes, so logError and logWarning show a coloured label before the
 * message text.
 */
inline fun log(message: Any) = console.log("§f$message")
inline fun logError(message: Any) = console.log("§cERROR §7- §f$message")
inline fun logWarning(message: Any) = console.log("§eWARNING §7- §f$message")

inline fun broadcast(message: Any) = Bukkit.broadcastMessage(message.toString())

inline fun player(id: UUID): Player? = Bukkit.getPlayer(id)
inline fun player(name: String): Player? = Bukkit.getPlayer(name)

inline fun offlinePlayer(id: UUID): OfflinePlayer = Bukkit.getOfflinePlayer(id)
inline fun offlinePlayer(name: String): OfflinePlayer = Bukkit.getOfflinePlayer(name)

inline fun world(id: UUID): World = Bukkit.getWorld(id)
inline fun world(name: String): World = Bukkit.getWorld(name)
