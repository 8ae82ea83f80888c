package selratra.extensions

import org.bukkit.Bukkit
import org.bukkit.Location
import selratra.common.extensions.asText

/**
 * The location as text: exact keeps the coordinates, yaw and pitch; otherwise the world name and
 * block coordinates.
 */
fun Location.stringify(exact: Boolean): String = if (exact) "${world.name}|$x|$y|$z|$yaw|$pitch" else asText()

/**
 * Reads "world|x|y|z|yaw|pitch", e.g. "w|1.5|64.0|-3.0|90.0|0.0"; an unknown world gives a null
 * world, too few parts throw, and a bad number throws NumberFormatException.
 */
fun String.location(exact: Boolean): Location {
    val parts = split('|')
    val world = Bukkit.getWorld(parts[0])
    // The non-exact form reads only parts 1 to 3, so yaw and pitch stay zero.
    return if (exact) Location(world, parts[1].toDouble(), parts[2].toDouble(), parts[3].toDouble(), parts[4].toFloat(), parts[5].toFloat())
    else Location(world, parts[1].toDouble(), parts[2].toDouble(), parts[3].toDouble())
}
