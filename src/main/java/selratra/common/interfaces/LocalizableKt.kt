package selratra.common.interfaces

import java.util.LinkedList
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import selratra.common.extensions.nearbyEntities

fun Localizable.isNear(to: Location, radius: Int) : Boolean {
    // Each axis covers -radius up to radius, both included. For example, radius 2 checks 5
    // offsets per axis, 125 in all; radius 0 checks the very block, and a negative radius nothing.
    for (x in -radius..radius) {
        for (y in -radius..radius) {
            for (z in -radius..radius) {
                // Offsets are added to the exact coordinates, then compared by block coordinates,
                // so a fractional origin can shift which blocks match.
                val relative = Location(location.world, location.x + x, location.y + y, location.z + z)
                if (to.blockX == relative.blockX && to.blockY == relative.blockY && to.blockZ == relative.blockZ)
                    return true
            }
        }
    }
    return false
}

fun Localizable.isNear(to: Entity, radius: Int) = isNear(to.location, radius)
fun Localizable.isNear(to: Block, radius: Int) = isNear(to.location, radius)

fun Localizable.nearbyEntities(radius: Int) = location.nearbyEntities(radius, radius, radius).toList()

/**
 * Takes the first entity in the order returned; no distance sort is done here.
 */
fun Localizable.nearestEntity(radius: Int) = nearbyEntities(radius).firstOrNull()

inline fun Localizable.nearbyEntities(radius: Int, predicate: (Entity) -> Boolean) = location.nearbyEntities(radius, radius, radius).filter(predicate).toList()

inline fun Localizable.nearestEntity(radius: Int, predicate: (Entity) -> Boolean) = nearbyEntities(radius, predicate).firstOrNull()

inline fun <reified T: Entity> Localizable.nearbyEntitiesType(radius: Int) = nearbyEntities(radius).filterIsInstance<T>()

inline fun <reified T: Entity> Localizable.nearestEntityType(radius: Int) = nearbyEntities(radius).filterIsInstance<T>().firstOrNull()

fun Localizable.nearbyPlayers(radius: Int) = nearbyEntities(radius).filterIsInstance<Player>()

fun Localizable.nearestPlayer(radius: Int) = nearbyPlayers(radius).firstOrNull()

fun Localizable.nearbyBlocks(radius: Int) : List<Block>{
    val list = LinkedList<Block>()
    // Same closed range as isNear, so radius 2 visits 125 positions; radius 0 visits only the
    // location itself, which is skipped below, so it yields an empty list.
    for (x in -radius..radius) {
        for (y in -radius..radius) {
            for (z in -radius..radius) {
                val target = Location(location.world, location.x + x, location.y + y, location.z + z)
                // Skips a target only when it equals location as a whole Location, not just by
                // block.
                if (location != target)
                    list.add(target.block)
            }
        }
    }
    return list
}

inline fun Localizable.nearbyBlocks(radius: Int, predicate: (Block) -> Boolean) = nearbyBlocks(radius).filter(predicate)

fun Localizable.nearbyBlocks(radius: Int, type: Material) = nearbyBlocks(radius).filter { it.type == type }
