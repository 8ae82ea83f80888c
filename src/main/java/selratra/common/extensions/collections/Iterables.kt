/*
 * Extension helpers for Iterable. They cover Guava FluentIterable wrappers for limit and skip,
 * equality and range filters for each numeric type, positional accessors from second to tenth, and
 * case-insensitive placeholder substitution across collections of strings. Each process variant
 * maps the strings to a new list and leaves the receiver unchanged.
 */
package selratra.common.extensions.collections

import com.google.common.collect.FluentIterable
import selratra.common.placeholder.Placeholder
import selratra.common.placeholder.process

// Sliding windows of the given size, moving one element at a time; trailing windows may be smaller.
fun <T> Iterable<T>.singulared(size: Int): List<List<T>> =
    this.windowed(size, 1, true)

fun <T> Iterable<T>.asFluent(): FluentIterable<T> = FluentIterable.from(this)

/**
 * Returns a Guava FluentIterable, not a Kotlin List, so callers can keep chaining Guava
 * operations.
 */
fun <T> Iterable<T>.limit(size: Int): FluentIterable<T> =
    FluentIterable.from(this).limit(size)

fun <T> Iterable<T>.skip(size: Int): FluentIterable<T> =
    FluentIterable.from(this).skip(size)

fun <T> Iterable<T>.filterEquals(value: T) = filter { it == value }
fun <T> Iterable<T>.filterNotEquals(value: T) = filter { it != value }

fun Iterable<Int>.filterRange(range: IntRange) = filter { it in range }

/**
 * The JvmName is required because this and the Int overload both take an IntRange, and
 * Iterable<Byte> and Iterable<Int> erase to the same JVM signature. Widening with toInt lets -5
 * pass for the range -10..0.
 */
@JvmName("filterRangeByte")
fun Iterable<Byte>.filterRange(range: IntRange) = filter { it.toInt() in range }

@JvmName("filterRangeShort")
fun Iterable<Short>.filterRange(range: IntRange) = filter { it.toInt() in range }
fun Iterable<Long>.filterRange(range: LongRange) = filter { it in range }

fun Iterable<Double>.filterRange(range: ClosedFloatingPointRange<Double>) =
    filter { it in range }

/**
 * Needs its own JvmName because ClosedFloatingPointRange<Float> and
 * ClosedFloatingPointRange<Double> erase alike.
 */
@JvmName("filterRangeFloat")
fun Iterable<Float>.filterRange(range: ClosedFloatingPointRange<Float>) =
    filter { it in range }
fun Iterable<Char>.filterRange(range: CharRange) = filter { it in range }

/**
 * The plain forms throw IndexOutOfBoundsException when the receiver is too short. The OrNull forms
 * return null instead, which also happens when the element itself is null.
 */
fun <T> Iterable<T>.second(): T = elementAt(1)
fun <T> Iterable<T>.secondOrNull(): T? = elementAtOrNull(1)

fun <T> Iterable<T>.third(): T = elementAt(2)
fun <T> Iterable<T>.thirdOrNull(): T? = elementAtOrNull(2)

fun <T> Iterable<T>.fourth(): T = elementAt(3)
fun <T> Iterable<T>.fourthOrNull(): T? = elementAtOrNull(3)

fun <T> Iterable<T>.fifth(): T = elementAt(4)
fun <T> Iterable<T>.fifthOrNull(): T? = elementAtOrNull(4)

fun <T> Iterable<T>.sixth(): T = elementAt(5)
fun <T> Iterable<T>.sixthOrNull(): T? = elementAtOrNull(5)

fun <T> Iterable<T>.seventh(): T = elementAt(6)
fun <T> Iterable<T>.seventhOrNull(): T? = elementAtOrNull(6)

fun <T> Iterable<T>.eighth(): T = elementAt(7)
fun <T> Iterable<T>.eighthOrNull(): T? = elementAtOrNull(7)

fun <T> Iterable<T>.ninth(): T = elementAt(8)
fun <T> Iterable<T>.ninthOrNull(): T? = elementAtOrNull(8)

fun <T> Iterable<T>.tenth(): T = elementAt(9)
fun <T> Iterable<T>.tenthOrNull(): T? = elementAtOrNull(9)

/**
 * The builder runs once per element. A repeated element keeps the value from its last occurrence.
 */
fun <K, V> Iterable<K>.asMap(builder: (K) -> V): Map<K, V> =
    this.associateWith(builder)

fun <T> Iterable<String>.process(placeholder: Placeholder<T>, value: T): List<String> =
    placeholder.process(this, value)

/**
 * Replaces every match regardless of case, so pairing "{name}" with 5 turns "Hi {NAME}" into "Hi
 * 5".
 */
fun Iterable<String>.process(value: Pair<String, Any>) =
    map {
        it.replace(
            value.first,
            value.second.toString(),
            true
        )
    }

fun Iterable<String>.process(vararg values: Pair<String, Any>) =
    map {
        var processed = it
        // Pairs apply in order, so a later key can match text an earlier value inserted. For
        // example, ("a" to "b") then ("b" to "c") turns "a" into "c".
        values.forEach { (key, value) ->
            processed = processed.replace(
                key,
                value.toString(),
                true
            )
        }
        return@map processed
    }

fun Iterable<String>.process(values: Map<String, Any>) =
    map {
        var processed = it
        // Substitution order follows the map's iteration order.
        values.forEach {
            processed = processed.replace(it.key, it.value.toString(), true)
        }
        return@map processed
    }
