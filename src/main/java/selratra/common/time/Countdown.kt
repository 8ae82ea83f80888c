/*
 * Holds a serializable start time that defaults to when it is constructed.
 */
package selratra.common.time

import kotlinx.serialization.Serializable

@Serializable
data class Countdown(override var startMillis: Long = System.currentTimeMillis()): StartedTime
