/*
 * Shorthands for building BungeeCord TextComponents; the transform overload configures the new
 * component before returning it.
 */
package selratra.common.extensions

import net.md_5.bungee.api.chat.TextComponent

inline fun emptyText() = TextComponent("")
inline fun newText(message: String) = TextComponent(message)
inline fun newText(message: String, transform: TextComponent.() -> Unit) = TextComponent(message).also(transform)
