/*
 * Holds an overall max and min plus three averages, all nullable and defaulting to null.
 */
package app.prilenix

data class VitalsSummary (
    val max: Int? = null,
    val maxAverage: Float? = null,
    val avgAverage: Float? = null,
    val minAverage: Float? = null,
    val min: Int? = null
)
