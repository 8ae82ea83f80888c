package selratra

/**
 * Shorthand that builds a BlockPos from the three block coordinates.
 */
fun positionOf(x: Int, y: Int, z: Int): BlockPos = BlockPos(x, y, z)
