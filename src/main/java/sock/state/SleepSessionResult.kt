package sock.state

import app.prilenix.SleepResult
import app.prilenix.SleepStateDataPoint
import app.prilenix.VitalsResult

sealed class SleepSessionResult {
    object Idle : SleepSessionResult()

    /**
     * Selected sleep session together with its sleep state data points
     */
    data class SelectedSleepSession(
        val sleepSessionInfo: PrileNixSleepSessionInfo,
        val sleepStateDataPoints: List<SleepStateDataPoint>
    ) : SleepSessionResult()

    /**
     * Holds both halves of a session's history. The find helpers in PrileNixSessionState read
     * only this case and return null for any other.
     */
    data class SleepAndVitalData(
        val sleepHistoryResult: SleepResult,
        val vitalHistoryResult: VitalsResult
    ) : SleepSessionResult()

    /**
     * Failure, holding the response
     */
    data class Failure(val response: Any) : SleepSessionResult()
}
