package selratra.common

import com.charleskorn.kaml.Yaml
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.serialization.builtins.ListSerializer
import net.minecraft.server.IChatBaseComponent
import net.minecraft.server.PacketPlayOutChat
import net.minecraft.server.PacketPlayOutTitle
import org.bukkit.entity.Player
import selratra.common.Notification.*
import selratra.common.extensions.action
import selratra.common.extensions.log
import selratra.common.placeholder.Placeholder
import selratra.serializer.json
import selratra.stubs.StandInServer

class NotificationsTest {
    private val stand = StandInServer.get()
    private fun player(name: String) = stand.addPlayer(name, UUID.randomUUID(), false)
    /**
     * f reads a declared field by name from the object's own class, opening access first.
     */
    private fun Any.f(n: String) = javaClass.getDeclaredField(n).apply { isAccessible = true }.get(this)
    /**
     * Title packets take their text from field b and all other packets from field a. A chat packet
     * prints as field b, a colon and the text. A packet with text prints as field a, a colon and
     * the text. A packet without text prints fields c, d and e joined by commas.
     */
    private fun sent(p: Player) = stand.packets(p).map {
        val text = (it.f(if (it is PacketPlayOutTitle) "b" else "a") as IChatBaseComponent?)?.c()
        if (it is PacketPlayOutChat) "${it.f("b")}:$text" else text?.let { t -> "${it.f("a")}:$t" } ?: "${it.f("c")},${it.f("d")},${it.f("e")}"
    }

    @Test
    fun notificationsReachThePlayer() {
        val p = player("Ann")
        // {player} and {PLAYER} both become the name, and a Chat with two strings sends two
        // messages.
        p.log(Chat("hi {player}", "bye {PLAYER}"))
        ActionBar("{player} \"a\\b\"").log(p)
        Title("t {player}", "s \"q\"", 1, 2, 3).log(p)
        p.action("x\"")
        assertEquals(listOf("hi Ann", "bye Ann"), stand.messages(p))
        // Quotes and backslashes reach the packets unchanged. The Title sends a title, a subtitle,
        // and then a text-less packet printed as 1,2,3.
        assertEquals(listOf("2:Ann \"a\\b\"", "TITLE:t Ann", "SUBTITLE:s \"q\"", "1,2,3", "2:x\""), sent(p))
    }

    @Test
    fun switchedOffSendsNothing() {
        val p = player("Bea")
        listOf(Chat("c"), ActionBar("a"), Title("t", "s")).forEach {
            // With notificate off, every log overload of all three types sends nothing.
            it.notificate = false
            it.log(p); it.log(p, "k" to 1); it.log(p, mapOf("k" to 1))
        }
        assertEquals(0, stand.messages(p).size + stand.packets(p).size)
    }

    @Test
    fun logOverloadsFillAfterThePlayer() {
        val p = player("Cid")
        val n = object : Placeholder<Int> { override fun process(string: String, value: Int) = string.replace("{k}", "$value") }
        val name = object : Placeholder<Player> { override fun process(string: String, value: Player) = string.replace("{k}", value.uniqueId.toString()) }
        val chat = Chat("{player} {k}")
        // The name is filled before the pairs are, so the "{player}" put in by the pair stays
        // literal and the result is "Cid {player}".
        chat.log(p, "{K}" to "{player}")
        chat.log(p, mapOf("{k}" to 2))
        chat.log(p, n, 3)
        chat.log(p, name)
        ActionBar("{k}\\").log(p, "{k}" to "\"")
        Title("{k}", "{player}{k}").log(p, mapOf("{k}" to "\""))
        // An empty subtitle is still sent, as "SUBTITLE:" with no text.
        Title("{k}", "").log(p, n, 4)
        assertEquals(listOf("Cid {player}", "Cid 2", "Cid 3", "Cid ${p.uniqueId}"), stand.messages(p))
        // Only packets that carry text contain a colon, so the filter drops the 1,2,3-style
        // packets.
        assertEquals(listOf("2:\"\\", "TITLE:\"", "SUBTITLE:Cid\"", "TITLE:4", "SUBTITLE:"), sent(p).filter { ":" in it })
    }

    @Test
    fun listRoundTripsThroughJsonAndYaml() {
        val list = listOf(Chat("a", "b"), ActionBar("x").apply { notificate = false }, Title("t", "s", 5))
        val s = ListSerializer(Notification.serializer())
        val text = json.encodeToString(s, list)
        // The two lines of the Chat are encoded as one string joined by a newline.
        assert("\"a\\nb\"" in text) { text }
        // Both decodings must keep the classes, the lines and notificate false, and encoding them
        // to JSON again must give identical text.
        for (back in listOf(json.decodeFromString(s, text), Yaml.default.decodeFromString(s, Yaml.default.encodeToString(s, list)))) {
            assertEquals(list.map { it::class }, back.map { it::class })
            assertEquals(listOf("a", "b"), (back[0] as Chat).message)
            assertEquals(false, back[1].notificate)
            assertEquals(text, json.encodeToString(s, back))
        }
    }
}
