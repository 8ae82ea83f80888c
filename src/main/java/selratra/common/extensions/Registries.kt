/*
 * These factory functions create the Track implementations. The first three expose only the Track
 * interface to callers. newExpiringTrack returns the concrete ExpiringTrack type, so any members
 * it adds beyond Track stay reachable.
 */
package selratra.common.extensions

import selratra.common.track.ConcurrentTrack
import selratra.common.track.ExpiringTrack
import selratra.common.track.ImmutableTrack
import selratra.common.track.StandardTrack
import selratra.common.track.Track

inline fun <K : Any, V: Any> newTrack(): Track<K, V> = StandardTrack<K, V>()

inline fun <K : Any, V: Any> newImmutableTrack(): Track<K, V> = ImmutableTrack<K, V>()

inline fun <K : Any, V: Any> newConcurrentTrack(): Track<K, V> = ConcurrentTrack<K, V>()

inline fun <K : Any, V: Any> newExpiringTrack(): ExpiringTrack<K, V> = ExpiringTrack<K, V>()
