/*
 * Tracks named delays for each player in a cache keyed by the player's UUID string and a name.
 * Lookups through get or locate drop expired entries from the cache.
 */
package selratra

import org.bukkit.entity.Player
import selratra.cache.Cache
import selratra.common.time.isExpired
import selratra.time.Delay
import kotlin.time.Duration

object DelayManager : Cache<NamespacedKey, Delay>() {

    fun put(player: Player, key: String, duration: Duration) =
        Delay(duration).also { put(NamespacedKey.of(player.uniqueId.toString(), key), it) }

    fun locate(player: Player, key: String) = locate(NamespacedKey.of(player.uniqueId.toString(), key))
    /**
     * A missing delay counts as expired, so a key that was never set returns true.
     */
    fun isExpired(player: Player, key: String) = locate(player, key)?.isExpired() ?: true
    fun remove(player: Player, key: String) = remove(NamespacedKey.of(player.uniqueId.toString(), key))

    // Expired delays are dropped from the cache on lookup, but still returned to the caller.
    override fun get(key: NamespacedKey) = super.get(key).apply { if (this?.isExpired() == true) remove(key) }
    override fun locate(key: NamespacedKey) = super.locate(key).apply { if (this?.isExpired() == true) remove(key) }

}
