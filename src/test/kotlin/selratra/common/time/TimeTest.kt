/*
 * Checks the time helpers. A Cooldown turns expired once its start is pushed back past its length,
 * and redefine() restarts a cooldown or countdown from now. Durations parse from the short "1h
 * 30m" form and from the ISO-8601 form. Dates survive format and parse, and the Joda and
 * epoch-millis conversions all agree.
 */
package selratra.common.time

import java.util.Date
import kotlin.test.*
import kotlin.time.Duration.Companion.minutes
import org.joda.time.*
import org.junit.jupiter.api.Test
import selratra.common.extensions.*
import selratra.common.extensions.numbers.toDays
import selratra.common.extensions.numbers.toLocalDate
import selratra.common.extensions.numbers.toDateTime
import selratra.common.extensions.numbers.toDate as numToDate

class TimeTest {
    @Test fun cooldownExpiresAndCountdownRestarts() {
        val c = Cooldown(seconds(1))
        assertFalse(c.isExpired()); assertTrue(c.expiresIn in 1..1000)
        // Moving the start back by the full 1000 ms length makes the cooldown due without
        // sleeping.
        c.startMillis -= 1000
        assertTrue(c.isExpired())
        // Begun 2000 ms ago with a 1000 ms length this cooldown would be expired, so after
        // redefine() it must not be, and its finish lies ahead.
        val e = Cooldown(1000, currentMillis - 2000).apply { redefine() }
        assertFalse(e.isExpired()); assertTrue(e.finishDate.time > currentMillis)
        // A countdown begun 5000 ms ago is over one second and under one minute, and it compares
        // greater than a fresh one.
        val d = Countdown(currentMillis - 5000)
        assertTrue(d.isMoreThanOneSecond()); assertFalse(d.isMoreThanOneMinute())
        assertTrue(d > Countdown())
        d.redefine()
        assertFalse(d.isMoreThanOneSecond()); assertTrue(d.lifetime < 1000)
    }

    @Test fun durationsAndDates() {
        assertEquals(90.minutes, "1h 30m".toDuration()); assertEquals(minutes(90), "PT1H30M".toDuration())
        assertFailsWith<IllegalArgumentException> { "soon".toDuration() }
        // The 59000 lower bound allows for milliseconds passing between the two clock reads.
        val at = seconds(60).toDate().time - currentMillis
        assertTrue(at in 59_000..60_000)
        val date = Date(1_600_000_000_000)
        assertEquals(date, date.format().toDate())
        // The 2000 ms slack covers time passing between reads and any sub-second part lost in
        // formatting.
        assertTrue(hours(1).format().toDate().time - currentMillis in 3_598_000..3_600_000)
        assertEquals(date.time, date.toDateTime().millis)
        assertEquals(date.toLocalDate(), date.time.toLocalDate())
        assertEquals(LocalDateTime(date.time), date.toLocalDateTime())
        // Imported as numToDate so the Long conversion stays apart from the toDate used on strings
        // and durations above.
        assertEquals(date, date.time.numToDate()); assertEquals(date.toDateTime(), date.time.toDateTime())
        // 3.5 days gives Days.days(3), so the fraction is not rounded up to 4.
        assertEquals(Days.days(3), 3.5.toDays())
    }
}
