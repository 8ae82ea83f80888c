package selratra.common.extensions

import selratra.common.Notification
import selratra.common.placeholder.Placeholder
import selratra.common.placeholder.PlayerPlaceholder
import selratra.common.placeholder.process
import net.minecraft.server.IChatBaseComponent
import net.minecraft.server.PacketPlayOutChat
import org.bukkit.craftbukkit.entity.CraftPlayer
import org.bukkit.entity.Player

/**
 * Log a message through this [Notification]
 *
 * @param player the player who receives the notification
 * @param placeholders the log placeholders
 */
fun Notification.log(player: Player, vararg placeholders: Pair<String, Any?>) {
    // When notificate is false, nothing is processed and nothing is sent.
    if (!notificate) return
    when (this) {
        is Notification.Chat -> {
            // Player placeholders are filled in before the caller's pairs, so a pair can never
            // override a player placeholder that has already been resolved.
            PlayerPlaceholder.process(message, player)
                .map {
                    var processed = it
                    placeholders.forEach { (key, value) ->
                        processed = processed.replace(key, value.toString(), true)
                    }
                    processed
                }
                .forEach(player::sendMessage)
        }
        is Notification.ActionBar -> {
            var processed = PlayerPlaceholder.process(message, player)
            placeholders.forEach { (key, value) ->
                processed = processed.replace(key, value.toString(), true)
            }

            // escape the text so it stays a valid JSON string
            val escaped = processed.replace("\\", "\\\\").replace("\"", "\\\"")
            // Type 2 on PacketPlayOutChat puts the text in the action bar rather than in chat. The
            // message goes in as the single "text" field of a JSON chat component.
            val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"$escaped\"}"), 2)
            (player as CraftPlayer).handle.playerConnection.sendPacket(packet)
        }
        is Notification.Title -> {
            // The title and subtitle each go through the same two steps, player placeholders first
            // and then the caller's pairs.
            var title = PlayerPlaceholder.process(title, player)
            placeholders.forEach { (key, value) ->
                title = title.replace(key, value.toString(), true)
            }

            var subtitle = PlayerPlaceholder.process(subtitle, player)
            placeholders.forEach { (key, value) ->
                subtitle = subtitle.replace(key, value.toString(), true)
            }

            // The fade in, stay and fade out timings are passed on unchanged from this Title.
            player.title(title, subtitle, fadeIn, stay, fadeOut)
        }
    }
}

/**
 * Log a message through this [Notification]
 *
 * @param player the player who receives the notification
 * @param placeholders the log placeholders
 */
fun Notification.log(player: Player, placeholders: Map<String, Any?>) {
    if (!notificate) return
    when (this) {
        is Notification.Chat -> {
            PlayerPlaceholder.process(message, player)
                .map {
                    var processed = it
                    // A map has one value per key, but the replacement order follows the map's own
                    // iteration order.
                    placeholders.forEach { (key, value) ->
                        processed = processed.replace(key, value.toString(), true)
                    }
                    processed
                }
                .forEach(player::sendMessage)
        }
        is Notification.ActionBar -> {
            var processed = PlayerPlaceholder.process(message, player)
            placeholders.forEach { (key, value) ->
                processed = processed.replace(key, value.toString(), true)
            }

            // escape the text so it stays a valid JSON string
            val escaped = processed.replace("\\", "\\\\").replace("\"", "\\\"")
            val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"$escaped\"}"), 2)
            (player as CraftPlayer).handle.playerConnection.sendPacket(packet)
        }
        is Notification.Title -> {
            var title = PlayerPlaceholder.process(title, player)
            placeholders.forEach { (key, value) ->
                title = title.replace(key, value.toString(), true)
            }

            var subtitle = PlayerPlaceholder.process(subtitle, player)
            placeholders.forEach { (key, value) ->
                subtitle = subtitle.replace(key, value.toString(), true)
            }

            player.title(title, subtitle, fadeIn, stay, fadeOut)
        }
    }
}

/**
 * Log a message through this [Notification]
 *
 * @param player the player who receives the notification
 * @param placeholder the [Placeholder] that will process the [Notification]
 * @param value the value to be processed by the [placeholder]
 */
fun <T> Notification.log(player: Player, placeholder: Placeholder<T>, value: T) {
    if (!notificate) return
    when (this) {
        is Notification.Chat -> {
            PlayerPlaceholder.process(message, player)
                .let { placeholder.process(it, value) }
                .forEach(player::sendMessage)
        }
        is Notification.ActionBar -> {
            val processed = PlayerPlaceholder.process(message, player)
            // In contrast, the ActionBar message is a single string. The given placeholder runs
            // after PlayerPlaceholder, and the result is escaped only after both have run.
            val message = placeholder.process(processed, value)
            // escape the text so it stays a valid JSON string
            val escaped = message.replace("\\", "\\\\").replace("\"", "\\\"")
            // Same action bar packet as above. Any quote or backslash added by either placeholder
            // has already been escaped.
            val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"$escaped\"}"), 2)
            (player as CraftPlayer).handle.playerConnection.sendPacket(packet)
        }
        is Notification.Title -> {
            val title = PlayerPlaceholder.process(title, player).let { placeholder.process(it, value) }
            val subtitle = PlayerPlaceholder.process(subtitle, player).let { placeholder.process(it, value) }

            player.title(title, subtitle, fadeIn, stay, fadeOut)
        }
    }
}

/**
 * Log a message through this [Notification]
 *
 * @param player the player who receives the notification
 * @param placeholder the [Placeholder] that will process the [Notification]
 */
fun Notification.log(player: Player, placeholder: Placeholder<Player>) {
    if (!notificate) return
    when (this) {
        is Notification.Chat -> {
            PlayerPlaceholder.process(message, player)
                .let { placeholder.process(it, player) }
                .forEach(player::sendMessage)
        }
        is Notification.ActionBar -> {
            val processed = PlayerPlaceholder.process(message, player)
            val message = placeholder.process(processed, player)
            // escape the text so it stays a valid JSON string
            val escaped = message.replace("\\", "\\\\").replace("\"", "\\\"")
            val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"$escaped\"}"), 2)
            (player as CraftPlayer).handle.playerConnection.sendPacket(packet)
        }
        is Notification.Title -> {
            val title = PlayerPlaceholder.process(title, player).let { placeholder.process(it, player) }
            val subtitle = PlayerPlaceholder.process(subtitle, player).let { placeholder.process(it, player) }

            player.title(title, subtitle, fadeIn, stay, fadeOut)
        }
    }
}
