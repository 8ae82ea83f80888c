/*
 * Base class for entity behaviors that send chat lines to nearby players. shouldExecute checks a
 * tick interval, that options is not empty, and that a player is within radius. Subclasses choose
 * the line in updateTask and send it through talk.
 */
package selratra.behavior

import net.minecraft.server.EntityInsentient

import selratra.collections.IndexList
import selratra.interfaces.getNearbyPlayers

abstract class AbstractBehaviorTalk(
    owner: EntityInsentient,
    var radius: Double = 5.0,
    var delay: Int = 100,
    var options: IndexList<String> = IndexList(),
) : Behavior(owner) {
    override fun shouldExecute(): Boolean {
        // With delay 100, this check passes only when ticksLived is a multiple of 100.
        if (owner.ticksLived % delay != 0) return false
        if (options.isEmpty()) return false
        return owner.findNearbyPlayer(radius) != null
    }

    abstract override fun updateTask()

    fun talk(message: String) {
        owner.localization.getNearbyPlayers(radius, radius, radius).forEach {
            it.sendMessage(message)
        }
    }

    fun addOption(message: String) = options.add(message)
    fun removeOption(index: Int) = options.removeAt(index)
}
