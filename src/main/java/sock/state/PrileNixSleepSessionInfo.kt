/*
 * Identifies one monitoree's session span; used as a map and set key.
 */
package sock.state

import java.util.Date

data class PrileNixSleepSessionInfo(
    val monitoreeId: String,
    val startTime: Date,
    val endTime: Date
)
