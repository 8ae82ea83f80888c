/*
 * Sends a configured message to one player by chat, action bar or title, with the variant chosen
 * in serialized data by its CHAT, ACTION_BAR or TITLE name. Each variant runs its text through
 * PlayerPlaceholder.process for that player before sending. The inherited notificate flag defaults
 * to true, and every log implementation returns without sending anything when it is false.
 */
package selratra.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.bukkit.entity.Player
import selratra.common.extensions.action
import selratra.common.extensions.title
import selratra.common.placeholder.PlayerPlaceholder
import selratra.common.placeholder.process
import selratra.serializer.serial.StringListSerializer

@Serializable
sealed class Notification(var notificate: Boolean = true) {

    abstract fun log(player: Player)

    @Serializable
    @SerialName("CHAT")
    class Chat(
        @Serializable(with = StringListSerializer::class)
        var message: List<String>,
    ) : Notification(){

        // Lets a chat notification be built from loose lines, e.g. Chat("a", "b") gives a two-line
        // message list.
        constructor(vararg message: String) : this(message.toList())

        override fun log(player: Player) {
            if(!notificate) return

            // Each processed line is sent as its own chat message, so an empty list sends nothing.
            PlayerPlaceholder.process(message, player).forEach { player.sendMessage(it) }
        }
    }

    @Serializable
    @SerialName("ACTION_BAR")
    class ActionBar(
        var message: String
    ) : Notification(){

        /**
         * Sent above the hotbar through Player.action, which escapes the processed message.
         */
        override fun log(player: Player) {
            if(!notificate) return

            player.action(PlayerPlaceholder.process(message, player))
        }
    }

    @Serializable
    @SerialName("TITLE")
    class Title(
        var title: String,
        var subtitle: String,
        var fadeIn: Int = 20,
        var stay: Int = 40,
        var fadeOut: Int = 20
    ) : Notification(){

        override fun log(player: Player) {
            if(!notificate) return

            // Both title and subtitle get placeholders filled, and the three timing values pass
            // through unchanged.
            player.title(
                PlayerPlaceholder.process(title, player),
                PlayerPlaceholder.process(subtitle, player),
                fadeIn,
                stay,
                fadeOut
            )
        }
    }
}
