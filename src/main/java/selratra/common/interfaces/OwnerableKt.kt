/*
 * Owner helpers: ownerName is null while the owner is offline; isOwner compares only ids.
 */
package selratra.common.interfaces

import java.util.UUID

import org.bukkit.entity.Player

inline val Ownerable.ownerName: String?
    get() = owner?.name

infix fun Ownerable.isOwner(player: Player) = ownerId == player.uniqueId

infix fun Ownerable.isOwner(id: UUID) = ownerId == id
