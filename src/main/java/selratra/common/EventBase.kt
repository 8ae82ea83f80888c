/*
 * Abstract Bukkit event base whose getHandlers and static getHandlerList return the same single
 * handler list.
 */
package selratra.common

import org.bukkit.event.Event
import org.bukkit.event.HandlerList

@Suppress("unused")
abstract class EventBase(isAsync: Boolean = false) : Event(isAsync) {
    companion object {
        private val HANDLERS = HandlerList()
        @JvmStatic fun getHandlerList() = HANDLERS
    }

    override fun getHandlers() = HANDLERS
}
