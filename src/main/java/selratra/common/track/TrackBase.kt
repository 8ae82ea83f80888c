/*
 * Supplies the backing map for Track's methods, defaulting to a new empty one.
 */
package selratra.common.track

abstract class TrackBase<K, V>(
    override val delegate: MutableMap<K, V> = mutableMapOf()
) : Track<K, V>
