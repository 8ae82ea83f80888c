/*
 * Turns numbers into display text: digit grouping through a shared, lazily built DecimalFormat,
 * short forms through a sorted table of powers of a thousand, and millisecond counts as Kotlin
 * Duration strings.
 */
package selratra.common.extensions.numbers

import java.text.DecimalFormat
import java.util.TreeMap
import kotlin.time.Duration.Companion.milliseconds

val DecimalFormatter by lazy {
    (DecimalFormat("##,###")).apply {
        maximumFractionDigits = 2
    }
}

val FormatterSuffixes by lazy {
    sortedMapOf(
        1e3 to "K",
        1e6 to "M",
        1e9 to "B",
        1e12 to "T",
        1e15 to "Q",
        1e18 to "QQ",
        1e21 to "S",
        1e24 to "SS",
        1e27 to "O",
        1e30 to "N",
        1e33 to "D",
        1e36 to "UN",
        1e39 to "DD",
        1e42 to "TRD",
        1e45 to "QD",
        1e48 to "QND",
        1e51 to "SD",
        1e54 to "SPD",
        1e57 to "OCD",
        1e60 to "UND",
        1e63 to "VG",
    ) as TreeMap<Double, String>
}

/**
 * 1000000 -> 1.000.000
 */
inline fun <T : Number> T.spaced(): String = DecimalFormatter.format(this.toDouble())

/**
 * 1.000.000 -> 1000000
 */
inline fun String.unspaced(): String = this.replace(".", "")

/**
 * 1000000 -> 1M
 */
fun <T : Number> T.format(): String {
    val value = this.toDouble()
    if (value < 1_000) return value.toString()
    // Any value of 1000 or more has a floor key of at least 1e3, so 1_500_000 maps to 1e6 and "M".
    val (suffixValue, suffixText) = FormatterSuffixes.floorEntry(value)
    // The two steps amount to dividing by the key, so 1_500_000 gives 1.5 and prints as 1.5M.
    val fVal = value / (suffixValue / 10) / 10
    return DecimalFormatter.format(fVal) + suffixText
}

/**
 * Fractions of a millisecond are dropped before conversion.
 */
fun <T : Number> T.formatTime(): String = this.toLong().milliseconds.toString()
