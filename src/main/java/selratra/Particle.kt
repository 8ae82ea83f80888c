/*
 * Builds the server's particle packet at a location and sends it to one player or, in the second
 * play, to each player in that location's world.
 */
package selratra

import net.minecraft.server.EnumParticle
import net.minecraft.server.PacketPlayOutWorldParticles
import org.bukkit.Location
import org.bukkit.entity.Player
import selratra.common.extensions.sendPacket

/**
 * A 1.8 particle effect, sent as the server's particle packet.
 */
class Particle(val type: EnumParticle, val speed: Float = 0F) {
    /**
     * The location's double coordinates are narrowed to Float, as the packet takes them.
     */
    fun play(player: Player, location: Location, amount: Int) = player.sendPacket(
        PacketPlayOutWorldParticles(type, true, location.x.toFloat(), location.y.toFloat(), location.z.toFloat(), 0F, 0F, 0F, speed, amount)
    )

    /**
     * Only players in the location's own world receive it.
     */
    fun play(location: Location, amount: Int) = location.world.players.forEach { play(it, location, amount) }
}
