/*
 * These write to the server console with a grey-bracketed, yellow plugin name prefix using
 * section-sign colour codes. The error and warning forms add a red or yellow label before the
 * message.
 */
package selratra.common.extensions

import org.bukkit.Bukkit
import org.bukkit.plugin.Plugin

fun Plugin.log(message: Any) = Bukkit.getConsoleSender().sendMessage(
    "\u00A77[\u00A7e${name}\u00A77] \u00A7f$message"
)

fun Plugin.logError(message: Any) = Bukkit.getConsoleSender().sendMessage(
    "\u00A77[\u00A7e${name}\u00A77] \u00A7cERROR \u00A77- \u00A7f$message"
)

fun Plugin.logWarning(message: Any) = Bukkit.getConsoleSender().sendMessage(
    "\u00A77[\u00A7e${name}\u00A77] \u00A7eWARNING \u00A77- \u00A7f$message"
)
