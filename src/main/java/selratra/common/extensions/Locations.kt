package selratra.common.extensions

import com.intellectualcrafters.plot.`object`.Plot
import selratra.Particle
import selratra.common.extensions.constants.LOCATION_REPOSITORY_FOLDER
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Sound
import org.bukkit.World
import org.bukkit.block.BlockFace
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import java.io.File

/**
 * Gets a [File] for the [Location] repository.
 */
inline val Location.repository: File get() {
    // The key uses block coordinates, so every location inside the same block maps to the same
    // file, whatever its fractions, yaw or pitch. It matches asText() with ".repository" appended;
    // keep both formats in step. For example, world "w" at (10.7, 64.2, -3.5) gives
    // "w|10|64|-4.repository", since blockZ floors -3.5 to -4.
    val stringName = "${world.name}|$blockX|$blockY|$blockZ" + ".repository"
    return File(LOCATION_REPOSITORY_FOLDER, stringName)
}

/**
 * Spawns an [T] [Entity] of the [Location].
 *
 * @param T | The entity type.
 */
inline fun <reified T : Entity> Location.spawn(): T = world.spawn(this, T::class.java)

/**
 * @return A text panel ([String]) of the [Location].
 */
inline fun Location.asText(): String = "${world.name}|$blockX|$blockY|$blockZ"

/**
 * @return The [com.intellectualcrafters.plot.object.Location] instance of this bukkit [Location].
 */
inline fun Location.toPlotLocation() = com.intellectualcrafters.plot.`object`.Location(world.name, blockX, blockY, blockZ)

/**
 * @return The [Plot] at this bukkit [Location], or null if there is none.
 */
inline fun Location.plotOrNull(): Plot? = com.intellectualcrafters.plot.`object`.Location(world.name, blockX, blockY, blockZ).plot

/**
 * @return The [Location] instance of this [com.intellectualcrafters.plot.object.Location].
 */
inline fun com.intellectualcrafters.plot.`object`.Location.toLocation(): Location {
    // Bukkit.getWorld returns null when no loaded world has this name. That null is assigned to a
    // non-null World, so an unloaded or unknown world fails here instead of producing a Location
    // without a world.
    val bukkitWorld: World = Bukkit.getWorld(world)
    // The plot location only holds integer coordinates, so the result sits on the block's minimum
    // corner with zero yaw and pitch. A round trip through toPlotLocation() therefore loses any
    // fractional part.
    return Location(bukkitWorld, x.toDouble(), y.toDouble(), z.toDouble())
}

/**
 * Gets the nearby entities of the [Location] with the new coords to increase the range.
 *
 * @return The [List] of [Entity]s that correspond to the nearby entities.
 */
fun Location.nearbyEntities(x: Number, y: Number, z: Number): List<Entity> = world.getNearbyEntities(this, x.toDouble(), y.toDouble(), z.toDouble()).toList()

/**
 * Circle creator.
 *
 * @param radius | The radius size of the circle.
 * @param amount | The amount of the locations in the circle.
 *
 * @return The [List] of [Location]s for the circle.
 */
fun Location.circleAt(radius: Double, amount: Int): List<Location> = buildList {
    // Each point sits one slice of a full turn from the previous one. With amount = 4 the
    // increment is PI/2, giving points at 0, 90, 180 and 270 degrees. An amount of 0 makes the
    // increment infinite, but the loop never runs, so the result is an empty list. A negative
    // amount also yields an empty list.
    val increment = (2 * Math.PI) / amount

    for(i in 0 until amount) {
        val angle = i * increment
        // At angle 0 the point lies radius blocks along +x from this location, and at PI/2 it lies
        // radius blocks along +z. The centre keeps its fractional x and z here, unlike the block
        // coordinates used elsewhere in this file.
        val x = this@circleAt.x + (radius * Math.cos(angle))
        val z = this@circleAt.z + (radius * Math.sin(angle))

        // Only x and z vary, so the circle is horizontal at this location's y; yaw and pitch are
        // not copied, so each point faces the default direction.
        add(Location(world, x, y, z))
    }
}

/**
 * Plays a [Particle] for a [Player] in a concrete [Location].
 *
 * @param player | The player that will receive the particles.
 * @param particle | The [Particle] that will be played.
 * @param amount | The amount of the particles that will be drawn.
 */
inline fun Location.playParticle(player: Player, particle: Particle, amount: Int = 1) = particle.play(player, this, amount)

/**
 * Plays a [Particle] in a concrete [Location].
 *
 * @param particle | The [Particle] that will be played.
 * @param amount | The amount of the particles that will be drawn.
 */
inline fun Location.playParticle(particle: Particle, amount: Int = 1) = particle.play(this, amount)

/**
 * Plays a [Sound] on a Location for everyone.
 *
 * @param sound | The sound that will be played.
 * @param volume | The volume of the sound. (the bigger is higher)
 * @param pitch | The pitch of the sound. (the bigger is higher)
 */
inline fun Location.playSound(sound: Sound, volume: Float = 1F, pitch: Float = 1F) = world.playSound(this, sound, volume, pitch)

/**
 * Gets a location relative to this location by a given direction.
 *
 * @param x | x relative to this location.
 * @param y | y relative to this location.
 * @param z | z relative to this location.
 *
 * @return relative location.
 */
inline fun Location.getRelative(x: Int, y: Int, z: Int): Location =
        Location(world, this.x + x, this.y + y, this.z + z)

/**
 * Gets a location relative to this location by a given direction.
 *
 * @param face | The direction from this location to the location to return.
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.getRelative(face: BlockFace, distance: Int = 1): Location =
        Location(
                world,
                this.x + (face.modX * distance),
                this.y + (face.modY * distance),
                this.z + (face.modZ * distance)
        )

/**
 * Gets a location relative to this location by the direction up.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.up(distance: Int = 1): Location = Location(world, this.x, this.y + distance, this.z)

/**
 * Gets a location relative to this location by the direction down.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.down(distance: Int = 1): Location = Location(world, this.x, this.y - distance, this.z)

/**
 * Gets a location relative to this location by the direction south.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.south(distance: Int = 1) = getRelative(BlockFace.SOUTH, distance)

/**
 * Gets a location relative to this location by the direction north.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.north(distance: Int = 1) = getRelative(BlockFace.NORTH, distance)

/**
 * Gets a location relative to this location by the direction east.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.east(distance: Int = 1) = getRelative(BlockFace.EAST, distance)

/**
 * Gets a location relative to this location by the direction west.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.west(distance: Int = 1) = getRelative(BlockFace.WEST, distance)

/**
 * Gets a location relative to this location by the direction southwest.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.southwest(distance: Int = 1) = getRelative(BlockFace.SOUTH_WEST, distance)

/**
 * Gets a location relative to this location by the direction northwest.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.northwest(distance: Int = 1) = getRelative(BlockFace.NORTH_WEST, distance)

/**
 * Gets a location relative to this location by the direction southeast.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.southeast(distance: Int = 1) = getRelative(BlockFace.SOUTH_EAST, distance)

/**
 * Gets a location relative to this location by the direction northeast.
 *
 * @param distance | Distance from this location to the location to return.
 *
 * @return relative location.
 */
inline fun Location.northeast(distance: Int = 1) = getRelative(BlockFace.NORTH_EAST, distance)
