/*
 * Integer and time helpers: rounding to multiples, converting epoch seconds and millisecond gaps,
 * and formatting minute counts through string resources.
 */
package app.util

import android.content.Context
import com.galbelia.galbelia.R
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun Int.roundDownToMultiple(multiple: Int = 10): Int {
    // Negative values are shifted first because integer division truncates toward zero
    return if (this >= 0) {
        // For example, 25 gives 20 here, while -15 takes the other branch: (-15 - 10 + 1) / 10 =
        // -2, giving -20.
        this / multiple * multiple
    } else {
        ((this - multiple + 1) / multiple) * multiple
    }
}

fun Int.roundUpToMultiple(multiple: Int = 10): Int {
    // Mirrors roundDownToMultiple: 15 gives (15 + 9) / 10 * 10 = 20, and -15 truncates to -10.
    return (if (this >= 0) {
        ((this + multiple - 1) / multiple) * multiple
    } else {
        this / multiple * multiple
    })
}

/**
 * The 1000L literal makes the product a Long, so large second counts don't overflow Int.
 */
fun Int.epochToDate(): Date = Date(this * 1000L)

fun Long.minutesBetween(otherTimeInMillis: Long): Int = ((abs((otherTimeInMillis - this)) / 1000) / 60).toInt()

fun Int.formatSleepMinutes(context: Context): String {
    val hours = context.resources.getString(R.string.today_totals_missing_value)
    // Negative minutes show the missing-value string; otherwise, for example, 135 minutes fills
    // the format with 2 hours and 15 minutes.
    return if (this < 0) {
        hours
    } else {
        val sleepMillis: Long = this.toLong() * 60 * 1000
        context.resources.getString(R.string.today_totals_format_sleep).format(
            TimeUnit.MILLISECONDS.toHours(sleepMillis),
            TimeUnit.MILLISECONDS.toMinutes(sleepMillis) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(sleepMillis)
            )
        )
    }
}
