/*
 * Base for resources that also act as event listeners for a plugin. Shutdown does nothing unless
 * overridden.
 */
package selratra.common.resource

import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.plugin.Plugin
import selratra.common.extensions.listening

abstract class ResourceBase(val plugin: Plugin) : Resource, Listener {

    override fun shutdown() {}


}

inline fun <reified T : Event> ResourceBase.listening(
    priority: EventPriority = EventPriority.NORMAL,
    ignoreCancelled: Boolean = false,
    noinline action: (T) -> Unit
) {
    // The upcast makes the call target the imported Listener extension, passing this resource's
    // plugin.
    val listener: Listener = this@listening
    listener.listening(plugin, priority, ignoreCancelled, action)
}
