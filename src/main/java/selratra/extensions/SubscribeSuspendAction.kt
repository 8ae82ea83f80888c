package selratra.extensions

import kotlinx.coroutines.CoroutineScope
import org.bukkit.event.Event

/**
 * The coroutine body that runs a subscribed suspend (event) -> Unit handler on the event.
 */
@Suppress("UNCHECKED_CAST")
fun SubscribeSuspendAction(action: Function2<*, *, *>, event: Event): suspend CoroutineScope.() -> Unit =
    { (action as suspend (Event) -> Unit)(event) }

/**
 * Function2 because a one-argument suspend lambda is a Function2 at runtime, its last argument the
 * continuation.
 */
fun InlinedSubscribeSuspendAction(action: Function2<*, *, *>, event: Event) = SubscribeSuspendAction(action, event)
