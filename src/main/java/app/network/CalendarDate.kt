package app.network

import java.util.Calendar
import java.util.GregorianCalendar

data class CalendarDate(
    val year: Int,
    val month: Int,
    val day: Int
) {
    /**
     * month is 1-based; Calendar months are 0-based, hence month - 1.
     */
    fun toDate() =
        GregorianCalendar(year, month - 1, day).time ?: throw Exception("invalid state: required components provided")

    // The names the history timelines read: the day's start, and its length in minutes (the
    // bedtime minute: 1440, or 1380/1500 on a DST change day)
    val date get() = toDate()
    val minutes get() = getBedtimeMinutes()
    val durationMinutes get() = getBedtimeMinutes()
    // The tap offset reads the day's range as start (its wake minute) and length (its minutes).
    val start get() = getWakeMinutes()
    val length get() = getBedtimeMinutes()

    fun getBedtimeMinutes() = when (getDstType()) {
        RangeBoundary.START -> 1380f
        RangeBoundary.END -> 1500f
        RangeBoundary.NONE -> 1440f
    }

    fun getWakeMinutes() = when (getDstType()) {
        RangeBoundary.START -> 1094f
        RangeBoundary.END -> 1064f
        RangeBoundary.NONE -> 1079f
    }

    fun getDstType(): RangeBoundary {
        // Default time zone, so results follow the device's zone.
        val calendar = GregorianCalendar(year, month - 1, day)
        // Compare the DST offset at the start and the end of the day
        calendar.time = calendar.time.toStartOfDay()
        val startOffset = calendar[Calendar.DST_OFFSET]
        calendar.time = calendar.time.toEndOfDay()
        val endOffset = calendar[Calendar.DST_OFFSET]
        calendar.timeZone.inDaylightTime(calendar.time)
        return when {
            // Equal offsets mean no DST transition that day; otherwise daylight time at day end
            // means DST started.
            endOffset - startOffset == 0 -> RangeBoundary.NONE
            calendar.timeZone.inDaylightTime(calendar.time) -> RangeBoundary.START
            else -> RangeBoundary.END
        }
    }
}
