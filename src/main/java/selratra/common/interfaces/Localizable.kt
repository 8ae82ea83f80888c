package selratra.common.interfaces

import org.bukkit.Location

/**
 * Something with a location.
 */
interface Localizable {
    /**
     * Only a getter is required, so an implementer may compute it on every read.
     */
    val location: Location
}
