package selratra.common.extensions

import java.io.File
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import net.md_5.bungee.api.chat.ClickEvent.Action.*
import net.md_5.bungee.api.chat.HoverEvent
import net.md_5.bungee.api.chat.TextComponent
import org.bukkit.command.ConsoleCommandSender
import org.bukkit.conversations.ConversationContext
import org.bukkit.conversations.InactivityConversationCanceller
import org.bukkit.conversations.Prompt
import org.bukkit.conversations.StringPrompt
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile
import org.junit.jupiter.api.io.TempDir
import org.mockito.Mockito.*
import selratra.applying
import selratra.letting
import selratra.running
import selratra.stubs.StandInServer
import selratra.with

class ServerTextsFilesTest {
    @TempDir
    lateinit var dir: File

    private val stand = StandInServer.get()
    private val s = stand.server()
    private val plugin = mock(Plugin::class.java).also { doReturn("P").`when`(it).name; doReturn(s).`when`(it).server; doReturn(true).`when`(it).isEnabled
        doReturn(PluginDescriptionFile("P", "1", "p.P")).`when`(it).description }

    @Test
    fun `server values, logs, broadcasts and commands`() {
        val p = stand.addPlayer("Dan", UUID.randomUUID(), false, "bukkit.command.plugins")
        // The top-level accessors mirror the server's own values, and player finds the online
        // player by UUID or by name.
        assertEquals(listOf(s.version, s.bukkitVersion, s.pluginManager, s.servicesManager, s.scheduler, p, p),
            listOf(version, bukkitVersion, pluginManager, servicesManager, scheduler, player(p.uniqueId), player("Dan")))
        assertTrue(p in onlinePlayers)
        // An unknown UUID or name gives null.
        assertNull(player(UUID.randomUUID())); assertNull(player("DanAway"))
        assertEquals(listOf("", "A Minecraft Server", "Unknown Server", false), listOf(serverIp, motd, serverName, whitelist))
        whitelist = true
        assertTrue(whitelist)

        val lines = mutableListOf<String>()
        // Every call on the console mock records its single string argument in lines.
        val console = mock(ConsoleCommandSender::class.java) { lines += it.arguments.single() as String; null }
        val old = s.consoleSender
        // consoleSender is swapped so log output can be captured, and it is restored in finally
        // even if a call fails.
        doReturn(console).`when`(s).consoleSender
        try {
            log("a"); logError("b"); logWarning("c"); plugin.log("d"); plugin.logError("e"); plugin.logWarning("f")
            assertEquals(listOf("x", "y"), listOf("x", "y").dispatchCommands())
            p.dispatchCommand("z")
        } finally { doReturn(old).`when`(s).consoleSender }
        // Plain logs get a §f prefix, errors and warnings get their labels, and the plugin
        // variants put "§7[§eP§7] " in front of the same text.
        assertEquals(listOf("§fa", "§cERROR §7- §fb", "§eWARNING §7- §fc", "§7[§eP§7] §fd",
            "§7[§eP§7] §cERROR §7- §fe", "§7[§eP§7] §eWARNING §7- §ff"), lines)
        // dispatchCommands sends each line through the console in order and returns the list; a
        // player's dispatchCommand uses the player as the sender.
        inOrder(s).run { verify(s).dispatchCommand(console, "x"); verify(s).dispatchCommand(console, "y"); verify(s).dispatchCommand(p, "z") }
        broadcast(1)
        p.log("a", 2)
        p.log(listOf("b"))
        // broadcast writes the value as text, and each extra argument or list entry arrives as its
        // own message.
        assertEquals(listOf("1", "a", "2", "b"), stand.messages(p))
        // "plugins" succeeds because Dan holds bukkit.command.plugins; an unknown command returns
        // false.
        assertEquals(listOf(true, false), listOf(p.dispatchCommand("plugins"), dispatchCommand("nope")))
        assertTrue(stand.messages(p).last().startsWith("Plugins ("))

        val prompt = object : StringPrompt() {
            override fun getPromptText(c: ConversationContext) = c.get<String>("k") + c.locate<String>("no") + c.player.name
            override fun acceptInput(c: ConversationContext, input: String?) = Prompt.END_OF_CONVERSATION
        }
        val talk = plugin.newConversation(prompt, 5).withData("k" to "v", "k" to "w").build(p)
        talk.begin()
        talk.outputNextPrompt()
        // The repeated key keeps its last value, "w"; the missing key locates as null, which joins
        // the text as "null".
        verify(p).sendRawMessage("wnullDan")
        // A timeout of 5 adds exactly one inactivity canceller.
        assertTrue(talk.cancellers.single() is InactivityConversationCanceller)
    }

    @Test
    fun `text builders, files, infixes and constructors`() {
        val t = newText("a") { run("/r"); show("h") }.append("b").append(newText("c"))
        // The builder block sets the click and hover events, and appended strings and components
        // join into "abc".
        assertEquals(listOf(RUN_COMMAND, "/r", HoverEvent.Action.SHOW_TEXT, "h", "abc"), listOf(t.clickEvent.action, t.clickEvent.value,
            t.hoverEvent.action, TextComponent.toPlainText(*t.hoverEvent.value), t.toPlainText()))
        // suggest and url replace the click event.
        assertEquals(SUGGEST_COMMAND, t.suggest("/s").clickEvent.action)
        assertEquals(OPEN_URL to "u", t.url("u").clickEvent.run { action to value })

        // create makes the missing parent folders and the file; calling it on an existing file
        // keeps its content.
        val f = File(dir, "a/b.txt").create()
        f.writeText("x")
        assertEquals("x", f.create().readText())
        assertTrue(File(dir, "c/d").createFolder().isDirectory)
        doReturn(File(dir, "data")).`when`(plugin).dataFolder
        assertEquals(File(dir, "data/c.json"), plugin.json("c"))
        assertTrue(plugin.newYaml("c").isFile && plugin.newFolder("e").isDirectory)
        // json only builds the path and never creates the file, so the folder holds just c.yaml
        // and e.
        assertEquals(listOf("c.yaml", "e"), File(dir, "data").list()!!.sorted())

        val b = StringBuilder("a")
        // applying and with return the receiver, while letting and running return the block's
        // result: length 2 after "ab", then 3 after appending "c".
        assertEquals(listOf(b, 2, 3, b), listOf(b applying { append("b") }, b letting { length }, b running { append("c"); length }, b with { append("d") }))
        assertEquals("abcd", b.toString())
        assertSame(b, b.transform { it.append("e") })
        assertEquals("abcde", runBlocking { selratra.extensions.CoroutineScope().async { b.toString() }.await() })
        assertEquals(File("q"), File::class.constructor(String::class)!!.call("q"))
        // When no constructor takes the given types, constructor throws NoSuchMethodException
        // instead of returning null.
        assertFailsWith<NoSuchMethodException> { File::class.constructor(Int::class) }
    }
}
