/*
 * Holds one day's history entry, identified only by its calendar date.
 */
package app.history

import app.network.CalendarDate

data class DailyHistory(val calendarDate: CalendarDate)
