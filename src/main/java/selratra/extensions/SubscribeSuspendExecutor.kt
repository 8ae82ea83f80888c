/*
 * Bukkit event executor that wraps each event matching type, together with action, in a
 * SubscribeSuspendAction and passes it to plugin.launch.
 */
package selratra.extensions

import kotlin.reflect.KClass

import org.bukkit.event.Event
import org.bukkit.event.Listener
import org.bukkit.plugin.EventExecutor

import selratra.Plugin

class SubscribeSuspendExecutor(
  private val type: KClass<*>,
  private val plugin: Plugin,
  private val action: Function2<*, *, *>
) : EventExecutor {
  override fun execute(listener: Listener, event: Event) {
    // isInstance also accepts subclasses of type, and other events are dropped without launching
    // anything.
    if (type.isInstance(event)) {
      plugin.launch(SubscribeSuspendAction(action, event))
    }
  }
}
