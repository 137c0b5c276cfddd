package app.network

import java.util.Calendar

/**
 * Returns a copy of the calendar set to the start of its day (00:00:00.000).
 */
fun withStartOfDay(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}
