/*
 * Time helpers: Date conversions to Joda types, string formatting and parsing through a shared
 * default pattern, and Kotlin Duration builders and conversions to an absolute Date.
 */
package selratra.common.extensions

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.time.*
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

inline val currentMillis get(): Long = System.currentTimeMillis()
inline fun actualDate() = Date()

/**
 * Shared default for the format and toDate helpers: 24-hour time followed by day/month/year.
 */
val DEFAULT_DATE_FORMAT = SimpleDateFormat("HH:mm:ss dd/MM/yyyy")

/**
 * Each conversion passes the epoch milliseconds to Joda, which interprets them in the JVM default
 * time zone.
 */
inline fun Date.toLocalDate(): LocalDate = LocalDate(time)
inline fun Date.toDateTime(): DateTime = DateTime(time)
inline fun Date.toLocalDateTime(): LocalDateTime = LocalDateTime(time)
inline fun Date.format(format: DateFormat = DEFAULT_DATE_FORMAT): String = format.format(this)

/**
 * DateFormat.parse throws ParseException if the start of the string does not match the pattern.
 */
inline fun String.toDate(format: DateFormat = DEFAULT_DATE_FORMAT): Date = format.parse(this)
inline fun String.toDuration(): Duration = Duration.parse(this)

// Date that lies this duration after the current time.
fun Duration.toDate(): Date = Date(inWholeMilliseconds + currentMillis)
/**
 * Formats the moment this duration from now: seconds(90).format() adds 90000 ms to currentMillis
 * and renders that instant.
 */
fun Duration.format(format: DateFormat = DEFAULT_DATE_FORMAT): String = format.format(toDate())

/**
 * The same builders exist for Long, Int and Double amounts, each delegating to the matching
 * Duration companion factory.
 */
inline fun nanoseconds(value: Long) = Duration.nanoseconds(value)
inline fun microseconds(value: Long) = Duration.microseconds(value)
inline fun milliseconds(value: Long) = Duration.milliseconds(value)
inline fun seconds(value: Long) = Duration.seconds(value)
inline fun minutes(value: Long) = Duration.minutes(value)
inline fun hours(value: Long) = Duration.hours(value)
inline fun days(value: Long) = Duration.days(value)

inline fun nanoseconds(value: Int) = Duration.nanoseconds(value)
inline fun microseconds(value: Int) = Duration.microseconds(value)
inline fun milliseconds(value: Int) = Duration.milliseconds(value)
inline fun seconds(value: Int) = Duration.seconds(value)
inline fun minutes(value: Int) = Duration.minutes(value)
inline fun hours(value: Int) = Duration.hours(value)
inline fun days(value: Int) = Duration.days(value)

inline fun nanoseconds(value: Double) = Duration.nanoseconds(value)
inline fun microseconds(value: Double) = Duration.microseconds(value)
inline fun milliseconds(value: Double) = Duration.milliseconds(value)
inline fun seconds(value: Double) = Duration.seconds(value)
inline fun minutes(value: Double) = Duration.minutes(value)
inline fun hours(value: Double) = Duration.hours(value)
inline fun days(value: Double) = Duration.days(value)
