/*
 * Extensions on CommandSender: log sends each value's toString as a separate message, and
 * dispatchCommand runs a command as that sender through Bukkit.
 */
package selratra.common.extensions

import org.bukkit.Bukkit
import org.bukkit.command.CommandSender

inline fun CommandSender.log(message: Any) = sendMessage(message.toString())
inline fun CommandSender.log(vararg messages: Any) = messages.forEach { sendMessage(it.toString()) }
inline fun CommandSender.log(messages: Iterable<Any>) = messages.forEach { sendMessage(it.toString()) }

inline fun CommandSender.dispatchCommand(command: String) = Bukkit.dispatchCommand(this, command)
