/*
 * Replaces every {player} token, in any case such as {PLAYER}, with the player's name.
 */
package selratra.common.placeholder

import org.bukkit.entity.Player

object PlayerPlaceholder : Placeholder<Player> {
    override fun process(string: String, value: Player): String {
        return string.replace("{player}", value.name, true)
    }
}
