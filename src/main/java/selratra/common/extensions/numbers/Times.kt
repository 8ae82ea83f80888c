/*
 * Converts numbers to Java and Joda-Time values. The date types read the number as epoch
 * milliseconds, and the period types count whole units.
 */
package selratra.common.extensions.numbers

import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.Seconds
import org.joda.time.Weeks
import org.joda.time.Years

inline fun <T : Number> T.toDate(): Date = Date(this.toLong())

/**
 * Joda builds LocalDate and LocalDateTime from the instant in the default time zone.
 */
inline fun <T : Number> T.toLocalDate(): LocalDate = LocalDate(this.toLong())

inline fun <T : Number> T.toDateTime(): DateTime = DateTime(this.toLong())

inline fun <T : Number> T.toLocalDateTime(): LocalDateTime = LocalDateTime(this.toLong())

/**
 * toInt drops fractions and wraps longs too large for an Int, so 2.9.toSeconds() is two seconds.
 */
inline fun <T : Number> T.toSeconds(): Seconds = Seconds.seconds(this.toInt())

inline fun <T : Number> T.toMinutes(): Minutes = Minutes.minutes(this.toInt())

inline fun <T : Number> T.toHours(): Hours = Hours.hours(this.toInt())

inline fun <T : Number> T.toDays(): Days = Days.days(this.toInt())

inline fun <T : Number> T.toWeeks(): Weeks = Weeks.weeks(this.toInt())

inline fun <T : Number> T.toMonths(): Months = Months.months(this.toInt())

inline fun <T : Number> T.toYears(): Years = Years.years(this.toInt())
