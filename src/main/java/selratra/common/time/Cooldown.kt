/*
 * A serializable cooldown counted in milliseconds from a start time, with helpers for its finish
 * moment and remaining time.
 */
package selratra.common.time

import java.util.Date
import kotlin.time.Duration
import kotlinx.serialization.Serializable

@Serializable
data class Cooldown(
    val duration: Long,
    override var startMillis: Long = System.currentTimeMillis()
) : StartedTime {

    constructor(duration: Duration) : this(duration.inWholeMilliseconds)

    val finishIn: Long get() = startMillis + duration

}

val Cooldown.finishDate: Date
    get() = Date(finishIn)

/**
 * Remaining milliseconds. For example, start 1000, duration 500 and now 1200 give 300. The value
 * turns negative once the cooldown has passed.
 */
val Cooldown.expiresIn: Long
    get() = (startMillis + duration) - System.currentTimeMillis()

val Cooldown.expiresDate: Date
    get() = Date(expiresIn)

fun Cooldown.isExpired(): Boolean {
    return expiresIn <= 0L
}
