/*
 * Holds an x, y, z block position, built directly or through positionOf.
 */
package selratra

fun positionOf(x: Int, y: Int, z: Int): BlockPos = BlockPos(x, y, z)

/**
 * Three block coordinates.
 */
data class BlockPos(val x: Int, val y: Int, val z: Int)
