/*
 * Average vital result: unavailable, insufficient data, or a valid integer average.
 */
package sock.state

sealed class VitalAverage {
    object Unavailable : VitalAverage()

    object Insufficient : VitalAverage()

    data class Valid(val average: Int) : VitalAverage()
}
