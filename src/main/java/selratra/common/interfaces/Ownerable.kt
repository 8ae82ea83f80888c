package selratra.common.interfaces

import java.util.UUID

import org.bukkit.Bukkit
import org.bukkit.entity.Player

interface Ownerable {
    var ownerId: UUID
    /**
     * Looked up by ownerId on every read, null while the owner is offline; the setter stores only
     * the id.
     */
    var owner: Player?
        get() = Bukkit.getPlayer(ownerId)
        set(value) {
            ownerId = value!!.uniqueId
        }
}
