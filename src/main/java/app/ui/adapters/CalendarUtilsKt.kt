/*
 * Converts a Date to a default-zone Calendar holding the same instant.
 */
package app.ui.adapters

import java.util.Calendar
import java.util.Date

fun Date.toCalendar(): Calendar =
    Calendar.getInstance().apply {
        time = this@toCalendar
    }
