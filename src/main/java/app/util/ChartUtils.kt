/*
 * Converts chart measurements between pixels and dp, splits minute counts into hours and remaining
 * minutes, and picks the alert color for a vital reading. The heart-rate color depends on the
 * selected monitoree's age in months, read from the app store, which picks the night and day
 * ranges that a reading is checked against. The ChartUtils object exposes each extension as a
 * plain method taking the value as an argument.
 */
package app.util

import android.content.res.Resources
import app.history.VitalType
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.ui.HourlyBreakoutView.AlertColor
import com.galbelia.owletcore.firebase.objects.owletBirthDate
import java.util.Calendar

/**
 * Divides by the display density, so 300 px at density 2.0 gives 150 dp; toPx multiplies instead,
 * so the two undo each other.
 */
fun Float.toDp(resources: Resources): Float {
    return this / resources.displayMetrics.density
}

/**
 * Gives fractional hours rather than a whole count: 135 minutes gives 2.25.
 */
fun Float.hoursFromMinutes(): Float {
    return this / 60f
}

/**
 * Remainder after whole hours, so 135 gives 15; a negative input gives a negative remainder.
 */
fun Float.minutes(): Float {
    return this % 60
}

fun Float.toPx(resources: Resources): Float {
    return this * resources.displayMetrics.density
}

fun Float.breakoutColor(graphTypeEnum: VitalType): AlertColor {
    return when (graphTypeEnum) {
        // Both bounds are inclusive: 80 and 91 give YELLOW, while 79 or 92 give GREEN.
        VitalType.OXYGEN -> when (this) {
            in 80f..91f -> AlertColor.YELLOW
            else -> AlertColor.GREEN
        }
        VitalType.HEART -> {
            val currentDate = Calendar.getInstance()
            // Without a known birth date the current date is used instead
            val birthYear =
                ((GalbeLiaApp.store.state as AppState2).app.navigation.selectedMonitoree?.owletBirthDate
                    ?: Calendar.getInstance()).get(
                    Calendar.YEAR,
                )
            val birthMonth =
                ((GalbeLiaApp.store.state as AppState2).app.navigation.selectedMonitoree?.owletBirthDate
                    ?: Calendar.getInstance()).get(
                    Calendar.MONTH,
                )
            // Counts calendar months only and ignores the day of month: birth month index 10 of
            // one year against month 1 of the next gives 12 + (1 - 10) = 3.
            val ageInMonths =
                (currentDate.get(Calendar.YEAR) - birthYear) * 12 + (currentDate.get(Calendar.MONTH) - birthMonth)
            // These defaults stay in force for any age the when below does not list, such as 0, 1,
            // negative or 18 months and over.
            var targetRangeNight = 61f..86f

            var targetRangeDay = 190f..219f
            when (ageInMonths) {
                2 -> {
                    targetRangeNight = 61f..86f
                }
                3 -> {
                    targetRangeNight = 61f..100f
                    targetRangeDay = 185f..219f
                }
                4 -> {
                    targetRangeNight = 61f..85f
                    targetRangeDay = 185f..219f
                }
                in 5..7 -> {
                    targetRangeNight = 61f..80f
                    targetRangeDay = 180f..219f
                }
                in 8..12 -> {
                    targetRangeNight = 61f..80f
                    targetRangeDay = 171f..219f
                }
                13 -> {
                    targetRangeNight = 61f..78f
                    targetRangeDay = 166f..219f
                }
                in 14..17 -> {
                    targetRangeNight = 61f..75f
                    targetRangeDay = 161f..219f
                }
            }
            // A reading inside either range gives YELLOW, so at 3 months both 95 and 200 are
            // YELLOW while 150 is GREEN.
            if (this in targetRangeNight || this in targetRangeDay) {
                AlertColor.YELLOW
            } else {
                AlertColor.GREEN
            }
        }
        else -> AlertColor.GREEN
    }
}

/**
 * The form in which the chart views call the functions of this file.
 */
object ChartUtils {
    fun toDp(value: Float, resources: Resources): Float = value.toDp(resources)

    fun toPx(value: Float, resources: Resources): Float = value.toPx(resources)

    /**
     * The Int reading is widened to Float before the range checks, so whole values compare
     * directly against the bounds.
     */
    fun breakoutColor(value: Int, graphTypeEnum: VitalType): AlertColor = value.toFloat().breakoutColor(graphTypeEnum)

    fun toHours(minutes: Int): Float = minutes.toFloat().hoursFromMinutes()

    fun minutesWithinHour(minutes: Int): Float = minutes.toFloat().minutes()
}
