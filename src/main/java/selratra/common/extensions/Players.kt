/*
 * Extension members that give Bukkit players permission checks, file and economy lookups, raw
 * packet sending, aimed-block lookup and named delays. Packets go out through the server-side
 * handle reached by casting to CraftPlayer. Chat and title text is built as a JSON text component
 * before it is sent. Delay helpers key each entry by player and string, and all of them go through
 * DelayManager.
 */
package selratra.common.extensions

import com.intellectualcrafters.plot.`object`.PlotPlayer
import java.io.File
import kotlin.time.Duration
import net.md_5.bungee.api.chat.TextComponent
import net.minecraft.server.IChatBaseComponent
import net.minecraft.server.Packet
import net.minecraft.server.PacketListener
import net.minecraft.server.PacketPlayOutChat
import net.minecraft.server.PacketPlayOutTitle
import org.bukkit.Material
import org.bukkit.OfflinePlayer
import org.bukkit.block.Block
import org.bukkit.craftbukkit.entity.CraftPlayer
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.bukkit.util.BlockIterator
import selratra.DelayManager
import selratra.common.Notification
import selratra.common.extensions.constants.ECONOMY
import selratra.common.extensions.constants.PLAYER_REPOSITORY_FOLDER
import selratra.common.extensions.constants.SUBTITLE
import selratra.common.extensions.constants.TITLE
import selratra.common.time.redefine

val Player.permissionLevel
    get() = PermissionLevel[this]

/**
 * Each of these level checks passes for a player who holds that level's permission node, and it
 * also passes for any op.
 */
val Player.isOperator
    get() = player.hasPermission(PermissionLevel.OPERATOR.permission) || isOp

val Player.isAdmin
    get() = player.hasPermission(PermissionLevel.ADMIN.permission) || isOp

val Player.isModerator
    get() = player.hasPermission(PermissionLevel.MODERATOR.permission) || isOp

val Player.isSupport
    get() = player.hasPermission(PermissionLevel.SUPPORT.permission) || isOp

val Player.isVipWalk
    get() = player.hasPermission(PermissionLevel.VIP_WALK.permission) || isOp

/**
 * The cast is unconditional, so a Player that is not a CraftPlayer throws ClassCastException here
 * and in every packet helper.
 */
val Player.craftHandler
    get() = (this as CraftPlayer)

val Player.handler
    get() = craftHandler.handle

val OfflinePlayer.id
    get() = uniqueId

val Player.ip
    get() = address.address.hostAddress

val OfflinePlayer.head
    get() = newItem(name)

val OfflinePlayer.repository
    get() = File(PLAYER_REPOSITORY_FOLDER, "$id.repository")

val Player.plots
    get() = toPlotPlayer().plots.toList()

/**
 * The setter assigns an absolute amount by emptying the account and then depositing. For example,
 * a balance of 30 set to 100 withdraws 30 and then deposits 100.
 */
var Player.balance
    get() = ECONOMY.getBalance(this)
    set(value) {
        ECONOMY.run {
            withdrawPlayer(this@balance, getBalance(this@balance))
            depositPlayer(this@balance, value)
        }
    }

fun Player.say(message: String) = chat(message)

/**
 * The returned map holds the stacks that did not fit, so it is empty when everything was added.
 */
fun Player.giveItem(item: ItemStack): Map<Int, ItemStack> = inventory.addItem(item)

fun Player.toPlotPlayer() = PlotPlayer.wrap(this)

fun Player.sendPacket(packet: Packet<out PacketListener>) =
    handler.playerConnection.sendPacket(packet)

// The text is escaped so it stays a valid JSON string.
private fun chatText(text: Any) =
    IChatBaseComponent.ChatSerializer.a("""{"text":"${text.toString().replace("\\", "\\\\").replace("\"", "\\\"")}"}""")

/**
 * Chat position byte 2 shows the text above the hotbar instead of in chat.
 */
fun Player.action(message: Any) = sendPacket(
    PacketPlayOutChat(
        chatText(message),
        2.toByte()
    )
)

/**
 * Three packets go out: the title, then the subtitle, then the timing. The timing values are
 * ticks, so the defaults fade in for 1s, stay for 2s and fade out for 1s. The player is returned
 * so calls can be chained.
 */
fun Player.title(
    title: String = "",
    subtitle: String = "",
    fadeIn: Int = 20,
    stay: Int = 40,
    fadeOut: Int = 20
) = apply {
    sendPacket(
        PacketPlayOutTitle(
            TITLE,
            chatText(title)
        )
    )
    sendPacket(
        PacketPlayOutTitle(
            SUBTITLE,
            chatText(subtitle)
        )
    )
    sendPacket(PacketPlayOutTitle(fadeIn, stay, fadeOut))
}

fun Player.log(notification: Notification) = notification.log(this)

fun Player.log(component: TextComponent) = spigot().sendMessage(component)

/**
 * This walks the line of sight up to range and stops at the first non-air block. If every block is
 * air, it returns the last block reached.
 */
fun Player.targetBlockAt(range: Int): Block? {
    val iter = BlockIterator(this, range)
    var lastBlock = iter.next()
    while (iter.hasNext()) {
        lastBlock = iter.next()
        if (lastBlock.type != Material.AIR) break
    }
    return lastBlock
}

/**
 * Unlike targetBlockAt, this ignores block material and returns the final block on the path.
 */
fun Player.targetBlockAirAt(range: Int): Block {
    val iterator = BlockIterator(this, range)

    var lastBlock = iterator.next()
    var i = 0
    // Advances at least [range] blocks, then on while the iterator still has blocks.
    while (i++ < range || iterator.hasNext()) {
        lastBlock = iterator.next()
    }
    return lastBlock
}

fun Player.submitDelay(key: String, duration: Duration) = DelayManager.put(this, key, duration)

fun Player.locateDelay(key: String) = DelayManager.locate(this, key)

/**
 * The remaining time is startMillis + duration - now. For example, a start of 1000, a duration of
 * 5000 and a now of 4000 give 2000. It is 0 when no delay exists and can go negative once the
 * delay has passed.
 */
fun Player.delayDuration(key: String) = locateDelay(key)?.run {
    startMillis + duration - System.currentTimeMillis()
} ?: 0L

/**
 * Nothing happens when no delay is registered under the key.
 */
fun Player.redefineDelay(key: String) {
    locateDelay(key)?.run {
        redefine()
    }
}

fun Player.isDelayExpired(key: String) = DelayManager.isExpired(this, key)

fun Player.removeDelay(key: String) = DelayManager.remove(this, key)
