/*
 * Four nullable vitals readings keyed by an integer time-window start.
 */
package app.prilenix

data class CameraVitalsHistoryDataPoint (
    val timeWindowStartTime: Int,
    val temperature: Vital?,
    val humidity: Vital?,
    val noise: Vital?,
    val brightness: Vital?
        )
