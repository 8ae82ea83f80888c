package selratra.common.track

import java.util.concurrent.ConcurrentHashMap

/**
 * Thread-safe variant of [TrackBase] backed by [ConcurrentHashMap].
 */
open class ConcurrentTrack<K : Any, V : Any>(
    delegate: MutableMap<K, V> = ConcurrentHashMap(),
) : TrackBase<K, V>(delegate)
