/*
 * Extension helpers for blocks: a repository file for each block position under a shared folder,
 * reading and writing the type and data byte together, chainable setters that return the block,
 * and neighbor lookups by distance.
 */
package selratra.common.extensions

import java.io.File

import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.material.MaterialData

import selratra.common.extensions.constants.LOCATION_REPOSITORY_FOLDER

/**
 * The file name joins the world name and integer coordinates with pipes, so each block position
 * maps to one file, such as world|10|64|-3.repository.
 */
val Block.repository
    get() = File(LOCATION_REPOSITORY_FOLDER, "${location.world.name}|${location.blockX}|${location.blockY}|${location.blockZ}.repository")

var Block.materialData
get() = MaterialData(type, data)
set(value) {
    type = value.itemType
    data = value.data
}

fun Block.materialData(data: MaterialData) : Block {
    type = data.itemType
    this.data = data.data
    return this
}

/**
 * Builds a MaterialData from the type and the number narrowed to a byte, then copies its item type
 * and data onto the block.
 */
fun Block.materialData(type: Material, data: Number) : Block {
    this.type = MaterialData(type, data.toByte()).itemType
    this.data = MaterialData(type, data.toByte()).data
    return this
}

/**
 * The number is narrowed with toByte, so values outside the byte range wrap around.
 */
fun Block.data(data: Number) : Block {
    this.data = data.toByte()
    return this
}

fun Block.type(type: Material) : Block {
    this.type = type
    return this
}

fun Block.up(distance: Int = 1) = getRelative(0, distance, 0)

fun Block.down(distance: Int = 1) = getRelative(0, -distance, 0)

fun Block.south(distance: Int = 1) = getRelative(BlockFace.SOUTH, distance)

fun Block.north(distance: Int = 1) = getRelative(BlockFace.NORTH, distance)

fun Block.east(distance: Int = 1) = getRelative(BlockFace.EAST, distance)

fun Block.west(distance: Int = 1) = getRelative(BlockFace.WEST, distance)

fun Block.southwest(distance: Int = 1) = getRelative(BlockFace.SOUTH_WEST, distance)

fun Block.northwest(distance: Int = 1) = getRelative(BlockFace.NORTH_WEST, distance)

fun Block.southeast(distance: Int = 1) = getRelative(BlockFace.SOUTH_EAST, distance)

fun Block.northeast(distance: Int = 1) = getRelative(BlockFace.NORTH_EAST, distance)
