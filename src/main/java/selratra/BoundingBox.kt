package selratra

import net.minecraft.server.AxisAlignedBB
import org.bukkit.util.Vector

/**
 * The corners of an entity's box.
 */
class BoundingBox(box: AxisAlignedBB) {
    /**
     * The box values are copied into new vectors once; later changes to the box are not seen.
     */
    val min = Vector(box.a, box.b, box.c)
    val max = Vector(box.d, box.e, box.f)
}
