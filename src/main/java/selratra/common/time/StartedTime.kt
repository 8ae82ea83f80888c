/*
 * Tracks a start instant in epoch milliseconds. Extensions compute the time elapsed from it
 * against the current clock, and redefine restarts the count.
 */
package selratra.common.time

import java.util.Date

interface StartedTime : Comparable<StartedTime> {
	var startMillis: Long

	/**
	 * Compares elapsed time, so an earlier start sorts as greater.
	 */
	override operator fun compareTo(other: StartedTime): Int = lifetime.compareTo(other.lifetime)
}

/** Milliseconds elapsed since [StartedTime.startMillis]. */
inline val StartedTime.lifetime: Long
	get() = System.currentTimeMillis() - startMillis

inline val StartedTime.lifetimeDate: Date
	get() = Date(lifetime)

inline val StartedTime.startDate: Date
	get() = Date(startMillis)

fun StartedTime.redefine() {
	startMillis = System.currentTimeMillis()
}

/**
 * The check is strict, so exactly 1000 ms elapsed returns false.
 */
inline fun StartedTime.isMoreThanOneSecond(): Boolean {
	return lifetime > 1000L
}

inline fun StartedTime.isMoreThanOneMinute(): Boolean {
	return lifetime > 60000L
}

inline fun StartedTime.isMoreThanOneHour(): Boolean {
	return lifetime > 3600000L
}

inline fun StartedTime.isMoreThanOneDay(): Boolean {
	return lifetime > 86400000L
}
