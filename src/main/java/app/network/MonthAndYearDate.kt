/*
 * Represents a calendar month as a year plus 1-based month, producing that month's first day as a
 * Date and telling whether it is the present month.
 */
package app.network

import java.util.Date
import java.util.GregorianCalendar

data class MonthAndYearDate(val year: Int, val month: Int) {
    val date: Date
        get() {
            // One is subtracted because GregorianCalendar months are zero-based: month 3 becomes
            // index 2, day 1 at midnight in the default time zone; the calendar is lenient, so
            // month 13 rolls into January of the next year.
            val calendar = GregorianCalendar(year, month - 1, 1)
            return calendar.time ?: throw Exception("invalid state: required components provided")
        }

    val isCurrentMonth: Boolean
        get() {
            // Data class equality compares only year and month, so any day of the present month
            // matches.
            val dateMonthAndYear = Date().toYearMonth()
            return this == dateMonthAndYear
        }
}

typealias MonthAndYear = MonthAndYearDate
