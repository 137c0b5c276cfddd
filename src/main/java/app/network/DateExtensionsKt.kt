/*
 * Helpers that move Date and Calendar values to hour, day and month boundaries, read single
 * fields, compare moments, shift by calendar units and format them for display or for the network.
 * Most Date helpers build a fresh Calendar from Calendar.getInstance(), so fields are read in the
 * device's default time zone and locale. Calendar.startOfDay, withEndOfDay, lastDayOfMonth and the
 * Date.calendar property are the shared building blocks that other helpers call. The plus helpers
 * change the receiving Date in place and return that same object, while the other Date helpers
 * here leave the receiver untouched.
 */
package app.network

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

fun Date.toEndOfDay(): Date {
    // Date.calendar returns a new Calendar, and withEndOfDay works on a clone, so the receiver is
    // never altered.
    val calendar = this.calendar.withEndOfDay()
    return calendar.time
}

fun Date.toEndOfMonth(): Date {
    // The return inside apply exits the whole function with the adjusted time, after the day has
    // been moved to the month's last day.
    Calendar.getInstance().apply {
        time = this@toEndOfMonth
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        set(Calendar.MILLISECOND, 999)
        set(Calendar.SECOND, 59)
        set(Calendar.MINUTE, 59)
        set(Calendar.HOUR_OF_DAY, 23)
        return time
    }
}

fun Date.formatHourOfDay(context: Context): String {
    val calendar = Calendar.getInstance().apply { time = this@formatHourOfDay }

    // The 24-hour branch has no zero padding, so 9 o'clock gives "9:00"; the 12-hour pattern gives
    // something like "9:00 PM".
    return if (DateFormat.is24HourFormat(context)) {
        "${calendar.get(Calendar.HOUR_OF_DAY)}:00"
    } else {
        SimpleDateFormat("h:00 aa").format(calendar.time)
    }
}

fun Calendar.daysInPreviousMonth(): Int {
    val previousYear = this.get(Calendar.YEAR)
    val previousMonth = this.get(Calendar.MONTH) - 1
    val dayOfMonth = this.get(Calendar.DAY_OF_WEEK)
    val previousDate = Calendar.getInstance()
    previousDate.set(previousYear, previousMonth, dayOfMonth)
    return previousDate.getActualMaximum(Calendar.DATE)
}

fun Date.toYearMonth(): MonthAndYear {
    val calendar = Calendar.getInstance().apply { time = this@toYearMonth }
    return MonthAndYear(
        month = calendar.month + 1,
        year = calendar.year,
    )
}

fun Date.monthAndYearString(): String {
    val calendar = Calendar.getInstance().apply { time = this@monthAndYearString }
    val month = calendar.month + 1
    // Pads one-digit months, so month 3 becomes "03", followed by a space and the four-digit year.
    val monthString = if (month < 10) month.toString().padStart(2, '0') else month.toString()
    val yearString = calendar.year.toString()
    return "$monthString $yearString"
}

fun Date.toStartOfHour(): Date = Calendar.getInstance().apply {
    // A new Date is created so that the Calendar's result is a separate object from the receiver.
    time = Date(this@toStartOfHour.time)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

fun Date.getDayOfMonth(): Int = Calendar.getInstance().apply { time = this@getDayOfMonth }.get(Calendar.DAY_OF_MONTH)

fun Date.getHourOfDay(): Int = Calendar.getInstance().apply { time = this@getHourOfDay }.get(Calendar.HOUR_OF_DAY)

fun Date.getMinuteOfHour(): Int = Calendar.getInstance().apply { time = this@getMinuteOfHour }.get(Calendar.MINUTE)

fun Date.getMonthValue(): Int = Calendar.getInstance().apply { time = this@getMonthValue }.get(Calendar.MONTH) + 1 // Adding 1 as Calendar.MONTH is 0-indexed

fun Date.getYearValue(): Int = Calendar.getInstance().apply { time = this@getYearValue }.get(Calendar.YEAR)

// Converts the Calendar object to an RFC-3339 String
fun Calendar.toRfc3339String(): String {
    // XXX writes the offset as, for example, +02:00, or Z for zero offset, and the calendar's own
    // zone is applied before formatting.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
    sdf.timeZone = timeZone
    return sdf.format(toDate())
}

fun Date.toStartOfMonth(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
    calendar.set(Calendar.MILLISECOND, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    return java.util.Date(calendar.timeInMillis)
}

/**
 * Counts minutes since local midnight; 14:30 gives 14 * 60 + 30 = 870, and seconds are ignored.
 */
fun Date.toMinutesOfDay(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val minutes = calendar.get(Calendar.MINUTE)
    val hours = calendar.get(Calendar.HOUR_OF_DAY) * 60
    return hours + minutes
}

fun Calendar.isToday(): Boolean {
    // Today is taken in the default zone, while the receiver's fields are read in the receiver's
    // own zone.
    val today = Calendar.getInstance()
    return today.get(Calendar.DAY_OF_YEAR) == get(Calendar.DAY_OF_YEAR)
            && today.get(Calendar.YEAR) == get(Calendar.YEAR)
}

fun Date.isSameHour(date1: Date): Boolean {
    val calendar0 = Calendar.getInstance().apply { time = this@isSameHour }
    val calendar1 = Calendar.getInstance().apply { time = date1 }

    // Year, day of year and hour must all match, so the same hour on different days is not a
    // match.
    return calendar0.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR) &&
            calendar0.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR) &&
            calendar0.get(Calendar.HOUR_OF_DAY) == calendar1.get(Calendar.HOUR_OF_DAY)
}

