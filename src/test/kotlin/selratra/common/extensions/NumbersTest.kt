/*
 * Tests number formatting, rounding, clamping, percentage and random helpers. The expected strings
 * use the formatter's own separators, so they hold under any JVM locale.
 */
package selratra.common.extensions

import kotlin.test.*
import org.junit.jupiter.api.Test
import selratra.common.extensions.numbers.*

class NumbersTest {
    private val sym = DecimalFormatter.decimalFormatSymbols

    @Test fun formatsNumbers() {
        val (d, g) = sym.decimalSeparator to sym.groupingSeparator
        // 1,234,567 is shortened to 1.23 with the M suffix.
        assertEquals("1${d}23M", 1_234_567.format())
        // Values below 1000 keep plain form, 1000 becomes 1K, and -5000 is not shortened.
        assertEquals("999.0", 999.format()); assertEquals("1K", 1000.format()); assertEquals("-5000.0", (-5000).format())
        assertEquals("2${d}5VG", 2.5e63.format())
        assertEquals("1${g}000${g}000", 1_000_000.spaced()); assertEquals("1000000", "1.000.000".unspaced())
        assertEquals("1m 30s", 90_000.formatTime())
    }

    @Test fun mathsAndPredicates() {
        // A half rounds up: 2.5 rounds to 3.0.
        assertEquals(1.24, 1.235.round(2)); assertEquals(3.0, 2.5.round(0))
        // Bounds given in reverse order, 0.0 and -1.0, give 0.0 for 3.0.
        assertEquals(3, between(0, 5, 3)); assertEquals(0.0, between(0.0, -1.0, 3.0)); assertEquals(1f, between(0f, 1f, 3f))
        assertFalse(chance(0.0)); assertTrue(chance(100.0))
        assertEquals(25.0, percentage(50, 200)); assertEquals(110.0, 100.plusPercent(10.0)); assertEquals(90.0, 100.minusPercent(10.0))
        // divPercent finds the whole from a part: 200 is 50% of 400.
        assertEquals(400.0, 200.divPercent(50.0))
        // 200 draws check each bound: randomInt(3) stays in 0..2, randomBetween(1,3) never reaches
        // 3, and randomByte(4) stays in 0..3.
        repeat(200) {
            assertTrue(randomInt(1..3) in 1..3); assertTrue(randomInt(3) in 0..2); assertTrue(randomLong(5L..6L) in 5L..6L)
            assertTrue(randomBetween(1, 3) in 1..2); assertTrue(randomDouble(1.0..2.0) in 1.0..2.0)
            assertTrue(randomBetween(1.0, 2.0) in 1.0..2.0); assertTrue(randomByte(4) in 0..3)
        }
        assertTrue(1.5.hasDecimals); assertFalse(2.0.hasDecimals); assertTrue(0.5f.hasDecimals); assertFalse((-3f).hasDecimals)
    }
}
