/*
 * Checks both createBar variants: how many segments are filled in the first colour, how many are
 * left in the second, and the bracketed percentage or value pair that follows.
 */
package selratra.common.extensions

import kotlin.test.*
import org.bukkit.ChatColor.*
import org.junit.jupiter.api.Test
import selratra.extensions.createBar as newBar

class BarsTest {
    @Test fun barsFillByValue() {
        // 3 of 6 over 6 segments fills 3, which is 50.0%. A value above the maximum, 9 of 4, fills
        // all 4 segments and shows 100.0%.
        assertEquals("$GREEN│││$GRAY│││ $GRAY(50.0%)", createBar(3, 6, amount = 6))
        assertEquals("$GREEN││││$GRAY $GRAY(100.0%)", createBar(9, 4, amount = 4))
        // With no amount given, 10 segments are used: 1 of 3 fills 3 of them and shows 33.33%.
        assertEquals("$GREEN###$GRAY####### $GRAY(33.33%)", createBar(1, 3, "#"))
        assertEquals("$LIGHT_PURPLE▮▮$DARK_GRAY▮▮ $DARK_GRAY(50.0%)", newBar(1, 2, amount = 4))
        assertEquals("$LIGHT_PURPLE▮▮$DARK_GRAY $DARK_GRAY(2.0/2.0)", newBar(5, 2, amount = 2, showPercentage = false, showData = true))
        // showData prints the value and the maximum in short form, so 1000 and 2000 appear as
        // 1K/2K.
        assertEquals("$LIGHT_PURPLE▮$DARK_GRAY▮ $DARK_GRAY(1K/2K) $DARK_GRAY(50.0%)", newBar(1000, 2000, amount = 2, showData = true))
    }
}
