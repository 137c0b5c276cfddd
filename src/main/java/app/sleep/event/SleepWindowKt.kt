/*
 * Reads a sleep window's profile id from its URL and compares its start and end times with the
 * current clock.
 */
package app.sleep.event

import app.network.parseZonedDateTime
import java.util.Date

fun SleepWindow.profileId(): String {
    // Adding 9, the length of "profiles/", makes the id start right after that segment.
    val firstIndex = url().indexOf("profiles/") + 9
    val secondIndex = url().indexOf("/sleep-window")
    return url().substring(firstIndex, secondIndex)
}

fun SleepWindow.isActive(): Boolean {
    val date = Date()
    val start = parseZonedDateTime(startTime())
    val end = parseZonedDateTime(endTime())
    // Both bounds are exclusive.
    return date.after(start) &&  date.before(end)
}

fun SleepWindow.isExpired(): Boolean {
    return Date().after(parseZonedDateTime(endTime()))
}
