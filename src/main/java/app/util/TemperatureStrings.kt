/*
 * Pairs a locale string resource with an already formatted temperature.
 */
package app.util

import androidx.annotation.StringRes

data class TemperatureStrings(
        @StringRes val locale: Int,
        val formattedString: String
)
