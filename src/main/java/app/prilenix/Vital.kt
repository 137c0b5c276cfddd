/*
 * Groups an average, a maximum and a minimum, any of which may be null.
 */
package app.prilenix

data class Vital (
    val avg: Float?,
    val max: Int?,
    val min: Int?
)
