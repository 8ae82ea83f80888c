/*
 * Adds positional lookups over the values, and Player overloads keyed by the player's unique id.
 */
package selratra.common.track

import java.util.UUID
import org.bukkit.entity.Player

/**
 * Copies values to a list on each call; an out-of-range index throws instead of returning null.
 */
fun <V> Track<*, V>.acquire(index: Int): V = values.toList()[index]

fun <V> Track<*, V>.locate(index: Int): V? = values.toList().getOrNull(index)

fun <V : Any> Track<UUID, V>.put(player: Player, value: V): V? = submit(player.uniqueId, value)

fun <V> Track<UUID, V>.unsubmit(player: Player): V? = unsubmit(player.uniqueId)

fun <V> Track<UUID, V>.locate(player: Player): V? = locate(player.uniqueId)

fun <V> Track<UUID, V>.acquire(player: Player): Result<V> = acquire(player.uniqueId)
