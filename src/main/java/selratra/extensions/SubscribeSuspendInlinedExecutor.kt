/*
 * Bukkit event executor that works like SubscribeSuspendExecutor, except that a matching event is
 * wrapped with action in an InlinedSubscribeSuspendAction before plugin.launch.
 */
package selratra.extensions

import kotlin.reflect.KClass

import org.bukkit.event.Event
import org.bukkit.event.Listener
import org.bukkit.plugin.EventExecutor

import selratra.Plugin

class SubscribeSuspendInlinedExecutor(
  private val type: KClass<*>,
  private val plugin: Plugin,
  private val action: Function2<*, *, *>
) : EventExecutor {
  override fun execute(listener: Listener, event: Event) {
    // Events of subclasses of type also pass, and anything else launches nothing.
    if (type.isInstance(event)) {
      plugin.launch(InlinedSubscribeSuspendAction(action, event))
    }
  }
}
