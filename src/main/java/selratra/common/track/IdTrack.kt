package selratra.common.track

import java.util.IdentityHashMap

/**
 * Represents a mutable map comparing keys strictly using referential equality (`===`).
 * Backed by [IdentityHashMap]. Useful for entities or objects where object identity matters more than equality.
 */
open class IdTrack<K : Any, V : Any>(
    delegate: MutableMap<K, V> = IdentityHashMap(),
) : TrackBase<K, V>(delegate)
