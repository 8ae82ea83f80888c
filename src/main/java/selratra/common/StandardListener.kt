/*
 * Concrete Bukkit listener that declares no event handlers of its own.
 */
package selratra.common

import org.bukkit.event.Listener

class StandardListener : Listener
