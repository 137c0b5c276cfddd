/*
 * Parses an event's string times into dates and classifies an event as a nap; the object offers
 * the same functions in a non-extension form.
 */
package app.sleep.event

import app.network.getHourOfDay
import app.network.getMinuteOfHour
import app.network.parseZonedDateTime
import java.util.Date

fun Event2.isNap(): Boolean {
    val start = startTimeAsDate()
    // An event without an end time is never a nap.
    val end = endTimeAsDate() ?: return false
    // Integer division truncates, so a 3 h 59 min event gives 3.
    val hourDifference = (end.time - start.time) / 3_600_000

    // Daytime means the event starts between 05:00 and 16:59 and ends between 05:00 and 17:00, for
    // example 13:00 to 17:00 but not 13:00 to 17:30.
    val isDuringTheDay = start.getHourOfDay() in 5..16 && end.getHourOfDay() >= 5 && (end.getHourOfDay() < 17 || end.getHourOfDay() == 17 && end.getMinuteOfHour() == 0)
    if (hourDifference < 4 || isDuringTheDay) {
        return true
    }
    return false
}

// Returns null when the event has no end time
fun Event2.endTimeAsDate(): Date? = endTime.takeIf { !it.isNullOrEmpty() }?.let { parseZonedDateTime(it) }
fun Event2.startTimeAsDate(): Date = parseZonedDateTime(startTime)

/** The object form some callers use. */
object EventUtils {
    fun isNap(event: Event2): Boolean = event.isNap()
    fun startTimeAsDate(event: Event2): Date = event.startTimeAsDate()
    fun endTimeAsDate(event: Event2): Date? = event.endTimeAsDate()
}
