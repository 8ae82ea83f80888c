/*
 * Fluent helpers for BungeeCord chat components. Each one sets a hover or click event on the
 * receiver, or appends a child to it, then returns that same instance so calls chain, as in
 * TextComponent("x").show("tip").run("/cmd").
 */
package selratra.common.extensions

import net.md_5.bungee.api.chat.BaseComponent
import net.md_5.bungee.api.chat.ClickEvent
import net.md_5.bungee.api.chat.ComponentBuilder
import net.md_5.bungee.api.chat.HoverEvent
import net.md_5.bungee.api.chat.TextComponent

fun TextComponent.show(text: String): TextComponent {
    this.hoverEvent = HoverEvent(HoverEvent.Action.SHOW_TEXT, ComponentBuilder(text).create())
    return this
}

/**
 * run, suggest and url all write the one clickEvent slot, so in a chain only the last of them
 * takes effect.
 */
fun TextComponent.run(text: String): TextComponent {
    this.clickEvent = ClickEvent(ClickEvent.Action.RUN_COMMAND, text)
    return this
}

fun TextComponent.suggest(text: String): TextComponent {
    this.clickEvent = ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, text)
    return this
}

fun TextComponent.url(text: String): TextComponent {
    this.clickEvent = ClickEvent(ClickEvent.Action.OPEN_URL, text)
    return this
}

fun TextComponent.append(text: String): TextComponent {
    this.addExtra(text)
    return this
}

fun TextComponent.append(text: BaseComponent): TextComponent {
    this.addExtra(text)
    return this
}