fun Calendar.isMoreThan30DaysAgo(): Boolean {
    val thirtyDaysAgo = Calendar.getInstance()
    thirtyDaysAgo.add(Calendar.DATE, -31)
    return this.before(thirtyDaysAgo)
}

fun Date.roundUpToFiveMinutes(): Date {
    val minutes = getMinuteOfHour()
    val remainder = minutes % 5
    if (remainder == 0) {
        return this
    } else {
        // Adds the minutes missing up to the next multiple of five and keeps the seconds; 10:12:30
        // has remainder 2, so three minutes are added, giving 10:15:30.
        val roundedMillis = time + (5 - remainder) * 60 * 1000
        return Date().apply {
            time = roundedMillis
        }
    }
}

fun Date.withSeconds(
    seconds: Int
): Date = Calendar.getInstance().apply {
    time = Date(this@withSeconds.time)
    set(
        Calendar.SECOND,
        seconds
    )
}.time

fun String.parseZonedDateTime(): Date {
    // The text must carry an offset, and a bracketed zone id is optional; text that does not parse
    // throws DateTimeParseException.
    return Date.from(Instant.from(OffsetDateTime.parse(this, DateTimeFormatter.ISO_ZONED_DATE_TIME)))
}

@JvmName("parseZonedDateTimeOf")
fun parseZonedDateTime(text: String): Date = text.parseZonedDateTime()

/**
 * Writes the shifted millis back into the receiver and returns it, so callers that keep the
 * original reference see the change.
 */
private fun Date.addField(
    field: Int,
    amount: Int
): Date {
    val date = Calendar.getInstance()
    date.time = this
    date.add(field, amount)
    time = date.time.time
    date.clear()
    return this
}

val Date.calendar: Calendar
    get() = Calendar.getInstance().apply { timeInMillis = this@calendar.time }

fun Calendar.monthsBetween(calendar: Calendar): Int {
    val yearDiff = this.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)
    val monthDiff = this.get(Calendar.MONTH) - calendar.get(Calendar.MONTH)
    // Counts both end months; a receiver in March and an argument in January of the same year give
    // 2 + 1 = 3.
    val totalMonthDiff = (12 * yearDiff) + monthDiff + 1
    return totalMonthDiff
}

fun Date.minutesBetween(date1: Date): Int {
    val diff = this.time - date1.time // result in millis
    // Integer division drops partial minutes, so a gap of 90 seconds counts as 1 minute, and abs
    // makes the order of the two dates irrelevant.
    var minutes = diff / 1000 / 60
    return abs(minutes.toInt())
}

fun Date.formatAmPm(): String = android.text.format.DateFormat
    .format(
        android.text.format.DateFormat.getBestDateTimePattern(
            Locale.getDefault(),
            "hh:mm a"
        ), this
    ).toString()

fun Date.formatTime12HourLowerCase() = SimpleDateFormat("h:mm a")
    .format(this)
    .lowercase(Locale.getDefault())


/**
 * Returns a copy of the calendar set to midnight.
 */
val Calendar.startOfDay: Calendar
    get() {
        // Clones first so that the receiver keeps its time of day.
        val start = clone() as Calendar
        start[Calendar.HOUR_OF_DAY] = 0
        start[Calendar.MINUTE] = 0
        start[Calendar.SECOND] = 0
        start[Calendar.MILLISECOND] = 0
        return start
    }

