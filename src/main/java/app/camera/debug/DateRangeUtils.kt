/*
 * Date span helpers that count whole hours, measured from the start of the first date's hour and
 * rounded up, and turn that count into a number of samples.
 */
package app.camera.debug

import androidx.annotation.VisibleForTesting
import app.network.hoursBetween as hoursBetweenOf
import app.network.plusHours
import app.network.toStartOfHour
import java.util.Date
import kotlin.math.ceil

object DateRangeUtils {
    private var sampleScale = 1

    /**
     * Return the number of samples that represent a period between two dates
     */
    fun countSamples(firstDate: Date, lastDate: Date): Int {
        // With the scale of 4, two hours give 2 * 60 * 4 = 480 samples, and a span of zero hours
        // still gives 1.
        return (hoursBetween(firstDate, lastDate) * 60 * getSampleScale()).coerceAtLeast(1)
    }

    fun shiftByHours(firstDate: Date, lastDate: Date): Date {
        val hours = hoursBetween(firstDate, lastDate)
        return firstDate.toStartOfHour().plusHours(hours)
    }

    fun hoursBetween(firstDate: Date, lastDate: Date): Int {
        return ceil(firstDate.toStartOfHour().hoursBetweenOf(lastDate)).toInt()
    }

    @VisibleForTesting
    fun getSampleScale(): Int {
        return 4 * sampleScale
    }
}
