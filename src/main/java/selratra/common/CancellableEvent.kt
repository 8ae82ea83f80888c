/*
 * Abstract Bukkit event that adds a settable cancel flag on top of EventBase and keeps its own
 * static handler list.
 */
package selratra.common

import org.bukkit.event.Cancellable
import org.bukkit.event.HandlerList

@Suppress("unused", "MemberVisibilityCanBePrivate")
abstract class CancellableEvent(isAsync: Boolean = false) : EventBase(isAsync), Cancellable {
    companion object {
        /**
         * One list for this class, so every subclass without its own companion shares it.
         */
        private val HANDLERS = HandlerList()
        @JvmStatic fun getHandlerList() = HANDLERS
    }

    /**
     * Starts false, so events are uncancelled until a handler sets it.
     */
    private var isCancelled = false

    override fun setCancelled(cancelled: Boolean) {
        this.isCancelled = cancelled
    }

    override fun isCancelled() = this.isCancelled

    override fun getHandlers() = HANDLERS
}
