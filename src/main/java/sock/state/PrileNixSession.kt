/*
 * Models the lifecycle of a monitoree's sleep session. It starts idle, then loads, then ends as a
 * selected session with data points or as a failure.
 */
package sock.state

import app.prilenix.SleepSessionDataPoint
import app.prilenix.SleepStateDataPoint

sealed class PrileNixSession {
    object Idle : PrileNixSession()
    object Loading : PrileNixSession()
    data class SelectedSession(
        val monitoreeId: String,
        val sleepStateDataPoints: List<SleepStateDataPoint>,
        val sleepSessionDataPoint: SleepSessionDataPoint,
    ) : PrileNixSession()

    /**
     * The response is kept untyped, so readers must check its type themselves.
     */
    data class Failure(
        val response: Any
    ) : PrileNixSession()
}
