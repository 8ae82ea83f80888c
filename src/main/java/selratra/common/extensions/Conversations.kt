/*
 * Shorthands over the Bukkit conversation API that create plugin factories with an optional first
 * prompt and timeout, build conversations, seed session data from pairs and read session data by
 * type.
 */
package selratra.common.extensions

import org.bukkit.conversations.Conversable
import org.bukkit.conversations.Conversation
import org.bukkit.conversations.ConversationContext
import org.bukkit.conversations.ConversationFactory
import org.bukkit.conversations.Prompt
import org.bukkit.entity.Player
import org.bukkit.plugin.Plugin

/**
 * Throws ClassCastException when the conversation is with a non-player, such as the console.
 */
val ConversationContext.player get() = forWhom as Player

/**
 * The cast to T is unchecked, so a wrong type shows up only where the value is used; this returns
 * null for a missing key, while get throws.
 */
fun <T> ConversationContext.locate(key: String) = getSessionData(key) as T?

operator fun <T> ConversationContext.get(key: String) = getSessionData(key)!! as T

fun ConversationFactory.build(to: Conversable): Conversation = buildConversation(to)

fun ConversationFactory.withData(vararg data: Pair<Any, Any>): ConversationFactory = withInitialSessionData(data.toMap())

fun Plugin.newConversation() = ConversationFactory(this)
fun Plugin.newConversation(timeout: Int): ConversationFactory = ConversationFactory(this).withTimeout(timeout)
fun Plugin.newConversation(first: Prompt): ConversationFactory = ConversationFactory(this).withFirstPrompt(first)
fun Plugin.newConversation(first: Prompt, timeout: Int): ConversationFactory = ConversationFactory(this).withFirstPrompt(first).withTimeout(timeout)
