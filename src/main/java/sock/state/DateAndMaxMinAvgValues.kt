/*
 * Mutable holder of a date with its minimum, maximum and mean averaged values.
 */
package sock.state

import java.util.Date

data class DateAndMaxMinAvgValues(
    var date: Date,
    var minAverage: Int,
    var maxAverage: Int,
    var avgAverage: Int,
)
