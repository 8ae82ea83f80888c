package selratra.common.extensions

import com.intellectualcrafters.plot.PS
import com.intellectualcrafters.plot.`object`.Plot
import com.sk89q.worldedit.WorldEdit
import com.sk89q.worldguard.bukkit.WorldGuardPlugin
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertNull
import kotlin.test.assertSame
import net.luckperms.api.LuckPerms
import net.md_5.bungee.api.chat.TextComponent
import net.milkbowl.vault.chat.Chat
import net.milkbowl.vault.economy.Economy
import net.minecraft.server.PacketPlayOutChat
import net.minecraft.server.PacketPlayOutTitle.EnumTitleAction
import org.bukkit.ChatColor
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.ServicePriority
import org.mockito.ArgumentMatchers.anyString
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.mock
import selratra.common.extensions.constants.*
import selratra.common.interfaces.Ownerable
import selratra.common.interfaces.ownerName
import selratra.stubs.MemoryEconomy
import selratra.stubs.StandInServer

class PlayersServicesTest {
    private val stand = StandInServer.get()

    private fun player(name: String, op: Boolean = false, vararg perms: String) =
        stand.addPlayer(name, UUID.nameUUIDFromBytes(name.toByteArray()), op, *perms)

    @Test
    fun `levels, staff checks, plots, packets, items and owner`() {
        for (l in PermissionLevel.values()) {
            // Each player gets the permission of its own level and of every lower level.
            val p = player("Level$l", false, *PermissionLevel.values().take(l.ordinal + 1).map { it.permission }.toTypedArray())
            assertEquals(l, p.permissionLevel)
            // A level number of at least 1 through 5 decides isVipWalk through isOperator.
            assertEquals((1..5).map { l.level >= it }, listOf(p.isVipWalk, p.isSupport, p.isModerator, p.isAdmin, p.isOperator))
        }
        val op = player("Op", true).also { doReturn(false).`when`(it).hasPermission(anyString()) }
        assertEquals(PermissionLevel.MEMBER, op.permissionLevel)
        // An op who fails every permission check is still MEMBER, yet passes every staff check, so
        // the staff checks also accept op status.
        assertEquals(listOf(true), listOf(op.isVipWalk, op.isSupport, op.isModerator, op.isAdmin, op.isOperator).distinct())

        val p = player("Owner")
        val plot = Plot(p.uniqueId, "w", 0, 0, 9, 9)
        PS.get().plots += listOf(plot, Plot(op.uniqueId, "w", 10, 0, 19, 9))
        // plots returns only the plots owned by the player's UUID.
        assertEquals(listOf(plot), p.plots)
        val packet = PacketPlayOutChat()
        p.sendPacket(packet)
        assertSame(packet, stand.packets(p).single())
        // giveItem returns the leftovers, which is empty when everything fits, and the stack lands
        // in slot 0.
        assertEquals(emptyMap(), p.giveItem(ItemStack(Material.STONE, 3)))
        assertEquals(3, p.inventory.getItem(0).amount)
        p.log(TextComponent("hi"))
        assertEquals("hi", ChatColor.stripColor(stand.messages(p).single()))
        // owner resolves ownerId to the online player; an unknown id gives null for both owner and
        // ownerName.
        assertSame(p, object : Ownerable { override var ownerId = p.uniqueId }.owner)
        val away = object : Ownerable { override var ownerId: UUID = UUID.randomUUID() }
        assertNull(away.owner); assertNull(away.ownerName)
        doReturn(InetSocketAddress(InetAddress.getByAddress("client.example", byteArrayOf(10, 0, 0, 7)), 25565)).`when`(p).address
        // ip is the text form of the address; the host name is ignored.
        assertEquals("10.0.0.7", p.ip)
    }

    @Test
    fun `target blocks are the first solid and the last along the view`() {
        lateinit var w: World
        // The mocks answer by method name. Blocks with z of 3 or more are stone and the rest are
        // air, and getRelative builds the neighbour on demand.
        fun block(x: Int, y: Int, z: Int): Block = mock(Block::class.java) { i ->
            when (i.method.name) {
                "getX" -> x; "getY" -> y; "getZ" -> z; "getWorld" -> w
                "getType" -> if (z >= 3) Material.STONE else Material.AIR
                "getRelative" -> (i.arguments[0] as BlockFace).let { block(x + it.modX, y + it.modY, z + it.modZ) }
                else -> null
            }
        }
        w = mock(World::class.java) { i -> i.arguments.takeIf { i.method.name == "getBlockAt" }?.let { block(it[0] as Int, it[1] as Int, it[2] as Int) } }
        val p = player("Eye")
        // The mocked location has yaw and pitch 0, which in Bukkit faces along +z. With range 10
        // the first solid block is at z 3, with range 2 the walk ends at z 2, and the air variant
        // ignores stone and stops at z 10.
        doReturn(Location(w, 0.5, 10.0, 0.5)).`when`(p).location
        assertEquals(listOf(3, 2, 10), listOf(p.targetBlockAt(10)!!.z, p.targetBlockAt(2)!!.z, p.targetBlockAirAt(10).z))
    }

    @Test
    fun `services fail until registered, then give the provider`() {
        // Each constant throws while no provider is registered.
        assertFails { ECONOMY }
        assertFails { CHAT }
        assertFails { LUCK_PERMS }
        val services = stand.server().servicesManager
        val plugin = mock(Plugin::class.java).also { doReturn(true).`when`(it).isEnabled }
        val economy = MemoryEconomy()
        val chat = mock(Chat::class.java)
        val perms = mock(LuckPerms::class.java)
        services.register(Economy::class.java, economy, plugin, ServicePriority.Normal)
        services.register(Chat::class.java, chat, plugin, ServicePriority.Normal)
        services.register(LuckPerms::class.java, perms, plugin, ServicePriority.Normal)
        assertEquals(listOf(economy, chat, perms), listOf(ECONOMY, CHAT, LUCK_PERMS))
        val p = player("Rich")
        p.balance = 5.0
        // The setter sets an absolute balance rather than adding to it: 5 and then 2 leaves 2,
        // both through the extension and in the economy.
        p.balance = 2.0
        assertEquals(listOf(2.0, 2.0), listOf(p.balance, economy.getBalance(p)))

        // These constants must be the plugins' own singletons.
        assertSame(PS.get(), PLOT_API)
        assertSame(WorldGuardPlugin.inst().regionContainer, REGION_CONTAINER)
        assertSame(WorldEdit.getInstance().sessionManager, SESSION_MANAGER)
        // Each field of the EnchantmentKt and TitleKt constant classes is read through reflection
        // and must equal the library value with the same name, so every declared field is covered.
        for ((kt, of) in listOf<Pair<String, (String) -> Any>>("Enchantment" to { Enchantment.getByName(it) },
                "Title" to { EnumTitleAction.valueOf(it) }))
            for (f in Class.forName("selratra.common.extensions.constants.${kt}Kt").declaredFields)
                assertEquals(of(f.name), f.apply { isAccessible = true }.get(null), f.name)
    }
}