fun Date.toStartOfDay(): Date {
    val calendar = this.calendar.startOfDay
    return calendar.time
}

/**
 * Returns a copy of the calendar set to previous midnight.
 */
val Calendar.startOfPreviousDay: Calendar
    get() {
        val start = startOfDay
        // Adding to DAY_OF_YEAR rolls over month and year boundaries, so January 1 steps back to
        // December 31 of the previous year.
        start.add(Calendar.DAY_OF_YEAR, -1)
        return start
    }

fun Date.toStartOfPreviousDay(): Date {
    val calendar = this.calendar.startOfPreviousDay
    return calendar.time
}

fun Date.dateToCalendarDate(): CalendarDate {
    val calendar = Calendar.getInstance().apply { time = this@dateToCalendarDate }
    return CalendarDate(
        month = calendar.month + 1,
        day = calendar.dayOfMonth,
        year = calendar.year
    )
}

fun Calendar.toDayString(): String = "${getDisplayName(
    Calendar.MONTH,
    Calendar.SHORT,
    Locale.getDefault()
)} ${get(Calendar.DAY_OF_MONTH)}"

fun Calendar.toMonthAndYearString(): String = "${getDisplayName(
    Calendar.MONTH,
    Calendar.LONG,
    Locale.getDefault()
)} ${get(Calendar.YEAR)}"

fun Calendar.toMonthString(): String = getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).toString()

fun Calendar.toTimeOfDayString(): String {
    val sdf = SimpleDateFormat("h:mm aa")
    sdf.timeZone = timeZone
    return sdf.format(toDate())
}

fun Date.dateToDayString(): String {
    val calendar = Calendar.getInstance().apply { time = this@dateToDayString }

    return "${calendar.getDisplayName(
        Calendar.MONTH,
        Calendar.SHORT,
        Locale.getDefault()
    )} ${calendar.get(Calendar.DAY_OF_MONTH)}"
}

fun Calendar.emptyDaysAtEndOfMonth(): Int {
    val calendar = this.clone() as Calendar
    calendar.set(Calendar.DAY_OF_MONTH, this.lastDayOfMonth)
    return Calendar.DAY_OF_WEEK - calendar.get(Calendar.DAY_OF_WEEK)
}

fun Calendar.emptyDaysAtStartOfMonth(): Int {
    val calendar = this.clone() as Calendar
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    // With Sunday first, this is the number of blank cells before day 1; a month starting on a
    // Wednesday (4) gives 3.
    return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
}

/**
 * Returns a copy of the calendar set to the last second of its day (23:59:59).
 */
fun Calendar.withEndOfDay(): Calendar {
    val start = clone() as Calendar
    start[Calendar.HOUR_OF_DAY] = 23
    start[Calendar.MINUTE] = 59
    start[Calendar.SECOND] = 59
    start[Calendar.MILLISECOND] = 0
    return start
}

/**
 * Gets the last day of this month (eg 28).
 * @return the last day of this month
 */
val Calendar.lastDayOfMonth: Int
    get() = getActualMaximum(Calendar.DAY_OF_MONTH)

fun Calendar.toCalendarDate(): CalendarDate = CalendarDate(
    year = year,
    month = month + 1,
    day = dayOfMonth
)

fun Calendar.toDate(): Date = time

@JvmName("calendarToDateOf")
fun calendarToDate(calendar: Calendar): Date = calendar.toDate()

fun Calendar.toMonthAndYearDate(): MonthAndYear = MonthAndYear(
    year = year,
    month = month + 1
)

val Calendar.weeksInMonth: Int
    get() = getActualMaximum(Calendar.WEEK_OF_MONTH)

fun Calendar.isSameDay(date2: Calendar):
        Boolean = year == date2.year && month == date2.month && dayOfMonth == date2.dayOfMonth

fun Date.plusDays(days: Int): Date = addField(Calendar.DATE, days)

fun Date.plusHours(hours: Int): Date = addField(Calendar.HOUR, hours)

fun Date.plusMinutes(minutes: Int): Date = addField(Calendar.MINUTE, minutes)

fun Date.plusMonths(months: Int): Date = addField(Calendar.MONTH, months)

/**
 * Built on whole minutes, so 90 minutes gives 1.5, and any leftover seconds are dropped first.
 */
fun Date.hoursBetween(date1: Date): Float = minutesBetween(date1) / 60f

fun Date.toEpochSeconds(): Int = (this.time / 1000).toInt()
