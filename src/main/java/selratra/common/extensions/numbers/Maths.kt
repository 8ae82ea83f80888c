/*
 * Helpers for random values, clamping, percentage arithmetic, rounding and sign forms. Draws come
 * from Kotlin's default Random or from Math.random, and the percent helpers turn any Number into a
 * Double first.
 */
package selratra.common.extensions.numbers

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.random.nextLong
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.IntRange
import kotlin.ranges.LongRange

/** Generating numbers **/
inline fun randomInt() = Random.nextInt()

inline fun randomInt(max: Int) = Random.nextInt(max)

inline fun randomInt(range: IntRange) = Random.nextInt(range)

inline fun randomByte() = Random.nextInt().toByte()

/**
 * Draws from 0 up to but not including max, so max must be positive, and randomByte(10) yields 0
 * to 9.
 */
inline fun randomByte(max: Byte) = Random.nextInt(max.toInt()).toByte()

/**
 * Range values outside the Byte range wrap on conversion, so 200 becomes -56.
 */
inline fun randomByte(range: IntRange) = Random.nextInt(range).toByte()

inline fun randomShort() = Random.nextInt().toShort()

inline fun randomShort(max: Short) = Random.nextInt(max.toInt()).toShort()

inline fun randomShort(range: IntRange) = Random.nextInt(range).toShort()

inline fun randomLong() = Random.nextLong()

inline fun randomLong(max: Long) = Random.nextLong(max)

inline fun randomLong(range: LongRange) = Random.nextLong(range)

inline fun randomBoolean() = Random.nextBoolean()

inline fun randomFloat() = Random.nextFloat()

inline fun randomDouble() = Random.nextDouble()

inline fun randomDouble(range: ClosedFloatingPointRange<Double>) = Random.nextDouble(range.start, range.endInclusive)

/**
 * nextDouble stays below 1, so chance(100.0) is always true and higher values change nothing.
 */
inline fun chance(percentage: Double) = Random.nextDouble() * 100 <= percentage

/** Using Math lib **/

inline fun random() = Math.random()

/**
 * Scales a draw in [0, 1) into the span and truncates toward zero, so randomBetween(0, 10) gives 0
 * to 9.
 */
inline fun randomBetween(min: Int, max: Int): Int = (min + (max - min) * random()).toInt()

inline fun randomBetween(min: Float, max: Float): Float = (min + (max - min) * random()).toFloat()

inline fun randomBetween(min: Double, max: Double): Double = (min + (max - min) * random())

/**
 * Gives min as a share of max in percent, so percentage(25, 200) is 12.5.
 */
inline fun percentage(min: Number, max: Number): Double = min.toDouble() * 100 / max.toDouble()

/**
 * Clamps number into min..max, so between(0, 15, 10) is 10, and if min exceeds max the result is
 * min.
 */
inline fun between(min: Int, number: Int, max: Int): Int = max(min, min(number, max))

inline fun between(min: Float, number: Float, max: Float): Float = max(min, min(number, max))

inline fun between(min: Double, number: Double, max: Double): Double = max(min, min(number, max))

/**
 * 200.plusPercent(10.0) gives 220, and minusPercent below gives 180 for the same inputs.
 */
inline fun Number.plusPercent(percent: Double): Double {
    val num = this.toDouble()
    return num + num / 100 * percent
}

inline fun Number.minusPercent(percent: Double): Double {
    val num = this.toDouble()
    return num - num / 100 * percent
}

inline fun Number.timesPercent(percent: Double): Double {
    val num = this.toDouble()
    return num * num / 100 * percent
}

/**
 * Finds the whole from a part, so 50.divPercent(25.0) is 200.
 */
inline fun Number.divPercent(percent: Double): Double {
    val num = this.toDouble()
    return num / (percent / 100)
}

/**
 * @param decimals -> numbers after comma
 */
fun Number.round(decimals: Int): Double = BigDecimal(this.toDouble().toString()).setScale(decimals, RoundingMode.HALF_UP).toDouble()

/** Positive and negative forms of a number **/

inline val Byte.positive get() = this.toInt()

/**
 * Widening to Int before negating makes Byte.MIN_VALUE.negative 128; the positive getters return
 * the value unchanged.
 */
inline val Byte.negative get() = -this.toInt()

inline val Short.positive get() = this.toInt()

inline val Short.negative get() = -this.toInt()

inline val Int.positive get() = this

inline val Int.negative get() = -this

inline val Long.positive get() = this

inline val Long.negative get() = -this

inline val Float.positive get() = this

inline val Float.negative get() = -this

inline val Double.positive get() = this

inline val Double.negative get() = -this
