/*
 * Maps a sleep quality fraction to a string resource with inclusive thresholds: 0.8 is high, 0.79
 * is medium, and 0.59 or NaN is low.
 */
package app.camera.debug

import com.galbelia.galbelia.R

class SleepQualityMapper {
    companion object {
        fun getSleepQualityResId(sleepQuality: Float): Int {
            return when {
                sleepQuality >= 0.8 -> R.string.sleep_quality_high
                sleepQuality >= 0.6 -> R.string.sleep_quality_medium
                else -> R.string.sleep_quality_low
            }
        }
    }
}
